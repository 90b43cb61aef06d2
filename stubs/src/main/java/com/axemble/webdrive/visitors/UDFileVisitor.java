// Stand-in for VDoc host: UDFileVisitor, the reader of stored contents.
package com.axemble.webdrive.visitors;

public class UDFileVisitor {
}
