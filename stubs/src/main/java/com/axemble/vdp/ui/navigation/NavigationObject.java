// Stand-in for VDoc host: NavigationObject, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.navigation;

public class NavigationObject {
}
