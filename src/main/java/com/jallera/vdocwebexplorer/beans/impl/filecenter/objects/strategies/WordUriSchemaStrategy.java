/*
 * Maps Word file extensions to the "ms-word" prefix, which the inherited getSchema puts in front
 * of the edit or view marker, the request base URL and the file's encoded path.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies;

import java.util.Arrays;
import java.util.List;

/**
 * Word Uri strategy
 */
public class WordUriSchemaStrategy extends AbstractOfficeUriSchemaStrategy implements OfficeUriSchemaStrategy {

    private static final List<String>   MANAGED_EXTENSIONS  = Arrays.asList("doc", "dot", "docx", "docm", "dotx", "dotm",
            "docb");

    private static final String         PREFIX              = "ms-word";


    @Override
    public boolean isManaged(final String extension) {
        // Matching is exact and case-sensitive, so "DOCX" or ".docx" is not managed.
        return MANAGED_EXTENSIONS.contains(extension);
    }

    @Override
    protected String getPrefix() {
        return PREFIX;
    }

}
