// Stand-in for VDoc host: IBlock, the block of a page holding components.
package com.axemble.vdoc.sdk.interfaces;

import java.util.List;

public interface IBlock {
	void addComponent(Object component);

	List<Object> getComponents();
}
