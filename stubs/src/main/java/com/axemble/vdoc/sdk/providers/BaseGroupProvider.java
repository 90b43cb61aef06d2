// Stand-in for VDoc host: BaseGroupProvider, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.providers;

public class BaseGroupProvider {
}
