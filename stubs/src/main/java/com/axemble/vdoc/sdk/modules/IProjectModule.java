// Stand-in for VDoc host: IProjectModule, the projects of organizations.
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.sdk.exceptions.ProjectModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;

public interface IProjectModule extends IModule {
	IProject getProject(IContext context, String name, IOrganization organization) throws ProjectModuleException;
}
