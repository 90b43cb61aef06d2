// Stand-in for VDoc host: FCSecurityViewProvider, with only what VDocWEBExplorer calls.
package com.axemble.filecenter.ui.providers.views;

public class FCSecurityViewProvider {
}
