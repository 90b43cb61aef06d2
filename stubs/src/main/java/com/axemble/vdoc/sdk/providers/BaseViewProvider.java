// Stand-in for VDoc host: BaseViewProvider, the provider of a view screen: its objects become the lines of the list view.
package com.axemble.vdoc.sdk.providers;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Life cycle run by the host: constructor, {@link #init()}, {@link #fetch()} (objects, one line each, after
 * fetch), render of the view, then events: a press reaches {@link #onActionEvent(ActionEvent)} through the
 * listeners the code sets, a delete of lines {@link #delete(List)} with their objects.
 */
public class BaseViewProvider extends BaseProvider {
	protected CtlAbstractView abstractView;

	public BaseViewProvider(INavigateContext context, CtlAbstractView abstractView) {
		super(context);
		this.abstractView = abstractView;
	}

	public CtlAbstractView getView() {
		return abstractView;
	}

	public void init() {
	}

	/** The objects shown, one a line. */
	public Collection<?> getObjects() {
		return Collections.emptyList();
	}

	/** Called once the lines are made. */
	public void afterFetch() {
	}

	/** Makes the lines of the list view: getObjects(), a line each (fetchLine of an ICollectionViewProvider), afterFetch(). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void fetch() {
		List<ViewModelItem> items = new ArrayList<>();
		Collection<?> objects = getObjects();
		if (objects != null) {
			for (Object object : objects) {
				ViewModelItem item = this instanceof ICollectionViewProvider provider ? provider.fetchLine(object) : new ViewModelItem(object);
				if (item != null) {
					items.add(item);
				}
			}
		}
		afterFetch();
		abstractView.getListView().setItems(items);
	}

	/** Removes the lines of these objects. */
	protected void delete(List<?> itemsToRemove) {
		List<ViewModelItem> items = new ArrayList<>(abstractView.getListView().getItems());
		items.removeIf(item -> itemsToRemove.contains(item.getObject()));
		abstractView.getListView().setItems(items);
	}

	/** Host side: the user deleted these objects' lines. */
	public void deleteObjects(List<?> objects) {
		delete(objects);
	}

	/** Makes the lines again. */
	protected void refresh() {
		fetch();
	}

	/** A press on a button or menu item of the view; true when handled. */
	public boolean onActionEvent(ActionEvent event) {
		return false;
	}
}
