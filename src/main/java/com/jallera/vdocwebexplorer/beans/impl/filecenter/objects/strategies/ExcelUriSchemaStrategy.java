/*
 * Maps Excel file extensions to the "ms-excel" prefix, and the inherited getSchema builds the full
 * link from this prefix, the edit or view marker and the file's encoded path.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies;

import java.util.Arrays;
import java.util.List;

/**
 * Excel URI strategy
 */
public class ExcelUriSchemaStrategy extends AbstractOfficeUriSchemaStrategy {

    private static final List<String>   MANAGED_EXTENSIONS  = Arrays.asList("xls", "xlt", "xlm", "xlsx", "xlsm", "xltx",
            "xltm");

    private static final String         PREFIX              = "ms-excel";


    @Override
    protected String getPrefix() {
        return PREFIX;
    }

    @Override
    public boolean isManaged(final String extension) {
        // Matching is exact and case-sensitive, so "XLSX" or ".xlsx" is not managed.
        return MANAGED_EXTENSIONS.contains(extension);
    }

}
