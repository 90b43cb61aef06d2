// Stand-in for VDoc host: IProfile, a system profile of the directory.
package com.axemble.vdoc.sdk.interfaces;

public interface IProfile {
}
