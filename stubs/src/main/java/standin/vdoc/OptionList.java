// Stand-in for VDoc host: a list of options (key, text) of a property.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IOptionList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OptionList implements IOptionList {
	private final List<Option> options = new ArrayList<>();

	public OptionList add(String key, String text) {
		options.add(new Option(key, text));
		return this;
	}

	@Override
	public Collection<Option> getOptions() {
		return new ArrayList<>(options);
	}

	public static class Option implements IOption {
		private final String key;
		private final String text;

		public Option(String key, String text) {
			this.key = key;
			this.text = text;
		}

		@Override
		public String getKey() {
			return key;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
