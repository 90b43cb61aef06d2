// Stand-in for VDoc host: IViewController, a query over resources (constraints, paging, security).
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;

import java.util.Collection;
import java.util.List;

public interface IViewController {
	void setStart(int start);

	void setCount(int count);

	void setSecurityApplied(boolean securityApplied);

	void addEqualsConstraint(String field, Object value);

	void addInConstraint(String field, List<String> values);

	<T extends IResource> Collection<T> evaluate(IResourceDefinition definition) throws WorkflowModuleException;

	<T extends IResource> Collection<T> evaluate(IWorkflow workflow) throws WorkflowModuleException;
}
