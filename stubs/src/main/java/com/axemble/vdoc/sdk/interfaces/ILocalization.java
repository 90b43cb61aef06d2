// Stand-in for VDoc host: ILocalization, a localization of the directory.
package com.axemble.vdoc.sdk.interfaces;

public interface ILocalization {
	String getLabel();
}
