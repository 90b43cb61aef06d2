package com.jallera.vdocwebexplorer.beans.custom.buttons;

import org.codehaus.jettison.json.JSONException;

/**
 * Class representing a custom button to execute a javascript.
 */
public class ScriptCustomButton extends AbstractCustomButton implements ICustomButton {

    /**
     * Get script to execute.
     *
     * @return script to execute
     */
    public String getScript() {
        try {
            // A missing "script" key makes getString throw, and null is returned instead.
            return parameters.getString("script");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Set script to execute.
     *
     * @param script script to execute
     * @return this
     */
    public ScriptCustomButton setScript(final String script) {
        try {
            // Kept as a plain string under "script" in the shared parameters, so addParameter with
            // that key overwrites it.
            parameters.put("script", script);
            return this;
        } catch (JSONException e) {
            // Rethrown unchecked so the setter can return this without a throws clause.
            throw new IllegalStateException("script can't be set", e);
        }
    }

    @Override
    public CustomButtonType getType() {
        return CustomButtonType.JAVASCRIPT;
    }
}
