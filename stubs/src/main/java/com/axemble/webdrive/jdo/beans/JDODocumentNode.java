// Stand-in for VDoc host: JDODocumentNode, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.jdo.beans;

public class JDODocumentNode {
}
