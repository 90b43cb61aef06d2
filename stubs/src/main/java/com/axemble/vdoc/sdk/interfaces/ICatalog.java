// Stand-in for VDoc host: ICatalog, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface ICatalog {
}
