// Stand-in for VDoc host: NavigationComponent, a component of a page that runs a navigation (class and method names).
package com.axemble.sdk.components.enhancement.builders;

public class NavigationComponent {
	private String navigationClass;
	private String navigationMethod;

	public String getNavigationClass() {
		return navigationClass;
	}

	public void setNavigationClass(String navigationClass) {
		this.navigationClass = navigationClass;
	}

	public String getNavigationMethod() {
		return navigationMethod;
	}

	public void setNavigationMethod(String navigationMethod) {
		this.navigationMethod = navigationMethod;
	}
}
