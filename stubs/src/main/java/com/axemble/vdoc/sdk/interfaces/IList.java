// Stand-in for VDoc host: IList, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IList {
}
