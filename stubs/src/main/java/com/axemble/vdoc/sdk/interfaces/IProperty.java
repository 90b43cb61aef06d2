// Stand-in for VDoc host: IProperty, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IProperty {
}
