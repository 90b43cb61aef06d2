// Stand-in for VDoc host: DocumentNode, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.om;

public class DocumentNode {
}
