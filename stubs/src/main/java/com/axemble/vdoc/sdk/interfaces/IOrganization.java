// Stand-in for VDoc host: IOrganization, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IOrganization {
}
