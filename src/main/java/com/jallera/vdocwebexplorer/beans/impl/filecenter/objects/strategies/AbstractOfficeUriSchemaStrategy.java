package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;

/**
 * Abstract Office URL strategy
 */
public abstract class AbstractOfficeUriSchemaStrategy implements OfficeUriSchemaStrategy {

    private static final String OPEN_FOR_EDIT   = ":ofe|u|";

    private static final String OPEN_FOR_VIEW   = ":ofv|u|";


    /**
     * Returns the path of the given {@link IFile}.
     *
     * @param file
     *        - The file
     *
     * @return The path
     */
    private String getPath(final IFile file) {

        StringBuilder path = new StringBuilder();
        IFolder parent = file.getParentFolder();
        path.append(file.getName());
        while (parent.getParentFolder() != null) {
            path.insert(0, "/").insert(0, parent.getName());
            parent = parent.getParentFolder();
        }
        path.insert(0, "/").insert(0, file.getLibrary().getName());
        return path.toString();
    }

    /**
     * Returns the subclass specific prefix.
     *
     * @return The subclass specific prefix.
     */
    protected abstract String getPrefix();


    @Override
    public String getSchema(final IFile file, final boolean canWrite) {

        return this.getPrefix() + (canWrite ? OPEN_FOR_EDIT : OPEN_FOR_VIEW)
                + EzsToken.getSiteModule().getExecutionContext().getRequest().getBaseUrl() + "/filecenter/"
                + this.getPath(file);
    }

}
