// Stand-in for VDoc host: ISite, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface ISite {
}
