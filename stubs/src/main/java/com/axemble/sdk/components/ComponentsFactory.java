// Stand-in for VDoc host: ComponentsFactory, which makes the components a controller adds to a page.
package com.axemble.sdk.components;

import com.axemble.sdk.components.enhancement.builders.NavigationComponent;

public class ComponentsFactory {
	public NavigationComponent newNavigationComponent() {
		return new NavigationComponent();
	}
}
