package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Abstract Office URL strategy
 */
public abstract class AbstractOfficeUriSchemaStrategy implements OfficeUriSchemaStrategy {

    private static final String OPEN_FOR_EDIT   = ":ofe|u|";

    private static final String OPEN_FOR_VIEW   = ":ofv|u|";


    /**
     * Returns the URL-encoded path of the given {@link IFile}.
     *
     * @param file
     *        - The file
     *
     * @return The path
     */
    private String getPath(final IFile file) {

        StringBuilder path = new StringBuilder();
        IFolder parent = file.getParentFolder();
        path.append(encode(file.getName()));
        // Walks up to, but not including, the folder that has no parent, so the root's own name
        // never appears and the library name takes its place below. The file must have a parent
        // folder. Example: "a b.docx" in Docs under the root of library Lib gives
        // "Lib/Docs/a%20b.docx".
        while (parent.getParentFolder() != null) {
            path.insert(0, "/").insert(0, encode(parent.getName()));
            parent = parent.getParentFolder();
        }
        path.insert(0, "/").insert(0, encode(file.getLibrary().getName()));
        return path.toString();
    }

    /** The name URL-encoded as a path segment (spaces as %20). */
    private static String encode(final String name) {
        // URLEncoder encodes spaces as "+", which is valid in a form value but not in a path. A
        // literal "+" in a name is already encoded as "%2B", so this replace leaves it alone.
        return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * Returns the subclass specific prefix.
     *
     * @return The subclass specific prefix.
     */
    protected abstract String getPrefix();


    @Override
    public String getSchema(final IFile file, final boolean canWrite) {

        // Example: prefix "ms-word" with write access gives "ms-word:ofe|u|" + base URL +
        // "/filecenter/Lib/Docs/a%20b.docx".
        return this.getPrefix() + (canWrite ? OPEN_FOR_EDIT : OPEN_FOR_VIEW)
                + EzsToken.getSiteModule().getExecutionContext().getRequest().getBaseUrl() + "/filecenter/"
                + this.getPath(file);
    }

}
