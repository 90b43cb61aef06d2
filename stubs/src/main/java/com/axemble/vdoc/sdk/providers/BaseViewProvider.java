// Stand-in for VDoc host: BaseViewProvider, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.providers;

public class BaseViewProvider {
}
