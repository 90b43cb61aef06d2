/*
 * Bridges client Ajax calls to platform screens. render returns an Ajax caller bound to this
 * navigation. call reads a JSON payload naming a screen class and action, then opens that screen
 * in the "lightbox" part. The payload's "parameters" object is forwarded under the same name,
 * which the edit, notify and security forms read to find the selected hashes.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.navigations.BaseNavigation;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.utils.VDocUIHelper;
import com.jallera.ui.IAjaxCallable;
import com.jallera.ui.widgets.CtlAjaxCaller;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class OpenScreenNavigation extends BaseNavigation implements IAjaxCallable {

    private final static Logger LOG = Logger.getLogger(OpenScreenNavigation.class);

    /**
     * Simple constructor, needed for SDK
     * 
     * @param pObjNavigateContext provided by the platform
     */
    public OpenScreenNavigation(INavigateContext pObjNavigateContext) {
        super(pObjNavigateContext);
    }

    @Override
    public IWritable render() {
        return new CtlAjaxCaller(this);
    }

    @Override
    public void call(String pStrEvent, JSONObject pObjDatas) {
        NavigateContext context = new NavigateContext();

        try {
            // Expects the payload to hold a "screen" object with "name" and "action", plus a
            // "parameters" object; if any is missing, the JSON error is logged and nothing opens.
            context.setClassName(pObjDatas.getJSONObject("screen").getString("name"));
            context.setMethodName(pObjDatas.getJSONObject("screen").getString("action"));
            context.setParameter("parameters", pObjDatas.getJSONObject("parameters"));
            context.setPartName("lightbox");

            VDocUIHelper.navigateFromTarget(context, "lightbox", 0);
        } catch (JSONException exec) {
            LOG.error(exec);
        }

    }

    public String getName() {
        return "webexplorerScreenOpen";
    }

}
