// Stand-in for VDoc host: NavigationObject, an action of a view line that leads to a URL.
package com.axemble.vdp.ui.navigation;

public class NavigationObject {
	private final String name;
	private final String label;
	private String url;

	public NavigationObject(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
