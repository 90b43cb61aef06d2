// Stand-in for VDoc host: ISecurityController, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface ISecurityController {
}
