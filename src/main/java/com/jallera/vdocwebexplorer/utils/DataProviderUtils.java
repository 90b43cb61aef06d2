package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerDataProvider;

public class DataProviderUtils {

    private DataProviderUtils() {
    }

    /**
     * This method is used to retrieve a Data Provider class from its ClassName property
     *
     * @param dataProviderClassName the fully qualified class name
     * @return the data provider class
     */
    public static Class<IWEBExplorerDataProvider> getDataProviderClass(final String dataProviderClassName) {
        // The cast is unchecked, so a class that does not implement IWEBExplorerDataProvider fails
        // only when used. A missing class becomes an SDKException.
        try {
            return (Class<IWEBExplorerDataProvider>) Class.forName(dataProviderClassName);
        } catch (ClassNotFoundException ex) {
            throw new SDKException(ex);
        }
    }
}
