// Stand-in for the maker's library (com.jallera.ui.widgets): CtlAjaxCaller, with only what VDocWEBExplorer calls.
package com.jallera.ui.widgets;

public class CtlAjaxCaller {
}
