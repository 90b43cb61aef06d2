// Stand-in for VDoc host: ImageIconCache, with only what VDocWEBExplorer calls.
package com.axemble.commons.utils;

public class ImageIconCache {
}
