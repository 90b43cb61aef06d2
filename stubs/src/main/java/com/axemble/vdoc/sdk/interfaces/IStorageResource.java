// Stand-in for VDoc host: IStorageResource, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IStorageResource {
}
