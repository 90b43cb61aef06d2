// Stand-in for VDoc host: ComponentsFactory, with only what VDocWEBExplorer calls.
package com.axemble.sdk.components;

public class ComponentsFactory {
}
