// Stand-in for VDoc host: UDFileVisitor, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.visitors;

public class UDFileVisitor {
}
