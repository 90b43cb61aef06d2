// Stand-in for VDoc host: IFile, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IFile {
}
