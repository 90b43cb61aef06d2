// Stand-in for VDoc host: ElementImpl, a component instance of a page: its values and the block holding it.
package com.axemble.easysite.dao.domain.impl;

import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementImpl implements IComponent {
	public final Map<String, Object> values = new HashMap<>();
	private final List<Object> blockComponents = new ArrayList<>();
	private final IBlock parentBlock = new IBlock() {
		@Override
		public void addComponent(Object component) {
			blockComponents.add(component);
		}

		@Override
		public List<Object> getComponents() {
			return blockComponents;
		}
	};

	public ElementImpl(Map<String, ?> values) {
		this.values.putAll(values);
		blockComponents.add(this);
	}

	@Override
	public Object getValue(String name) {
		return values.get(name);
	}

	@Override
	public IBlock getParentBlock() {
		return parentBlock;
	}
}
