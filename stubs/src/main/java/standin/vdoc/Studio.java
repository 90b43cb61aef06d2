// Stand-in for VDoc host: deploys the plug-in's "studio" catalog schema (VDocWEBExplorer/studio.xml) at start.
package standin.vdoc;

public final class Studio {
	private Studio() {
	}

	public static void load() {
	}
}
