// Stand-in for VDoc host: Modules, where the plug-in gets the platform's modules.
package com.axemble.vdoc.sdk;

import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IModule;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdoc.sdk.modules.IProjectModule;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

import standin.vdoc.DirectoryModule;
import standin.vdoc.LibraryModule;
import standin.vdoc.PortalModule;
import standin.vdoc.ProjectModule;
import standin.vdoc.SiteModule;
import standin.vdoc.WorkflowModule;

public class Modules {
	private Modules() {
	}

	public static IDirectoryModule getDirectoryModule() {
		return new DirectoryModule();
	}

	public static ILibraryModule getLibraryModule() {
		return new LibraryModule();
	}

	public static IWorkflowModule getWorkflowModule() {
		return new WorkflowModule();
	}

	public static IPortalModule getPortalModule() {
		return new PortalModule();
	}

	public static IProjectModule getProjectModule() {
		return new ProjectModule();
	}

	public static ISiteModule getSiteModule() {
		return new SiteModule();
	}

	/** Modules hold no resources in the stand-in: releasing one (or null) is harmless. */
	public static void releaseModule(IModule module) {
		// nothing to release
	}
}
