// Stand-in for the maker's library (com.jallera.sdk.commons): FreemarkerUtils, with only what VDocWEBExplorer calls.
package com.jallera.sdk.commons.freemarker;

public class FreemarkerUtils {
}
