// Stand-in for VDoc host: JDOCategoryNode, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.jdo.beans;

public class JDOCategoryNode {
}
