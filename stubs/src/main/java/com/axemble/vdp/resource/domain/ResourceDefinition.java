// Stand-in for VDoc host: ResourceDefinition, a resource definition whose rows are kept in a data table.
package com.axemble.vdp.resource.domain;

import com.axemble.vdoc.sdk.interfaces.ICatalog;

public class ResourceDefinition extends BaseResourceDefinition {
	private final String dataTableName;

	public ResourceDefinition(ICatalog catalog, String name, String dataTableName) {
		super(catalog, name);
		this.dataTableName = dataTableName;
	}

	public String getDataTableName() {
		return dataTableName;
	}
}
