// Stand-in for VDoc host: IWorkflowModule, the process module: catalogs, definitions, resources, views, configuration, strings.
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;

import java.io.InputStream;
import java.util.Locale;

import javax.sql.DataSource;

public interface IWorkflowModule extends IModule {
	IContext getContext(IUser user);

	IUser getLoggedOnUser();

	IContext getLoggedOnUserContext();

	IContext getSysadminContext();

	IConfiguration getConfiguration();

	String getStaticString(String key);

	String getStaticString(String key, Locale locale);

	String getStaticString(String key, Locale locale, Object... arguments);

	IOptionList.IOption createListOption(String key, String text);

	ICatalog getCatalog(IContext context, String name, int type, IProject project) throws WorkflowModuleException;

	IResourceDefinition getResourceDefinition(IContext context, ICatalog catalog, String name) throws WorkflowModuleException;

	IWorkflow getWorkflow(IContext context, ICatalog catalog, String name) throws WorkflowModuleException;

	IView getView(IContext context, IResourceDefinition definition, String name) throws WorkflowModuleException;

	IStorageResource createStorageResource(IContext context, IResourceDefinition definition, String reference, String title) throws WorkflowModuleException;

	IResource getResource(LongStorageKey id) throws WorkflowModuleException;

	IViewController getViewController(IContext context) throws WorkflowModuleException;

	IViewController getViewController(IContext context, Class<? extends IResource> resourceClass) throws WorkflowModuleException;

	IViewController getViewController(IContext context, IProject project, InputStream definition) throws WorkflowModuleException;

	ISecurityController getSecurityController(IResource resource) throws WorkflowModuleException;

	DataSource getDefaultDataSourceReference() throws WorkflowModuleException;
}
