// Stand-in for VDoc host: EzsExecutionContext, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.impl;

public class EzsExecutionContext {
}
