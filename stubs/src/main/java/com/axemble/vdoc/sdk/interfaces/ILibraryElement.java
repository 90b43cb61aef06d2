// Stand-in for VDoc host: ILibraryElement, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface ILibraryElement {
}
