/*
 * Security form for a single explorer file or folder, built on the file center's security form.
 * Its constructor resolves the selected element through SecurityGroupProvider's shared helper. It
 * then writes the element id and its library's name and URI into the navigation context, and
 * titles the lightbox with the element's name.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.filecenter.ui.providers.forms.FCSecurityFormProvider;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.widgets.CtlText;

import org.codehaus.jettison.json.JSONException;

public class SecurityFormProvider extends FCSecurityFormProvider {

    private static final Logger LOG = Logger.getLogger(SecurityFormProvider.class);

    public SecurityFormProvider(INavigateContext pObjNavigateContext, AbstractDocument pObjAbstractDocument,
            CtlAbstractForm pObjAbstractForm) {
        super(pObjNavigateContext, pObjAbstractDocument, pObjAbstractForm);

        try {
            ILibraryElement libraryElement = SecurityGroupProvider.getLibraryElementFromContext(pObjNavigateContext, getLibraryModule());
            // The element id becomes the context object name for the inherited security form.
            pObjNavigateContext.setObjectName(libraryElement.getId().toString());

            ILibrary library = null;
            // Only files and folders carry a library here; any other element type throws
            // IllegalArgumentException, which the catch below does not take, so it leaves the
            // constructor.
            if (libraryElement instanceof IFile) {
                library = ((IFile) libraryElement).getLibrary();
            } else if (libraryElement instanceof IFolder) {
                library = ((IFolder) libraryElement).getLibrary();
            } else {
                throw new IllegalArgumentException("Not supported library element type : " + libraryElement.getName());
            }

            abstractForm.setLabel(new CtlText(getStaticString("LG_WEBEXPLORER_SECURITY_LIGHTBOX_TITLE", libraryElement.getName())));
            pObjNavigateContext.setParameter("libraryName", library.getName());
            pObjNavigateContext.setParameter("libraryId", library.getProtocolURI());
        } catch (JSONException | ModuleException exc) {
            LOG.error(exc);
        }
    }

    @Override
    public void readyState() {
        super.readyState();
    }

}
