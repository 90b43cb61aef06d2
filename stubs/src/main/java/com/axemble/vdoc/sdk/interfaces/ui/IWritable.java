// Stand-in for VDoc host: IWritable, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces.ui;

public interface IWritable {
}
