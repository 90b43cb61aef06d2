// Stand-in for VDoc host: IUser, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IUser {
}
