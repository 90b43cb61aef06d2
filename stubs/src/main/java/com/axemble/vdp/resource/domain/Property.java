// Stand-in for VDoc host: Property, with only what VDocWEBExplorer calls.
package com.axemble.vdp.resource.domain;

public class Property {
}
