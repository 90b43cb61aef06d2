// Stand-in for VDoc host: FCSecurityViewProvider, the File Center view of an element's ACL: a line a right, with the entities holding it.
package com.axemble.filecenter.ui.providers.views;

import com.axemble.filecenter.ui.providers.FCSecurity;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdocportal.security.beans.PermissionData;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.ui.framework.widgets.CtlPopupMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.vdoc.Node;

/**
 * The element is the one whose id the "currId" context parameter holds. The "create" button and the lines'
 * "properties" menu items go to {@link #onActionEvent}; a line's delete takes the right from the entities that
 * hold it on the element itself.
 */
public class FCSecurityViewProvider extends BaseViewProvider implements ICollectionViewProvider<Object> {
	private static final Logger LOG = Logger.getLogger(FCSecurityViewProvider.class);

	/** The id of the element shown. */
	protected String currentId;

	/** A line: a right and the entries holding it. */
	public static class PermissionGroup {
		private final String name;
		private final List<PermissionData> permissions = new ArrayList<>();

		public PermissionGroup(String name) {
			this.name = name;
		}

		/** The right. */
		public String getName() {
			return name;
		}

		public List<PermissionData> getPermissions() {
			return permissions;
		}
	}

	/** Orders entries by entity name (case ignored). */
	public static class SecurityEntityComparator implements Comparator<PermissionData> {
		public int compare(PermissionData a, PermissionData b) {
			return String.CASE_INSENSITIVE_ORDER.compare(a.getEntity(), b.getEntity());
		}
	}

	public FCSecurityViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}

	@Override
	public void init() {
		currentId = context.getParameterString("currId");
		getView().getButtonsContainer().add(getView().createButton("create", new CtlLocalizedText("LG_FC_SECURITY_CREATE"), true, this::onActionEvent));
		getView().getListView().addLineButton("delete");
	}

	@Override
	public Collection<Object> getObjects() {
		currentId = context.getParameterString("currId");
		Map<String, PermissionGroup> groups = new LinkedHashMap<>();
		for (String right : FCSecurity.RIGHTS) {
			groups.put(right, new PermissionGroup(right));
		}
		ILibraryModule libraryModule = Modules.getLibraryModule();
		try {
			Node element = FCSecurity.element(libraryModule, currentId);
			if (element != null) {
				for (PermissionData permission : FCSecurity.permissions(element)) {
					groups.computeIfAbsent(permission.getPermission(), PermissionGroup::new).getPermissions().add(permission);
				}
			}
		} catch (LibraryModuleException e) {
			LOG.error("Error while reading the permissions of " + currentId, e);
		} finally {
			Modules.releaseModule(libraryModule);
		}
		groups.values().removeIf(group -> group.getPermissions().isEmpty());
		return new ArrayList<>(groups.values());
	}

	/** The line of a PermissionGroup: its right, its entities, a menu with "properties". */
	public ViewModelItem fetchLine(Object object) {
		PermissionGroup group = (PermissionGroup) object;
		ViewModelItem item = new ViewModelItem(group);
		item.setValue("permission", group.getName());
		List<String> entities = new ArrayList<>();
		for (PermissionData permission : group.getPermissions()) {
			entities.add(permission.getEntity());
		}
		item.setValue("entity", String.join(", ", entities));
		CtlPopupMenu menu = new CtlPopupMenu();
		CtlPopupMenu.CtlPopupMenuItem properties = new CtlPopupMenu.CtlPopupMenuItem("properties", new CtlLocalizedText("LG_FC_SECURITY_PROPERTIES"), group.getName());
		properties.addActionListener(this::onActionEvent);
		menu.addItem(properties);
		item.setValue("actions", menu);
		return item;
	}

	/** Takes the lines' rights from the entities holding them on the element itself (inherited entries stay). */
	@Override
	protected void delete(List<?> itemsToRemove) {
		ILibraryModule libraryModule = Modules.getLibraryModule();
		try {
			Node element = FCSecurity.element(libraryModule, currentId);
			if (element != null && FCSecurity.canGrant(libraryModule, element, getLoggedOnContext())) {
				for (Object item : itemsToRemove) {
					FCSecurity.setEntities(element, ((PermissionGroup) item).getName(), Set.of());
				}
			}
		} catch (LibraryModuleException e) {
			LOG.error("Error while deleting permissions of " + currentId, e);
		} finally {
			Modules.releaseModule(libraryModule);
		}
		super.delete(itemsToRemove);
		refresh();
	}

	/** The element keeps the entries it inherited as its own and stops inheriting. */
	protected void breakInheritage(String elementId, String permissionId) {
		ILibraryModule libraryModule = Modules.getLibraryModule();
		try {
			Node element = FCSecurity.element(libraryModule, elementId);
			if (element != null && FCSecurity.canGrant(libraryModule, element, getLoggedOnContext())) {
				FCSecurity.breakInheritance(element);
			}
		} catch (LibraryModuleException e) {
			LOG.error("Error while breaking the inheritance of " + elementId + " (" + permissionId + ")", e);
		} finally {
			Modules.releaseModule(libraryModule);
		}
		refresh();
	}

	/** Whether the lines can be selected (for a delete). */
	protected void setSelectable(boolean selectable) {
		getView().getListView().setSelectable(selectable);
	}
}
