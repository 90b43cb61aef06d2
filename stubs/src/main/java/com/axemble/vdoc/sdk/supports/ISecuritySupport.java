// Stand-in for VDoc host: ISecuritySupport, an object that carries an access control list.
package com.axemble.vdoc.sdk.supports;

public interface ISecuritySupport {
}
