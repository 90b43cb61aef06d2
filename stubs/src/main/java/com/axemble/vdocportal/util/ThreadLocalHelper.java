// Stand-in for VDoc host: ThreadLocalHelper, with only what VDocWEBExplorer calls.
package com.axemble.vdocportal.util;

public class ThreadLocalHelper {
}
