package com.jallera.vdocwebexplorer.beans.custom.buttons;

import org.codehaus.jettison.json.JSONException;

/**
 * Class representing a custom button to run a screen.
 */
public class ScreenCustomButton extends AbstractCustomButton implements ICustomButton {

    /**
     * Get screen name to run.
     *
     * @return screen name to run
     */
    public String getScreenName() {
        try {
            // getString throws when the key is missing, so an unset screen name gives null instead
            // of an exception.
            return parameters.getString("screenName");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Set screen name to run.
     *
     * @param screenName screen name to run
     * @return this
     */
    public ScreenCustomButton setScreenName(final String screenName) {
        try {
            // This is the same key addParameter writes to, so either call can overwrite the other.
            parameters.put("screenName", screenName);
            return this;
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so the setter can stay chainable
            // without a throws clause.
            throw new IllegalStateException("screenName can't be set", e);
        }
    }

    /**
     * Get screen action to run.
     *
     * @return screen action to run
     */
    public String getScreenAction() {
        try {
            // Gives null when no screen action has been set.
            return parameters.getString("screenAction");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Set screen action to run.
     *
     * @param screenAction screen action to run
     * @return this
     */
    public ScreenCustomButton setScreenAction(final String screenAction) {
        try {
            parameters.put("screenAction", screenAction);
            return this;
        } catch (JSONException e) {
            throw new IllegalStateException("screenAction can't be set", e);
        }
    }

    @Override
    public CustomButtonType getType() {
        return CustomButtonType.SCREEN;
    }
}
