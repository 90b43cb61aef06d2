// Stand-in for VDoc host: Modules, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk;

public class Modules {
}
