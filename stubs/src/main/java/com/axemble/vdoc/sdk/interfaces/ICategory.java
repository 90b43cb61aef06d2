// Stand-in for VDoc host: ICategory, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface ICategory {
}
