// Stand-in for VDoc host: NavigationComponent, with only what VDocWEBExplorer calls.
package com.axemble.sdk.components.enhancement.builders;

public class NavigationComponent {
}
