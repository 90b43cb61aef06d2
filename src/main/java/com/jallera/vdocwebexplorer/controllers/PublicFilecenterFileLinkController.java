/*
 * Streams the content behind a public link. The decrypted "f" parameter names either a library
 * file or, when no library file matches, a process attachment that the file manager finds by the
 * URI's leaf path. It answers 404 when neither exists. Otherwise the first attachment is sent
 * inline, typed by its extension. A library file with no attachments falls through to the base
 * controller's doProcess.
 */
package com.jallera.vdocwebexplorer.controllers;

import com.axemble.fc.FCManagers;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.jallera.sdk.commons.utils.MimeTypeUtils;
import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class PublicFilecenterFileLinkController extends AbstractFilecenterFileController {
    @Override
    public IExecutionContext doProcess(final IExecutionContext ec) throws IOException {
        final ILibraryModule libraryModule = Modules.getLibraryModule();
        try {
            final IFile file = this.getFile(ec);
            // else a process attachment, found by its URI as the viewer finds one
            final String fileUri = this.getFileUri(ec);
            // The file manager is queried only when no library file matched and a URI was
            // supplied.
            final IAttachment processAttachment = file != null || fileUri == null ? null
                    : FCManagers.getFileManager().getDBFile(PathUtils.getLeafPath(fileUri));

            if (file == null && processAttachment == null) {
                ec.getResponse().setStatus(404);
                return ec;
            }
            // retrieve the file informations
            final Collection<IAttachment> attachments = file == null ? List.of(processAttachment) : libraryModule.getAttachments(file);

            if (!attachments.isEmpty()) {
                final IAttachment attachment = attachments.iterator().next();
                ec.getResponse().setContentType(
                        MimeTypeUtils.getContentTypeByExt("."
                                + FilenameUtils.getExtension(attachment.getShortName())));

                ec.getResponse().setHeader("Content-Disposition",
                        "inline; filename=\"" + attachment.getShortName() + "\"");
                // try-with-resources closes the attachment stream even if copying fails.
                try (InputStream content = attachment.getInputStream()) {
                    IOUtils.copy(content, ec.getResponse().getOutputStream());
                }
                return ec;
            }
        } catch (final ModuleException e) {
            this.LOGGER.error(e);
            ec.getResponse().setStatus(500);
            return ec;
        } finally {
            Modules.releaseModule(libraryModule);
        }
        // Reached only for a library file that has no attachments.
        return super.doProcess(ec);
    }

    /**
     * Ignores the request body; everything needed comes from the "f" parameter.
     */
    @Override
    public void parseRequest(final IExecutionContext.IRequest iRequest) throws IOException {
    }

}
