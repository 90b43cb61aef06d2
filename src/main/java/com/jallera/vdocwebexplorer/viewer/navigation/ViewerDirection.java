/*
 * Defines the two directions for moving between files, and gives each one a fixed button name
 * string.
 */
package com.jallera.vdocwebexplorer.viewer.navigation;

public enum ViewerDirection {

    /**
     * Previous file
     */
    PREV_FILE("prevButton"),

    /**
     * Next file
     */
    NEXT_FILE("nextButton");


    private final String buttonName;

    private ViewerDirection(final String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * Returns the string given to the constructor, for example "nextButton" for NEXT_FILE.
     */
    public String getButtonName() {

        return buttonName;
    }
}
