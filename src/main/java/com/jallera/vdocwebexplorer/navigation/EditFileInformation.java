/*
 * Opens the file center's document edit form for one file picked in the explorer. The form's
 * context carries a JSON "parameters" object, as passed on by OpenScreenNavigation. Only the first
 * entry of its "hashes" array is used. That hash is decoded to a protocol URI and looked up, and
 * the platform identifiers are written into the context before the inherited form reads them.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.filecenter.ui.providers.forms.FCEditdocumentFormProvider;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.jallera.vdocwebexplorer.utils.ElfinderUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class EditFileInformation extends FCEditdocumentFormProvider {

    private static final Logger LOG = Logger.getLogger(EditFileInformation.class);

    public EditFileInformation(INavigateContext pObjNavigateContext, AbstractDocument pObjAbstractDocument,
            CtlAbstractForm pObjAbstractForm) {
        super(pObjNavigateContext, pObjAbstractDocument, pObjAbstractForm);
    }

    @Override
    public boolean prepareData() {
        try {
            JSONObject parameters = (JSONObject) context.getParameterObject("parameters");
            // Only the first selected hash is used; any further selections are ignored.
            String fileHash = (String) parameters.getJSONArray("hashes").get(0);
            String protocolURI = URIUtils.decodeProtocolURI(fileHash);
            IFile file = (IFile) this.getLibraryModule().getElementByProtocolURI(protocolURI);
            // The context is filled before super.prepareData() runs so the inherited form sees the
            // file's library, id and parent folder; on a lookup or JSON failure the error is only
            // logged and the inherited preparation still runs.
            context.setParameter("libraryId", file.getLibrary().getProtocolURI());
            context.setObjectName(file.getId().toString());
            context.setParameter("folderparent_id", file.getParentFolder().getId().toString());
        } catch (ModuleException | JSONException exc) {
            LOG.error("Error while preparing the FCEditdocumentFormProvider", exc);
        }
        return super.prepareData();
    }

    @Override
    public boolean save() {
        // The explorer refresh is requested before the inherited save runs, whatever that save
        // returns.
        ElfinderUtils.refresh();
        return super.save();
    }
}
