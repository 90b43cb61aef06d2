// Stand-in for VDoc host: CollectionUtils, with only what VDocWEBExplorer calls.
package com.axemble.vdp.utils;

public class CollectionUtils {
}
