// Stand-in for VDoc host: IProject, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IProject {
}
