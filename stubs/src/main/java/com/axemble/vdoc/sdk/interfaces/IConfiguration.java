// Stand-in for VDoc host: IConfiguration, the platform settings (plug-in settings and the installation's own).
package com.axemble.vdoc.sdk.interfaces;

public interface IConfiguration {
	String getProperty(String key);

	String getStringProperty(String key);

	String[] getStringArrayProperty(String key);

	boolean getBooleanProperty(String key, boolean defaultValue);
}
