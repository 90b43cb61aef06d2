// Stand-in for VDoc host: FCEditdocumentFormProvider, with only what VDocWEBExplorer calls.
package com.axemble.filecenter.ui.providers.forms;

public class FCEditdocumentFormProvider {
}
