// Stand-in for VDoc host: ResourceDefinition, with only what VDocWEBExplorer calls.
package com.axemble.vdp.resource.domain;

public class ResourceDefinition {
}
