package com.jallera.vdocwebexplorer.beans.custom.buttons;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Class representing a custom button.
 */
public abstract class AbstractCustomButton implements ICustomButton {

    protected String name;
    protected String label;
    /**
     * Each position stays -1 until its setter is called. No range is checked, so any int is
     * accepted.
     */
    protected int positionTopBar = -1;
    protected int positionNavBar = -1;
    protected int positionFolder = -1;
    protected int positionFile = -1;
    /**
     * Both flags default to true.
     */
    protected boolean enableForReadRight = true;
    protected boolean selectedItemMandatory = true;
    /**
     * Each button owns its own parameters object. Subclass setters store their typed values here
     * under fixed keys such as "url", "script", "screenName" and "screenAction".
     */
    protected JSONObject parameters = new JSONObject();

    @Override
    public String getName() {
        return name;
    }

    /**
     * Set name of the button.
     *
     * @param name name to set
     * @return this
     */
    public AbstractCustomButton setName(final String name) {
        // Setters return this for chaining. Because the return type is AbstractCustomButton,
        // subclass setters such as setUrl must come first in a chain, for example new
        // UrlCustomButton().setUrl(u).setName(n).
        this.name = name;
        return this;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Set label of the button.
     *
     * @param label label to set
     * @return this
     */
    public AbstractCustomButton setLabel(final String label) {
        this.label = label;
        return this;
    }

    @Override
    public int getPositionTopBar() {
        return positionTopBar;
    }

    /**
     * Set position of the button on the top bar.
     *
     * @param positionTopBar position of the button on the top bar
     * @return this
     */
    public AbstractCustomButton setPositionTopBar(final int positionTopBar) {
        this.positionTopBar = positionTopBar;
        return this;
    }

    @Override
    public int getPositionNavBar() {
        return positionNavBar;
    }

    /**
     * Set position of the button on the navigation bar.
     *
     * @param positionNavBar position of the button on the navigation bar
     * @return this
     */
    public AbstractCustomButton setPositionNavBar(final int positionNavBar) {
        this.positionNavBar = positionNavBar;
        return this;
    }

    @Override
    public int getPositionFolder() {
        return positionFolder;
    }

    /**
     * Set position of the button on the folders context menu.
     *
     * @param positionFolder position of the button on the folders context menu
     * @return this
     */
    public AbstractCustomButton setPositionFolder(final int positionFolder) {
        this.positionFolder = positionFolder;
        return this;
    }

    @Override
    public int getPositionFile() {
        return positionFile;
    }

    /**
     * Set position of the button on the files context menu.
     *
     * @param positionFile position of the button on the files context menu
     * @return this
     */
    public AbstractCustomButton setPositionFile(final int positionFile) {
        this.positionFile = positionFile;
        return this;
    }

    @Override
    public boolean isEnableForReadRight() {
        return enableForReadRight;
    }

    /**
     * Declare if the button has to be enable for read right only.
     *
     * @param enableForReadRight declare if the button has to be enable for read right only
     * @return this
     */
    public AbstractCustomButton setEnableForReadRight(final boolean enableForReadRight) {
        this.enableForReadRight = enableForReadRight;
        return this;
    }

    @Override
    public boolean isSelectedItemMandatory() {
        return selectedItemMandatory;
    }

    /**
     * Declare if a selected item is mandatory.
     *
     * @param selectedItemMandatory declare if a selected item is mandatory
     * @return this
     */
    public AbstractCustomButton setSelectedItemMandatory(final boolean selectedItemMandatory) {
        this.selectedItemMandatory = selectedItemMandatory;
        return this;
    }

    @Override
    public JSONObject getParameters() {
        // Returns the field itself, so changes made through it by the caller show up in this
        // button.
        return parameters;
    }

    @Override
    public JSONObject addParameter(final String key, final String value) throws JSONException {
        // An existing key is replaced, including keys written by subclass setters.
        // addParameter("url", x) changes what getUrl returns.
        parameters.put(key, value);
        return parameters;
    }

}
