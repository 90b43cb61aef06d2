/*
 * Renders a generic explorer component. It collects the component's settings, the site name and
 * free-form provider parameters into one map. That map becomes a URL query string for the client,
 * and the same map initializes the configured data provider. The provider then supplies the
 * disallowed actions and custom buttons.
 */
package com.jallera.vdocwebexplorer.components.controllers;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.utils.StringUtils;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerDataProvider;
import com.jallera.vdocwebexplorer.utils.DataProviderUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * VDocWebExplorerComponentController.
 */
public class VDocWebExplorerComponentController extends AbstractVDocWebExplorerComponentController {

    /**
     * Order matters here: the custom parameters are merged after "site", so a custom line
     * "site=..." or "userContext=..." replaces those values. "copyOverwrite" is put after the
     * merge, so it is always "0" whatever the custom text holds.
     */
    protected void prepareModel(IRenderModel iRenderModel) throws Exception {
        String dataProviderClass = (String) getComponent().getValue("dataProviderClass");
        String userContext = (String) getComponent().getValue("userContext");
        Map<String, Object> mParameters = new HashMap<>();
        mParameters.put("dataProviderClass", dataProviderClass);
        mParameters.put("userContext", userContext);
        // Manages many websites.
        mParameters.put("site", getSiteModule().getExecutionContext().getSite().getName());

        // Add custom parameters.
        mParameters.putAll(splitStringToMap((String) getComponent().getValue("dataProviderParams")));

        // Add advanced parameters.
        mParameters.put("copyOverwrite", "0");

        // The client gets the whole map as a single query string, for example
        // "?site=main&copyOverwrite=0&".
        iRenderModel.setValue("dataProviderParameters", getStringParameters(mParameters));
        iRenderModel.setValue("serverBaseUrl", EzsToken.getSiteModule().getExecutionContext().getRequest().getBaseUrl());

        // Add language correspondance between vDoc and web explorer.
        if (StringUtils.isEmpty(getSiteModule().getLoggedOnUser().getLanguage())) {
            // A user with no language set falls back to "fr".
            iRenderModel.setValue("language", "fr");
        } else {
            iRenderModel.setValue("language", getSiteModule().getLoggedOnUser().getLanguage());
        }

        // The provider class is resolved from its configured name and created through its
        // no-argument constructor. It is initialized with the same map that was serialized above,
        // so the client and the provider see the same parameters.
        Class<IWEBExplorerDataProvider> c = DataProviderUtils.getDataProviderClass(dataProviderClass);
        try (IWEBExplorerDataProvider dataProvider = c.newInstance()) {
            dataProvider.init(mParameters, getSiteModule().getLoggedOnUser());
            iRenderModel.setValue("elFinderNotAllowedActions", dataProvider.getNotAllowedActions());
            iRenderModel.setValue("customButtons", dataProvider.getCustomButtons());
            dataProvider.close();
        }
    }

    /**
     * Method to split String like a content of a properties file to a map using
     * "=" char.
     * 
     * @param in
     *            the string
     * @return the corresponding map
     */
    protected Map<String, String> splitStringToMap(String in) {
        // Worked example: the input "a = 1\n# c\nb\r\nx=y=z" gives {a="1", b=null, x="y=z"}. Null
        // or empty input gives an empty map.
        Map<String, String> m = new HashMap<>();
        if (!StringUtils.isEmpty(in)) {
            String[] lignes = in.trim().split("\n");
            for (String line : lignes) {
                // A line counts as a comment if it starts with '#' after trimming, so indented
                // comments are skipped too.
                if (!line.trim().startsWith("#")) {
                    // Removes the '\r' of Windows line endings, so a line such as "b\r" is stored
                    // as key "b".
                    line = line.replaceAll("\r", "");
                    if (!StringUtils.isEmpty(line)) {
                        // The limit of 2 splits only at the first '=', so any later '=' stays part
                        // of the value.
                        String[] lineTab = line.split("=", 2);
                        if (lineTab.length >= 2) {
                            m.put(lineTab[0].trim(), lineTab[1].trim());
                        } else {
                            // A line with no '=' becomes a key mapped to null, and this key is not
                            // trimmed.
                            m.put(line, null);
                        }
                    }
                }
            }
        }
        return m;
    }

    /**
     * Generate the url parameters. Append '?'. Append on each key:
     * "key=[key_value]". Append '&' after each parameters.
     * 
     * @param mParameters
     *            the map which contains all the parameters
     * @return the generated string
     */
    private String getStringParameters(Map<String, Object> mParameters) throws UnsupportedEncodingException {
        // Every value goes through String.valueOf, so a null becomes the text "null". The output
        // always starts with '?' and ends with '&'; an empty map gives "?". The order of the pairs
        // follows HashMap iteration.
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append('?');
        for (String key : mParameters.keySet()) {
            paramsBuilder.append(key).append('=').append(URLEncoder.encode(String.valueOf(mParameters.get(key)), "utf-8")).append('&');
        }
        return paramsBuilder.toString();
    }
}
