// Stand-in for VDoc host: NavigateContext, the navigate context a screen is opened with.
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class NavigateContext implements INavigateContext {
	private String className;
	private String methodName;
	private String objectName;
	private final Map<String, Object> parameters = new LinkedHashMap<>();

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setPartName(String partName) {
	}

	public void setNavigationType(int navigationType) {
	}

	public Object getParameterObject(String name) {
		return parameters.get(name);
	}

	public String getParameterString(String name) {
		Object value = parameters.get(name);
		if (value instanceof String[] values) {
			return values.length == 0 ? null : values[0];
		}
		return value == null ? null : value.toString();
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Map<String, Object> getParameterMap() {
		return new LinkedHashMap<>(parameters);
	}

	/** Replaces the parameters by a copy of the given ones. */
	public void setParameters(Map<String, Object> parameters) {
		this.parameters.clear();
		if (parameters != null) {
			this.parameters.putAll(parameters);
		}
	}

	@Override
	public String toString() {
		return className + "/" + methodName + (objectName == null ? "" : "/" + objectName) + " " + parameters;
	}
}
