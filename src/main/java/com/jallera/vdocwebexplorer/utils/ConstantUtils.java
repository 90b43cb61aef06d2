package com.jallera.vdocwebexplorer.utils;

/**
 * The type Constant.
 *
 */
public class ConstantUtils {

    /**
     * The constant FLD_ROOT_TYPE_CHOICE.
     */
    public static final String FLD_ROOT_TYPE_CHOICE = "rootType";
    /**
     * The constant FLD_ROOT_TYPE_VALUE_FOLDER.
     */
    public static final String FLD_ROOT_TYPE_VALUE_FOLDER = "folder";
    /**
     * The constant FLD_ROOT_ELEMENT_FOLDER.
     */
    public static final String FLD_ROOT_ELEMENT_FOLDER = "rootElementFolder";
    /**
     * The constant FLD_ROOT_ELEMENT_CATEGORY.
     */
    public static final String FLD_ROOT_ELEMENT_CATEGORY = "rootElementCategory";
}
