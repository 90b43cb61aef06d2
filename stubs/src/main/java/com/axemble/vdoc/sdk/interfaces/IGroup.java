// Stand-in for VDoc host: IGroup, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IGroup {
}
