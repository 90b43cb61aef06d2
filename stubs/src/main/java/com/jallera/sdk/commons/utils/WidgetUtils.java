// Stand-in for the maker's library (com.jallera.sdk.commons): WidgetUtils, with only what VDocWEBExplorer calls.
package com.jallera.sdk.commons.utils;

public class WidgetUtils {
}
