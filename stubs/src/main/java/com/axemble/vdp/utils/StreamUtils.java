// Stand-in for VDoc host: StreamUtils, with only what VDocWEBExplorer calls.
package com.axemble.vdp.utils;

public class StreamUtils {
}
