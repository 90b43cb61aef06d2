// Stand-in for VDoc host: BaseResourceDefinition, a definition of resources in a catalog, with its properties.
package com.axemble.vdp.resource.domain;

import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseResourceDefinition implements IResourceDefinition {
	private final String name;
	private final ICatalog catalog;
	public final List<Property> properties = new ArrayList<>();

	public BaseResourceDefinition(ICatalog catalog, String name) {
		this.catalog = catalog;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public ICatalog getCatalog() {
		return catalog;
	}

	@Override
	public Collection<? extends IProperty> getProperties() {
		return new ArrayList<>(properties);
	}

	@Override
	public Property getProperty(String name) {
		for (Property property : properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	public Property addProperty(String name, String label, int type, int elementType) {
		Property property = new Property(name, label, type, elementType);
		properties.add(property);
		return property;
	}
}
