// Stand-in for VDoc host: the definition of a process's documents, with its workflow.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.interfaces.IWorkflowResourceDefinition;
import com.axemble.vdp.resource.domain.ResourceDefinition;

public class WorkflowDefinition extends ResourceDefinition implements IWorkflowResourceDefinition {
	final IWorkflow workflow;

	WorkflowDefinition(Catalog catalog, String name) {
		super(catalog, name, DataTables.tableName(name));
		this.workflow = () -> name;
	}
}
