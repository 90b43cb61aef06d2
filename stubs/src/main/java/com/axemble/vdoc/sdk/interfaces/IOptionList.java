// Stand-in for VDoc host: IOptionList, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IOptionList {
}
