// Stand-in for VDoc host: a localization of the directory.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.ILocalization;

public class Localization implements ILocalization {
	final long id;
	private final String label;

	public Localization(String label) {
		this.label = label;
		this.id = Vdoc.register(this);
		Vdoc.LOCALIZATIONS.add(this);
	}

	@Override
	public String getLabel() {
		return label;
	}
}
