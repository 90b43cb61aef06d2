// Stand-in for the maker's library (com.jallera.ui.utils): AjaxCallableUtils, with only what VDocWEBExplorer calls.
package com.jallera.ui.utils;

public class AjaxCallableUtils {
}
