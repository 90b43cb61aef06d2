// Stand-in for VDoc host: FCSecurityFormProvider, with only what VDocWEBExplorer calls.
package com.axemble.filecenter.ui.providers.forms;

public class FCSecurityFormProvider {
}
