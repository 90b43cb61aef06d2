// Stand-in for VDoc host: StringUtils, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.utils;

public class StringUtils {
}
