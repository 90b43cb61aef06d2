// Stand-in for VDoc host: IViewController, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IViewController {
}
