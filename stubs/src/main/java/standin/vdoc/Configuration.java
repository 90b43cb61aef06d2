// Stand-in for VDoc host: the platform settings: the plug-in's settings and the installation's, by key.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IConfiguration;

public class Configuration implements IConfiguration {
	static final Configuration INSTANCE = new Configuration();

	@Override
	public String getProperty(String key) {
		return Vdoc.setting(key);
	}

	@Override
	public String getStringProperty(String key) {
		return Vdoc.setting(key);
	}

	/** A comma-separated value as an array; empty when the key is not set. */
	@Override
	public String[] getStringArrayProperty(String key) {
		String value = Vdoc.setting(key);
		if (value == null || value.trim().isEmpty()) {
			return new String[0];
		}
		String[] values = value.split(",");
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i].trim();
		}
		return values;
	}

	@Override
	public boolean getBooleanProperty(String key, boolean defaultValue) {
		String value = Vdoc.setting(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}
}
