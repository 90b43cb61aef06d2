// Stand-in for VDoc host: ILibrary, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface ILibrary {
}
