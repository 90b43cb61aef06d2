// Stand-in for VDoc host: IResourceDefinition, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IResourceDefinition {
}
