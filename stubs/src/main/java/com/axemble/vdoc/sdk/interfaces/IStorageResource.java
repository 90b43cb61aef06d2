// Stand-in for VDoc host: IStorageResource, a row of a storage (table) resource definition.
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;

public interface IStorageResource extends IResource {
	void delete(IContext context) throws WorkflowModuleException;
}
