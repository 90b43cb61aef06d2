// Stand-in for VDoc host: IComponent, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IComponent {
}
