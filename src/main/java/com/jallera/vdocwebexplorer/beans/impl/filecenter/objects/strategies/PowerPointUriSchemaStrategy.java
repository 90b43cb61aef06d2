/*
 * Recognizes the PowerPoint family of file extensions and gives the ms-powerpoint prefix through
 * its getPrefix override.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies;

import java.util.Arrays;
import java.util.List;

public class PowerPointUriSchemaStrategy extends AbstractOfficeUriSchemaStrategy implements OfficeUriSchemaStrategy {

    private static final List<String>   MANAGED_EXTENSIONS  = Arrays.asList("ppt", "pot", "pps", "pptx", "pptm", "potx",
            "potm", "ppsx", "ppsm", "ppam", "sldx", "sldm");

    private static final String         PREFIX              = "ms-powerpoint";


    @Override
    public boolean isManaged(final String extension) {
        // Matching is exact and case-sensitive, so "PPTX" or ".pptx" is not managed, and a null
        // extension gives false.
        return MANAGED_EXTENSIONS.contains(extension);
    }

    @Override
    protected String getPrefix() {
        return PREFIX;
    }

}
