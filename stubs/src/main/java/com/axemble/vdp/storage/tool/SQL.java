// Stand-in for VDoc host: SQL, with only what VDocWEBExplorer calls.
package com.axemble.vdp.storage.tool;

public class SQL {
}
