// Stand-in for VDoc host: ILocalization, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface ILocalization {
}
