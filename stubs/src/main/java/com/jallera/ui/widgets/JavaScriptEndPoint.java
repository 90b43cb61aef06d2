// Stand-in for the maker's library (com.jallera.ui.widgets): JavaScriptEndPoint, with only what VDocWEBExplorer calls.
package com.jallera.ui.widgets;

public class JavaScriptEndPoint {
}
