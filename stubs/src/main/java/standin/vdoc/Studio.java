// Stand-in for VDoc host: deploys the plug-in's "studio" catalog schema (VDocWEBExplorer/studio.xml) at start.
package standin.vdoc;

import com.axemble.vdp.resource.domain.ResourceDefinition;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Studio {
	private Studio() {
	}

	/** The project of the schema's organization, its catalogs and their tables (a table's views are the ones WorkflowModule.getView builds). */
	public static void load() throws Exception {
		Element studio;
		try (InputStream in = Studio.class.getClassLoader().getResourceAsStream("VDocWEBExplorer/studio.xml")) {
			studio = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		Organization organization = (Organization) new DirectoryModule().getOrganization(null, studio.getAttribute("organization"));
		Project project = new Project(organization, studio.getAttribute("project"));
		NodeList catalogs = studio.getElementsByTagName("catalog");
		for (int c = 0; c < catalogs.getLength(); c++) {
			Element catalogElement = (Element) catalogs.item(c);
			Catalog catalog = project.addCatalog(catalogElement.getAttribute("name"), Integer.parseInt(catalogElement.getAttribute("type")));
			NodeList tables = catalogElement.getElementsByTagName("table");
			for (int t = 0; t < tables.getLength(); t++) {
				Element tableElement = (Element) tables.item(t);
				ResourceDefinition table = catalog.addTable(tableElement.getAttribute("name"));
				NodeList properties = tableElement.getElementsByTagName("property");
				for (int p = 0; p < properties.getLength(); p++) {
					Element property = (Element) properties.item(p);
					table.addProperty(property.getAttribute("name"), property.getAttribute("name"), Integer.parseInt(property.getAttribute("type")), 0);
				}
			}
		}
	}
}
