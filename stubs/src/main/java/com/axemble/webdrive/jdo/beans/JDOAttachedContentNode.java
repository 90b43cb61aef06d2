// Stand-in for VDoc host: JDOAttachedContentNode, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.jdo.beans;

public class JDOAttachedContentNode {
}
