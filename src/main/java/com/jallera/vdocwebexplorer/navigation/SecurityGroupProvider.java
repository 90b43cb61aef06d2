/*
 * Group shown around the explorer's security lightbox, adding a close button and a title naming
 * the selected element. Its static helper turns the context's "parameters" JSON into a library
 * element. It reads the first hash of the "hashes" array, decodes it to a protocol URI and looks
 * it up, and SecurityFormProvider calls it too. readyState obtains its own library module for the
 * title lookup and releases it in a finally block.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.providers.BaseGroupProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractGroup;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class SecurityGroupProvider extends BaseGroupProvider {

    private static final Logger LOG = Logger.getLogger(SecurityGroupProvider.class);

    public SecurityGroupProvider(INavigateContext pObjNavigateContext, CtlAbstractGroup pObjAbstractGroup) {
        super(pObjNavigateContext, pObjAbstractGroup);
    }

    /**
     * Shared by the close button created in readyState; a click closes the group on the client
     * side.
     */
    private ActionListener closeButtonListener = new ActionListener() {
        public void onClick(ActionEvent pObjEvent) {
            abstractGroup.closeClient();
        }
    };

    @Override
    public void readyState() {
        // Add close button
        CtlButton closeButton = abstractGroup.createButton("close", new CtlLocalizedText("LG_CLOSE"), true,
                closeButtonListener);
        abstractGroup.getButtonsContainer().add(closeButton);

        ILibraryModule libraryModule = Modules.getLibraryModule();

        try {
            abstractGroup.setLabel(new CtlText(getStaticString("LG_WEBEXPLORER_SECURITY_LIGHTBOX_TITLE",
                    getLibraryElementFromContext(context, libraryModule).getName())));
        } catch (JSONException | ModuleException exec) {
            LOG.error(exec);
        } finally {
            // Released even when the element lookup throws, since this method obtained the module
            // itself.
            Modules.releaseModule(libraryModule);
        }

    }

    /**
     * The caller owns the library module passed in and decides when to release it; only the first
     * hash is read, and a missing "hashes" array or a hash that is not a string makes the JSON
     * access fail.
     */
    public static ILibraryElement getLibraryElementFromContext(INavigateContext context, ILibraryModule libraryModule)
            throws JSONException, ModuleException {
        JSONObject parameters = (JSONObject) context.getParameterObject("parameters");

        String fileHash = (String) parameters.getJSONArray("hashes").get(0);
        String protocolURI = URIUtils.decodeProtocolURI(fileHash);
        return (ILibraryElement) libraryModule.getElementByProtocolURI(protocolURI);
    }
}
