package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies;

import java.util.ArrayList;
import java.util.List;

/**
 * Office URI schemas factory
 */
public class OfficeUriSchemesFactory {

    /**
     * This must stay declared before INSTANCE. Static fields initialise in textual order, and the
     * constructor adds to this list.
     */
    private static final List<OfficeUriSchemaStrategy> officeUriSchemesStrategies   = new ArrayList<>();

    private static OfficeUriSchemesFactory             INSTANCE                     = new OfficeUriSchemesFactory();


    private OfficeUriSchemesFactory() {

        officeUriSchemesStrategies.add(new WordUriSchemaStrategy());
        officeUriSchemesStrategies.add(new PowerPointUriSchemaStrategy());
        officeUriSchemesStrategies.add(new ExcelUriSchemaStrategy());
    }


    /**
     * Returns the {@link OfficeUriSchemaStrategy} corresponding to the given extension.
     *
     * @param extension
     *        - the extension
     * @return The {@link OfficeUriSchemaStrategy} corresponding to the given extension.
     */
    public OfficeUriSchemaStrategy getOfficeUriSchema(final String extension) {

        // The first strategy that matches wins, in the order Word, PowerPoint, Excel.
        for (OfficeUriSchemaStrategy officeUriSchemaStrategy : officeUriSchemesStrategies) {
            if (officeUriSchemaStrategy.isManaged(extension)) {
                return officeUriSchemaStrategy;
            }
        }
        // Returns null when no strategy manages the extension, and also for a null extension, so
        // callers must check the result.
        return null;
    }

    /**
     * Returns the {@link OfficeUriSchemesFactory} instance
     *
     * @return the {@link OfficeUriSchemesFactory} instance
     */
    public static OfficeUriSchemesFactory getInstance() {
        return INSTANCE;
    }

}
