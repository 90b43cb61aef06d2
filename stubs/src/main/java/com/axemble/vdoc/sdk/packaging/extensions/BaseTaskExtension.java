// Stand-in for VDoc host: BaseTaskExtension, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.packaging.extensions;

public class BaseTaskExtension {
}
