// Stand-in for VDoc host: BaseNavigation, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.navigations;

public class BaseNavigation {
}
