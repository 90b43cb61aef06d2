/*
 * Prepares the navigation context for the subscriptions group and gives the group a close button.
 * The constructor reads the JSON "parameters" context object and decodes its "root" value into a
 * protocol URI stored as LIBRARY_ID. It also copies the categoryMode value into the context.
 * SubscriptionsFrequencyNavigation later reads LIBRARY_ID to find the library. readyState adds a
 * button whose listener closes the client through the group.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.providers.BaseGroupProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractGroup;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class SubscriptionsGroupProvider extends  BaseGroupProvider {

    private static final Logger LOG = Logger.getLogger(SubscriptionsGroupProvider.class);

    /** The name of the library id context parameter.*/
    public static final String LIBRARY_ID = "libraryid";

    /** The name of the category mode context parameter.*/
    public static final String CATEGORY_MODE = "categoryMode";

    

	public SubscriptionsGroupProvider(INavigateContext context,	CtlAbstractGroup abstractGroup) {
		super(context, abstractGroup);
		ILibraryModule lb = Modules.getLibraryModule();
		try {
			JSONObject parameters = (JSONObject) context.getParameterObject("parameters");
			
			// getString throws JSONException for a missing key, which is only logged. A missing
			// "root" leaves both parameters unset, because categoryMode is copied after it.
			String libraryHash = parameters.getString("root");
			context.setParameter(LIBRARY_ID, URIUtils.decodeProtocolURI(libraryHash));
			context.setParameter(CATEGORY_MODE, parameters.getString(CATEGORY_MODE));
		} catch (JSONException e) {
			LOG.error("Error while preparing the SubscriptionsGroupProvider", e);
		} finally {
			Modules.releaseModule(lb);
		}
	}
    
    private ActionListener closeButtonListener = new ActionListener() {
		@Override
		public void onClick(ActionEvent event) {
			abstractGroup.closeClient();
		}
    };
    
    // Adds the close button to the group's buttons container
    @Override
    public void readyState() {
    	// Each click runs closeButtonListener, which calls closeClient on this same group.
    	CtlButton closeButton = abstractGroup.createButton("close", new CtlLocalizedText("LG_CLOSE"), true, closeButtonListener);
		abstractGroup.getButtonsContainer().add(closeButton);
    }

}
