// Stand-in for VDoc host: ICollectionViewProvider, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.core.providers;

public interface ICollectionViewProvider {
}
