// Stand-in for VDoc host: IProtocolSupport, an object reachable by its protocol URI.
package com.axemble.vdoc.sdk.supports;

public interface IProtocolSupport {
	String getProtocolURI();
}
