// Stand-in for VDoc host: the example's seed. Users, groups, a site, libraries with folders, files and categories.
package standin.host;

import com.axemble.vdp.resource.domain.BaseResourceDefinition;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import standin.vdoc.Category;
import standin.vdoc.Context;
import standin.vdoc.Folder;
import standin.vdoc.Group;
import standin.vdoc.Library;
import standin.vdoc.LibraryFile;
import standin.vdoc.LibraryModule;
import standin.vdoc.Organization;
import standin.vdoc.Site;
import standin.vdoc.Studio;
import standin.vdoc.User;
import standin.vdoc.Vdoc;

public final class Seed {
	public static final String ORGANIZATION = "DefaultOrganization";
	public static final String SITE = "intranet";
	public static final String DOCUMENTS = "Documents";
	public static final String ARCHIVES = "Archives";
	public static final String WRITER = "jdoe";
	public static final String READER = "asmith";

	private Seed() {
	}

	/** A fresh platform: the plug-in's settings and strings, the example's settings, then the seeded objects. */
	public static synchronized void load() throws Exception {
		Vdoc.reset();
		Vdoc.load(Vdoc.SETTINGS, "standin/example.properties");
		Organization organization = new Organization(ORGANIZATION, "Default organization");
		User writer = new User(WRITER, "John Doe", "jdoe@example.com", "en");
		User reader = new User(READER, "Anna Smith", "asmith@example.com", "fr");
		User noMail = new User("pmartin", "Paul Martin", null, "fr");
		Group writers = new Group("writers", "Writers");
		writers.members.add(writer);
		Group readers = new Group("readers", "Readers");
		readers.members.add(reader);
		readers.members.add(noMail);

		LibraryModule module = new LibraryModule();
		Context sysadmin = module.getSysadminContext();

		Library documents = new Library(organization, DOCUMENTS);
		documents.grant("writers", "read", "write", "grant").grant("readers", "read");
		BaseResourceDefinition card = new BaseResourceDefinition(null, "DocumentCard");
		card.addProperty("title", "Title", 1, 0);
		card.addProperty("author", "Author", 1, 0);
		card.addProperty("reviewDate", "Review date", 4, 0);
		documents.definitions.add(card);
		LibraryFile readme = module.createFile(sysadmin, documents, "readme.txt", "", content("readme.txt"));
		readme.setValue("title", "Read me first");
		readme.setValue("author", "John Doe");
		Folder projects = module.createFolder(sysadmin, documents, "Projects");
		LibraryFile plan = module.createFile(sysadmin, projects, "plan.docx", "", content("plan.docx"));
		plan.setValue("title", "Project plan");
		plan.setValue("reviewDate", new Date(1767225600000L));
		module.createFile(sysadmin, projects, "logo.png", "", content("logo.png"));
		Folder alpha = module.createFolder(sysadmin, projects, "Alpha");
		module.createFile(sysadmin, alpha, "notes.txt", "", content("notes.txt"));
		module.createFile(sysadmin, alpha, "part.stp", "", content("part.stp"));
		module.createFile(sysadmin, alpha, "LICENSE", "", content("readme.txt"));
		Folder reports = module.createFolder(sysadmin, documents, "Reports");
		module.createFile(sysadmin, reports, "report.txt", "", content("report.txt"));
		Folder old = module.createFolder(sysadmin, documents, "Old");
		old.delete(sysadmin);

		Library archives = new Library(organization, ARCHIVES);
		archives.grant("writers", "read", "write", "grant").grant("readers", "read");
		Category finance = archives.addCategory("Finance");
		Category invoices = finance.addCategory("Invoices");
		Category hr = archives.addCategory("HR");
		LibraryFile invoice = module.createFile(sysadmin, archives, "invoice-2026-01.txt", "", content("report.txt"));
		invoices.classify(invoice);
		finance.classify(module.createFile(sysadmin, archives, "budget.txt", "", content("notes.txt")));
		hr.classify(module.createFile(sysadmin, archives, "holidays.txt", "", content("readme.txt")));

		Library siteLibrary = new Library(organization, "Intranet");
		siteLibrary.grant("writers", "read", "write").grant("readers", "read");
		Site site = new Site(SITE, siteLibrary);
		site.libraries.add(documents);
		site.libraries.add(archives);
		Studio.load();
		PortalSeed.load(organization, site, old);
		ProcessSeed.load(organization, site);
	}

	/** The content of a file beside the seed (standin/seed/). */
	static byte[] content(String name) throws IOException {
		try (InputStream in = Seed.class.getClassLoader().getResourceAsStream("standin/seed/" + name)) {
			return in.readAllBytes();
		}
	}
}
