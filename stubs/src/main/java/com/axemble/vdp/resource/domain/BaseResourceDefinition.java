// Stand-in for VDoc host: BaseResourceDefinition, with only what VDocWEBExplorer calls.
package com.axemble.vdp.resource.domain;

public class BaseResourceDefinition {
}
