// Stand-in for VDoc host: (ProcessSeed) part of the example's seed; see Seed.
package standin.host;

import standin.vdoc.Organization;
import standin.vdoc.Site;

final class ProcessSeed {
	private ProcessSeed() {
	}

	static void load(Organization organization, Site site) throws Exception {
	}
}
