// Stand-in for VDoc host: IAttachment, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IAttachment {
}
