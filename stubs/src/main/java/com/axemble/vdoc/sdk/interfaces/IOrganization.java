// Stand-in for VDoc host: IOrganization, an organization of the directory.
package com.axemble.vdoc.sdk.interfaces;

public interface IOrganization {
	String getName();

	String getLabel();
}
