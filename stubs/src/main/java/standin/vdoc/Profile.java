// Stand-in for VDoc host: a system profile of the directory.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IProfile;

public class Profile implements IProfile {
	private final String name;

	public Profile(String name) {
		this.name = name;
		Vdoc.register(this);
		Vdoc.PROFILES.add(this);
	}

	public String getName() {
		return name;
	}
}
