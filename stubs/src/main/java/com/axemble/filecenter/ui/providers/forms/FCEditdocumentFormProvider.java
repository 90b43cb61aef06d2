// Stand-in for VDoc host: FCEditdocumentFormProvider, the File Center form editing a file's name and definition properties.
package com.axemble.filecenter.ui.providers.forms;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.providers.BaseFormProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;

/**
 * The file is the one whose id is the context's object name. Fields: "name", then one per property of the
 * file's definition (named as the property).
 */
public class FCEditdocumentFormProvider extends BaseFormProvider {
	private static final Logger LOG = Logger.getLogger(FCEditdocumentFormProvider.class);
	public static final String NAME = "name";

	public FCEditdocumentFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm form) {
		super(context, document, form);
	}

	protected ILibraryModule getLibraryModule() {
		return Modules.getLibraryModule();
	}

	/** Fills the fields from the file; false when there is no such file. */
	@Override
	public boolean prepareData() {
		try {
			IFile file = getLibraryModule().getFile(context.getObjectName());
			if (file == null) {
				return false;
			}
			field(NAME, getStaticString("LG_FC_NAME")).setValue(file.getName());
			IResourceDefinition definition = file.getDefinition();
			if (definition != null) {
				for (IProperty property : definition.getProperties()) {
					AbstractField field = field(property.getName(), property.getLabel());
					if (property.getList() instanceof IOptionList list) {
						field.setList(list.getOptions());
					}
					field.setValue(file.getValue(property.getName()));
				}
			}
			return true;
		} catch (ModuleException e) {
			LOG.error("Error while reading the file " + context.getObjectName(), e);
			return false;
		}
	}

	/** Writes the fields back to the file and saves it. */
	@Override
	public boolean save() {
		try {
			IFile file = getLibraryModule().getFile(context.getObjectName());
			if (file == null) {
				return false;
			}
			AbstractField name = document.getAbstractFieldByName(NAME);
			if (name != null && name.getValue() != null && !name.getValue().toString().isBlank()) {
				file.setName(name.getValue().toString().trim());
			}
			IResourceDefinition definition = file.getDefinition();
			if (definition != null) {
				for (IProperty property : definition.getProperties()) {
					AbstractField field = document.getAbstractFieldByName(property.getName());
					if (field != null) {
						file.setValue(property.getName(), field.getValue());
					}
				}
			}
			file.save(getLoggedOnContext());
			return true;
		} catch (ModuleException e) {
			LOG.error("Error while saving the file " + context.getObjectName(), e);
			return false;
		}
	}

	private AbstractField field(String name, String label) {
		AbstractField field = document.getAbstractFieldByName(name);
		return field != null ? field : document.addField(new AbstractField(name, label));
	}
}
