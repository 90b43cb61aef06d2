// Stand-in for VDoc host: the project module over the in-memory projects.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.modules.IProjectModule;

public class ProjectModule extends Module implements IProjectModule {
	@Override
	public Project getProject(IContext context, String name, IOrganization organization) {
		for (Project project : Vdoc.PROJECTS) {
			if (project.getName().equals(name) && project.organization == organization) {
				return project;
			}
		}
		return null;
	}
}
