// Stand-in for VDoc host: the process module: catalogs, definitions, storage rows, views, configuration, static strings.
package standin.vdoc;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.resource.domain.ResourceDefinition;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.sql.DataSource;

public class WorkflowModule extends Module implements IWorkflowModule {
	@Override
	public Context getContext(IUser user) {
		return new Context(user);
	}

	@Override
	public String getStaticString(String key) {
		return Vdoc.string(key, null);
	}

	@Override
	public String getStaticString(String key, Locale locale) {
		return Vdoc.string(key, locale);
	}

	@Override
	public String getStaticString(String key, Locale locale, Object... arguments) {
		return Vdoc.string(key, locale, arguments);
	}

	@Override
	public IOptionList.IOption createListOption(String key, String text) {
		return new OptionList.Option(key, text);
	}

	@Override
	public Catalog getCatalog(IContext context, String name, int type, IProject project) {
		if (project == null) {
			return null;
		}
		for (Catalog catalog : ((Project) project).catalogs) {
			if (catalog.getName().equals(name) && catalog.type == type) {
				return catalog;
			}
		}
		return null;
	}

	@Override
	public ResourceDefinition getResourceDefinition(IContext context, ICatalog catalog, String name) {
		if (catalog == null) {
			return null;
		}
		for (ResourceDefinition definition : ((Catalog) catalog).definitions) {
			if (definition.getName().equals(name)) {
				return definition;
			}
		}
		return null;
	}

	@Override
	public IWorkflow getWorkflow(IContext context, ICatalog catalog, String name) {
		ResourceDefinition definition = getResourceDefinition(context, catalog, name);
		return definition instanceof WorkflowDefinition ? ((WorkflowDefinition) definition).workflow : null;
	}

	/** A view of the definition: its XML names the definition; its controller is a plain one. */
	@Override
	public IView getView(IContext context, IResourceDefinition definition, String name) {
		return () -> ("<view name=\"" + name + "\" definition=\"" + definition.getName() + "\"/>").getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public Resource createStorageResource(IContext context, IResourceDefinition definition, String reference, String title) {
		return new Resource((ResourceDefinition) definition, reference, title);
	}

	@Override
	public IResource getResource(LongStorageKey id) {
		Object resource = Vdoc.byId(id.toLong());
		return resource instanceof IResource ? (IResource) resource : null;
	}

	@Override
	public IViewController getViewController(IContext context) {
		return new ViewController((User) context.getUser());
	}

	@Override
	public IViewController getViewController(IContext context, Class<? extends IResource> resourceClass) {
		return new ViewController((User) context.getUser());
	}

	@Override
	public IViewController getViewController(IContext context, IProject project, InputStream definition) {
		return new ViewController((User) context.getUser());
	}

	/** Reading rights (10 and above is read) on a resource: its readers, everyone when it names none. */
	@Override
	public ISecurityController getSecurityController(IResource resource) {
		return (user, permission) -> ((Resource) resource).canRead((User) user);
	}

	@Override
	public DataSource getDefaultDataSourceReference() throws WorkflowModuleException {
		return DataTables.dataSource();
	}
}
