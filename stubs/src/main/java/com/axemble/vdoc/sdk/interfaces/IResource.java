// Stand-in for VDoc host: IResource, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IResource {
}
