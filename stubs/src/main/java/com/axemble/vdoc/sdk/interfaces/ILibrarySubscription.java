// Stand-in for VDoc host: ILibrarySubscription, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface ILibrarySubscription {
}
