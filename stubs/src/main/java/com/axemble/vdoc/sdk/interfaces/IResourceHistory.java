// Stand-in for VDoc host: IResourceHistory, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IResourceHistory {
}
