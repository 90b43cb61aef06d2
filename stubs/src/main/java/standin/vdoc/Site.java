// Stand-in for VDoc host: an Easysite site: its libraries and its own site library.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ISite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Site implements ISite {
	private final String name;
	public final List<Library> libraries = new ArrayList<>();
	private final Library library;

	public Site(String name, Library library) {
		this.name = name;
		this.library = library;
		Vdoc.register(this);
		Vdoc.SITES.add(this);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Collection<ILibrary> getLibraries() {
		return new ArrayList<>(libraries);
	}

	@Override
	public Library getLibrary() {
		return library;
	}
}
