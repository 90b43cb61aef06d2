// Stand-in for VDoc host: IProtocolSupport, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.supports;

public interface IProtocolSupport {
}
