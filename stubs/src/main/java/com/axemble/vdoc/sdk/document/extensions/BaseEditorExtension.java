// Stand-in for VDoc host: BaseEditorExtension, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.document.extensions;

public class BaseEditorExtension {
}
