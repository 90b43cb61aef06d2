// Stand-in for VDoc host: ICatalog, a catalog of a project.
package com.axemble.vdoc.sdk.interfaces;

public interface ICatalog {
	IProject getProject();
}
