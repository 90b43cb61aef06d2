// Stand-in for VDoc host: Property, a field of a resource definition (type, element type, list, data column).
package com.axemble.vdp.resource.domain;

import com.axemble.vdoc.sdk.interfaces.IList;
import com.axemble.vdoc.sdk.interfaces.IProperty;

public class Property implements IProperty {
	/** Types: 1 text, 3 list, 4 date; element types: 1 attachment, 2 user, 3 group, 4 localization, 5 organization, 6 and 7 resource. */
	private final String name;
	private final String label;
	private final int type;
	private final int elementType;
	private IList list;

	public Property(String name, String label, int type, int elementType) {
		this.name = name;
		this.label = label;
		this.type = type;
		this.elementType = elementType;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public int getElementType() {
		return elementType;
	}

	@Override
	public IList getList() {
		return list;
	}

	public Property setList(IList list) {
		this.list = list;
		return this;
	}

	/** The data table's column: the property name in upper case. */
	public String getDataColumnName() {
		return name.toUpperCase();
	}
}
