// Stand-in for VDoc host: VDocUIHelper, with only what VDocWEBExplorer calls.
package com.axemble.vdp.utils;

public class VDocUIHelper {
}
