// Stand-in for VDoc host: (PortalSeed) part of the example's seed; see Seed. The component instances of the site's pages.
package standin.host;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.vdoc.Folder;
import standin.vdoc.Library;
import standin.vdoc.LibraryModule;
import standin.vdoc.Organization;
import standin.vdoc.Site;
import standin.vdoc.Vdoc;

final class PortalSeed {
	/** A component instance: its component (a name of the descriptor) and its field values. */
	record Instance(String component, Map<String, String> values) {
	}

	/** The instances by name, each on a page of its own. */
	static final Map<String, Instance> INSTANCES = new LinkedHashMap<>();

	private PortalSeed() {
	}

	static void load(Organization organization, Site site, Folder recycled) throws Exception {
		// Each load empties the map and puts back the same five instances with field values fixed
		// in code; in VDoc, component instances and their settings are kept by the platform, not
		// rebuilt from a seed.
		INSTANCES.clear();
		LibraryModule module = new LibraryModule();
		Library documents = module.getLibrary(null, organization, Seed.DOCUMENTS);
		Library archives = module.getLibrary(null, organization, Seed.ARCHIVES);
		String fileCenter = "VDocWebExplorerFileCenter";
		INSTANCES.put("folderExplorer", new Instance(fileCenter, Map.of("rootType", "folder",
				"rootElementFolder", module.getFolderByPath(null, documents, "/Documents/Projects").getProtocolURI(),
				"customFields", "title,author,description,size", "copyOverwrite", "true", "fileNotification", "true", "vdocLock", "true",
				"removeFromRecycleBin", "false")));
		INSTANCES.put("categoryExplorer", new Instance(fileCenter, Map.of("rootType", "category",
				"rootElementCategory", module.getCategory(null, module.getCategory(null, archives, "Finance"), "Invoices").getProtocolURI(),
				"userContext", Vdoc.user(Seed.READER).getProtocolURI(), "fileNotification", "false")));
		INSTANCES.put("recycledExplorer", new Instance(fileCenter, Map.of("rootType", "folder", "rootElementFolder", recycled.getProtocolURI())));
		INSTANCES.put("genericExplorer", new Instance("VDocWebExplorer", Map.of("dataProviderClass",
				"com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.FileCenterDataProvider", "dataProviderParams",
				"# the reports of the Documents library\nrootOrganization=" + organization.getName() + "\r\nrootLibrary=" + Seed.DOCUMENTS
						+ "\nrootFolder=/Documents/Reports\n#rootFolder=/Documents/Projects\n")));
		INSTANCES.put("processExplorer", new Instance("VDocWebExplorer", Map.of("dataProviderClass",
				"com.jallera.vdocwebexplorer.dataproviders.impl.process.ProcessDataProvider", "dataProviderParams", ProcessSeed.DATA_PROVIDER_PARAMS)));
	}
}
