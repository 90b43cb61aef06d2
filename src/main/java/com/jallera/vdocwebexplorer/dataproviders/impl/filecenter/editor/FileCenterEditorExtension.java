/*
 * Keeps one of two root selector entries visible in this form, depending on the rootType field. On
 * load it hides the entry that does not match the current value. It then listens for changes to
 * rootType. On each change it clears the values of both selectors and switches which entry is
 * hidden.
 */
package com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.editor;

import com.axemble.vdoc.sdk.document.extensions.BaseEditorExtension;
import com.axemble.vdp.ui.core.document.fields.ComboBoxField;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.widgets.CtlSection;

/**
 * Editor extension showing the root selector matching the chosen root type (folder or category).
 */
public class FileCenterEditorExtension extends BaseEditorExtension {

    private static final long serialVersionUID = 1L;

    @Override
	public boolean onAfterLoad() {
    	// A null rootType, or any value other than "category", counts as folder mode here, so the
    	// category entry is hidden.
    	if ("category".equals(getDocument().getAbstractFieldByName("rootType").getValue())) {
        	CtlSection.Entry entryFolder = getForm().getEntryByName("rootElementFolder");
        	entryFolder.setHidden(Boolean.TRUE);
    	} else {
        	CtlSection.Entry entryCategory = getForm().getEntryByName("rootElementCategory");
        	entryCategory.setHidden(Boolean.TRUE);
    	}
    	ComboBoxField selectorField = (ComboBoxField) (Object) getDocument().getDefaultWidget("rootType");
    	selectorField.addChangeListener(new ChangeListener() {
            public void onChange(ChangeEvent event) {
                // The handler reads the field's current value rather than the event.
                onChangeFldOuputChoice();
            }
        });
    	return super.onAfterLoad();
	}
    
    /**
     * Triggered when rootType field has changed.
     */
    protected void onChangeFldOuputChoice() {
        String s = (String) getDocument().getAbstractFieldByName("rootType").getValue();
        // Any value other than "folder", null included, shows the category selector. For example,
        // "folder" passes FALSE for the folder entry and TRUE for the category entry.
        if ("folder".equals(s)) {
            showHideRootSelector(Boolean.FALSE, Boolean.TRUE);
        } else {
            showHideRootSelector(Boolean.TRUE, Boolean.FALSE);
        }
    }

    /**
     * Shows/hides rootElementFolder/rootElementCategory
     */
	protected void showHideRootSelector(final Boolean selectorFolderBoolean, final Boolean selectorCategoryBoolean) {
    	
    	// Both values are cleared before switching, so a choice made under the previous root type
    	// is not kept in the selector that becomes hidden.
    	getDocument().getAbstractFieldByName("rootElementFolder").setValue(null);
    	getDocument().getAbstractFieldByName("rootElementCategory").setValue(null);

        CtlSection.Entry entryFolder = getForm().getEntryByName("rootElementFolder");
        // TRUE hides the entry, and FALSE shows it.
        entryFolder.setHidden(selectorFolderBoolean);
    	
        CtlSection.Entry entryCategory = getForm().getEntryByName("rootElementCategory");
        entryCategory.setHidden(selectorCategoryBoolean);
    }
}
