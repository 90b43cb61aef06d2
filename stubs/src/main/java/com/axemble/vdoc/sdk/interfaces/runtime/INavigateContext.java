// Stand-in for VDoc host: INavigateContext, what a screen is opened with (class/method names, object, parameters).
package com.axemble.vdoc.sdk.interfaces.runtime;

import java.util.Map;

public interface INavigateContext {
	String getClassName();

	String getMethodName();

	String getObjectName();

	void setObjectName(String objectName);

	Object getParameterObject(String name);

	/** The parameter as text (first value of an array), or null. */
	String getParameterString(String name);

	void setParameter(String name, Object value);

	/** A copy of the parameters. */
	Map<String, Object> getParameterMap();
}
