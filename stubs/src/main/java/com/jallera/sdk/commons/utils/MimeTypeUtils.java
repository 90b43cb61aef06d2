// Stand-in for the maker's library (com.jallera.sdk.commons): MimeTypeUtils, with only what VDocWEBExplorer calls.
package com.jallera.sdk.commons.utils;

public class MimeTypeUtils {
}
