package com.jallera.vdocwebexplorer.viewer.navigation;

/**
 * Kinds of display a file can get, including the fallbacks for files that can't be shown.
 */
public enum ViewerType {

    /**
     * The OFFICE
     */
    OFFICE,

    /**
     * The IMAGE
     */
    IMAGE,

    /**
     * The FILE 3D
     */
    FILE3D,

    /**
     * When the file has no extension
     */
    NOEXTENSION,

    /**
     * When the viewer don't support the file extension
     */
    NOTSUPPORTEDEXTENSION,

    /**
     * When an error occurred, so the file can't be displayed
     */
    EXCEPTION,
}
