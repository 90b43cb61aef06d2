// Stand-in for VDoc host: (ProcessSeed) part of the example's seed; see Seed.
package standin.host;

import com.axemble.vdp.resource.domain.Property;

import java.util.List;

import standin.vdoc.Attachment;
import standin.vdoc.Context;
import standin.vdoc.OptionList;
import standin.vdoc.Organization;
import standin.vdoc.Profile;
import standin.vdoc.Project;
import standin.vdoc.Resource;
import standin.vdoc.Site;
import standin.vdoc.Vdoc;
import standin.vdoc.WorkflowDefinition;
import standin.vdoc.WorkflowModule;

/** A purchasing process: orders with attachments, a category (option list), a requester (user) and a status. */
public final class ProcessSeed {
	public static final String PROFILE = "Purchasers";
	/** The dataProviderParams of a generic explorer component over the orders, one "key=value" a line. */
	public static final String DATA_PROVIDER_PARAMS = """
			organization.name=DefaultOrganization
			project.name=Purchasing
			catalog.name=Purchasing
			catalog.type=1
			resourcedefinition.name=Order
			tree.definition=category;requester
			tree.category.label=Orders by category
			tree.category.path=[category]/[requester]
			tree.requester.label=Orders by requester
			tree.requester.path=[requester]/{LG_FC_TYPE_CATEGORY} [category]
			tree.requester.profile=Purchasers
			status.definition.field=status
			status.values=Approved;Archived
			status.profiles=Purchasers
			status.profile.Purchasers.values=Draft;Approved
			attachment.properties.name=documents
			""";

	private ProcessSeed() {
	}

	static void load(Organization organization, Site site) throws Exception {
		WorkflowDefinition order = new Project(organization, "Purchasing").addCatalog("Purchasing", 1).addProcess("Order");
		order.addProperty("documents", "Documents", 1, 1);
		order.addProperty("status", "Status", 1, 0);
		Property category = order.addProperty("category", "Category", 3, 0);
		category.setList(new OptionList().add("hw", "Hardware").add("sw", "Software").add("net", "Network"));
		order.addProperty("requester", "Requester", 1, 2);
		Vdoc.user(Seed.WRITER).profiles.add(new Profile(PROFILE));
		Context sysadmin = new WorkflowModule().getSysadminContext();
		// The five orders are fixed rows, each saved under the sysadmin context at every load of
		// the seed, where VDoc would hold the documents that users created through the process.
		String[][] orders = {
				{ "ORD-1", "Laptops", "Approved", "hw", Seed.WRITER, "report.txt" },
				{ "ORD-2", "Licences", "Approved", "sw", Seed.READER, "plan.docx" },
				{ "ORD-3", "Screens", "Draft", "hw", Seed.READER, "notes.txt" },
				{ "ORD-4", "Old server", "Archived", "hw", Seed.WRITER, "logo.png" },
				{ "ORD-5", "Routers", "Rejected", "net", "pmartin", "part.stp" } };
		for (String[] values : orders) {
			Resource document = new Resource(order, values[0], values[1]);
			document.setValue("status", values[2]);
			document.setValue("category", values[3]);
			document.setValue("requester", Vdoc.user(values[4]));
			document.setValue("documents", List.of(new Attachment(values[5], Seed.content(values[5]))));
			document.save(sysadmin);
		}
	}
}
