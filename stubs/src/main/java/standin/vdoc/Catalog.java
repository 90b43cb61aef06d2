// Stand-in for VDoc host: a catalog of a project: resource definitions (storage tables, process definitions) and workflows.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdp.resource.domain.ResourceDefinition;

import java.util.ArrayList;
import java.util.List;

public class Catalog implements ICatalog {
	final Project project;
	private final String name;
	final int type;
	final List<ResourceDefinition> definitions = new ArrayList<>();

	Catalog(Project project, String name, int type) {
		this.project = project;
		this.name = name;
		this.type = type;
		Vdoc.register(this);
	}

	public String getName() {
		return name;
	}

	@Override
	public Project getProject() {
		return project;
	}

	/** A storage (table) definition, its rows in the data table of the same name. */
	public ResourceDefinition addTable(String name) {
		ResourceDefinition definition = new ResourceDefinition(this, name, DataTables.tableName(name));
		definitions.add(definition);
		return definition;
	}

	/** A process definition and its workflow, its documents in the data table of the same name. */
	public WorkflowDefinition addProcess(String name) {
		WorkflowDefinition definition = new WorkflowDefinition(this, name);
		definitions.add(definition);
		return definition;
	}
}
