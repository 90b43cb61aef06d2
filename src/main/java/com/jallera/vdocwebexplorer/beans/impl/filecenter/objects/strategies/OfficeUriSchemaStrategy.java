package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies;

import com.axemble.vdoc.sdk.interfaces.IFile;

/**
 * Interface of Office URI strategy
 */
public interface OfficeUriSchemaStrategy {

    /**
     * Returns <b>true</b> if the given extension belongs to the strategy.
     *
     * @param extension
     *        - The extension
     * @return <b>true</b> if the given extension belongs to the strategy
     */
    boolean isManaged(String extension);

    /**
     * Returns the office link schema.
     *
     * @param file
     *        - The {@link IFile}
     * @param canWrite
     *        - <b>true</b> if the connected user has the writing permission on the file.
     *
     * @return The office link schema.
     */
    String getSchema(IFile file, boolean canWrite);
}
