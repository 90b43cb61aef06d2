// Stand-in for VDoc host: IFolder, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IFolder {
}
