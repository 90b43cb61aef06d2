// Stand-in for VDoc host: ISecuritySupport, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.supports;

public interface ISecuritySupport {
}
