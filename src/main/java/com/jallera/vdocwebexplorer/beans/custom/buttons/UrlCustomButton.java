package com.jallera.vdocwebexplorer.beans.custom.buttons;

import org.codehaus.jettison.json.JSONException;

/**
 * Class representing a custom button to access an URL.
 */
public class UrlCustomButton extends AbstractCustomButton implements ICustomButton {

    /**
     * Get URL to access.
     *
     * @return URL to access
     */
    public String getUrl() {
        try {
            // Gives null when no "url" has been set, because getString throws for a missing key.
            return parameters.getString("url");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Set URL to access.
     *
     * @param url URL to access
     * @return this
     */
    public UrlCustomButton setUrl(final String url) {
        try {
            // Stored in the same object that getParameters returns.
            parameters.put("url", url);
            return this;
        } catch (JSONException e) {
            // Rethrown unchecked so the setter stays chainable.
            throw new IllegalStateException("Url can't be set", e);
        }
    }

    @Override
    public CustomButtonType getType() {
        return CustomButtonType.URL;
    }

}
