// Stand-in for VDoc host: FCSecurityFormProvider, the File Center form giving a right on an element to entities.
package com.axemble.filecenter.ui.providers.forms;

import com.axemble.filecenter.ui.providers.FCSecurity;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.providers.BaseFormProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.vdoc.Node;

/**
 * The element is the one whose id is the context's object name; the right edited is the "currId" context
 * parameter (none: a new entry). Fields: "permission" (read, write, grant) and "entities" (comma-separated
 * logins, groups or profiles holding the right on the element itself; for a new entry, those getting it).
 */
public class FCSecurityFormProvider extends BaseFormProvider {
	private static final Logger LOG = Logger.getLogger(FCSecurityFormProvider.class);

	public FCSecurityFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm form) {
		super(context, document, form);
	}

	protected ILibraryModule getLibraryModule() {
		return Modules.getLibraryModule();
	}

	@Override
	public boolean prepareData() {
		try {
			Node element = FCSecurity.element(getLibraryModule(), context.getObjectName());
			if (element == null) {
				return false;
			}
			String right = context.getParameterString("currId");
			List<IOptionList.IOption> options = new ArrayList<>();
			for (String r : FCSecurity.RIGHTS) {
				options.add(getWorkflowModule().createListOption(r, r));
			}
			AbstractField permission = field("permission");
			permission.setList(options);
			permission.setValue(right);
			field("entities").setValue(right == null ? "" : String.join(", ", FCSecurity.entities(element, right)));
			return true;
		} catch (LibraryModuleException e) {
			LOG.error("Error while preparing the security form", e);
			return false;
		}
	}

	/** Gives the right to exactly the entities listed, or for a new entry to them too (when the user holds the "grant" right). */
	@Override
	public boolean save() {
		try {
			Node element = FCSecurity.element(getLibraryModule(), context.getObjectName());
			Object right = field("permission").getValue();
			if (element == null || right == null || "".equals(right) || !FCSecurity.canGrant(getLibraryModule(), element, getLoggedOnContext())) {
				return false;
			}
			Object text = field("entities").getValue();
			Set<String> entities = context.getParameterString("currId") == null ? FCSecurity.entities(element, right.toString()) : new LinkedHashSet<>();
			entities.addAll(FCSecurity.parseEntities(text == null ? null : text.toString()));
			FCSecurity.setEntities(element, right.toString(), entities);
			return true;
		} catch (LibraryModuleException e) {
			LOG.error("Error while saving the security form", e);
			return false;
		}
	}

	private AbstractField field(String name) {
		AbstractField field = document.getAbstractFieldByName(name);
		return field != null ? field : document.addField(new AbstractField(name, getStaticString("LG_FC_SECURITY_" + name.toUpperCase())));
	}
}
