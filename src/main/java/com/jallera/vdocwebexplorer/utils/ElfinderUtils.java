package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdp.ui.framework.foundation.Navigator;

/**
 * This is utility class to handle elFinder resources.
 */
public class ElfinderUtils {

    private ElfinderUtils() {
    }

    /**
     * Run refresh.
     */
    public static void refresh() {
        // Runs after the page loads, and does nothing when the page has no elfinder element.
        Navigator.getNavigator().getRootNavigator().addRenderScriptAfterLoad("if($('.elfinder').length){$('.elfinder').elfinder('instance').sync();}");
    }

    /**
     * Display a localized client message.
     *
     * @param userMessage the user message key
     */
    public static void showLocalizedClientMessage(final String userMessage) {
        // The translation is placed verbatim between double quotes in the generated script.
        Navigator.getNavigator().getRootNavigator().addRenderScriptAfterLoad("displayMessage(\"" + I18nUtils.getTranslation(userMessage) + "\")");
    }

}
