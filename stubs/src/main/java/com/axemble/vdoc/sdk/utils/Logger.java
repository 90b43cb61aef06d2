// Stand-in for VDoc host: Logger, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.utils;

public class Logger {
}
