// Stand-in for VDoc host: StreamUtils, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.utils;

public class StreamUtils {
}
