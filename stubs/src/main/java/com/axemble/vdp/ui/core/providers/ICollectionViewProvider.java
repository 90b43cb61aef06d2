// Stand-in for VDoc host: ICollectionViewProvider, a view provider that makes a line of each of its objects.
package com.axemble.vdp.ui.core.providers;

import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

public interface ICollectionViewProvider<T> {
	ViewModelItem fetchLine(T object);
}
