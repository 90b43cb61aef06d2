// Stand-in for VDoc host: BaseComponentController, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.impl.base;

public class BaseComponentController {
}
