// Stand-in for VDoc host: ContextHandler, with only what VDocWEBExplorer calls.
package com.axemble.easysite.ui.runtime;

public class ContextHandler {
}
