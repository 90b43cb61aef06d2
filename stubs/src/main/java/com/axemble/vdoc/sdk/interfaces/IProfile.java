// Stand-in for VDoc host: IProfile, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IProfile {
}
