package com.jallera.vdocwebexplorer.beans.custom.buttons;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Interface to be implemented by each class representing a custom button.
 */
public interface ICustomButton {

    /**
     * Get name of the button.
     *
     * @return name of the button
     */
    String getName();

    /**
     * Get label of the button.
     *
     * @return label of the button
     */
    String getLabel();

    /**
     * Get position of the button on the top bar.
     *
     * @return position of the button on the top bar
     */
    int getPositionTopBar();

    /**
     * Get position of the button on the navigation bar.
     *
     * @return position of the button on the navigation bar
     */
    int getPositionNavBar();

    /**
     * Get position of the button on the folders context menu.
     *
     * @return position of the button on the folders context menu
     */
    int getPositionFolder();

    /**
     * Get position of the button on the files context menu.
     *
     * @return position of the button on the files context menu
     */
    int getPositionFile();

    /**
     * Is the button enable for read right only.
     *
     * @return true if the button is enable for read right only, false otherwise
     */
    boolean isEnableForReadRight();

    /**
     * The selection of an item is mandatory.
     *
     * @return true if the selection of an item is mandatory, false otherwise
     */
    boolean isSelectedItemMandatory();

    /**
     * Get type of the button.
     *
     * @return type of the button
     */
    CustomButtonType getType();

    /**
     * Get the parameters needed for the button.
     *
     * @return parameters needed for the button as a JSONObject
     */
    JSONObject getParameters();

    /**
     * Add a parameter to the JSON object needed for the button.
     *
     * @param key   parameters key to add
     * @param value parameters value to add
     * @return the parameters
     * @throws JSONException if the parameter can't be added
     */
    JSONObject addParameter(final String key, final String value) throws JSONException;

    /**
     * CustomButtonType enum.
     */
    public enum CustomButtonType {
        /** URL type. */
        URL,
        /** JAVASCRIPT type. */
        JAVASCRIPT,
        /** SCREEN type. */
        SCREEN
    }
}
