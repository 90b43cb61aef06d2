// Stand-in for VDoc host: (PortalSeed) part of the example's seed; see Seed.
package standin.host;

import standin.vdoc.Organization;
import standin.vdoc.Site;

final class PortalSeed {
	private PortalSeed() {
	}

	static void load(Organization organization, Site site) throws Exception {
	}
}
