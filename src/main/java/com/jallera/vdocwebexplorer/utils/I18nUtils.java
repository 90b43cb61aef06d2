/*
 * Looks up static localized strings through the portal module, acquiring it for each lookup and
 * releasing it in a finally block.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.modules.IPortalModule;

import org.apache.commons.lang3.StringUtils;

public class I18nUtils {

    private I18nUtils() {
    }

    public static String getTranslation(String key) {
        IPortalModule portalModule = null;
        try {
            portalModule = Modules.getPortalModule();
            return portalModule.getStaticString(key);
        } finally {
            Modules.releaseModule(portalModule);
        }
    }

    /**
     * Null, empty or non-LG_ keys return unchanged without acquiring the portal module; "Save"
     * stays "Save", while "LG_SAVE" is looked up.
     */
    protected static String translateLGStrings(String key) {
        // only keys starting with "LG_" are translated, others are returned as is
        if (StringUtils.isNotEmpty(key) && key.startsWith("LG_")) {
            IPortalModule portalModule = Modules.getPortalModule();
            try {
                return portalModule.getStaticString(key);
            } finally {
                Modules.releaseModule(portalModule);
            }
        }
        return key;
    }
}
