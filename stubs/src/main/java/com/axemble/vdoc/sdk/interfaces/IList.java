// Stand-in for VDoc host: IList, a list attached to a property.
package com.axemble.vdoc.sdk.interfaces;

public interface IList {
}
