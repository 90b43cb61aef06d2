/*
 * Serves the thumbnail attached to the library file named by the encrypted "f" parameter, with
 * support for conditional GET. The file is resolved through the base class and then looked up
 * again through this method's library module. The method answers 204 when there is no file or no
 * THUMBNAIL node. It answers 304 when If-Modified-Since is not older than the file's modified
 * date. Otherwise it sets type, name and caching headers and streams the thumbnail.
 */
package com.jallera.vdocwebexplorer.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.webdrive.jdo.beans.JDOAttachedContentNode;
import com.axemble.webdrive.om.DocumentNode;
import com.axemble.webdrive.visitors.UDFileVisitor;
import com.jallera.sdk.commons.utils.MimeTypeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class FilecenterThumbnailController extends AbstractFilecenterFileController {
    @Override
    public IExecutionContext doProcess(final IExecutionContext ec) throws IOException {
        // Formatter for HTTP dates in GMT with English day and month names; it is built per call
        // because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat httpDateFormat = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        final ILibraryModule libraryModule = Modules.getLibraryModule();
        try {
            IFile file = getFile(ec);
            if (file == null) {
                ec.getResponse().setStatus(204);
                return ec;
            }
            // Fetches the file again through the module held by this method.
            file = (IFile) libraryModule.getElementByProtocolURI(file.getProtocolURI());
            final JDOAttachedContentNode apercuNode = (JDOAttachedContentNode) ((DocumentNode) file.getNativeObject())
                    .getAttachedContentNode("THUMBNAIL");
            if (apercuNode == null) {
                ec.getResponse().setStatus(204);
                return ec;
            }
            if (StringUtils.isNotEmpty(ec.getRequest().getHeader("If-Modified-Since"))) {
                try {
                    final Date modifiedSince = httpDateFormat.parse(ec.getRequest().getHeader(
                            "If-Modified-Since"));
                    // Not modified when the header time equals the file's modified date or is
                    // later than it.
                    if (modifiedSince.compareTo(file.getModifiedDate()) == 0
                            || file.getModifiedDate().before(modifiedSince)) {
                        ec.getResponse().setStatus(304);
                        return ec;
                    }

                } catch (final ParseException e) {
                    // Nothing to do here.
                }

            }

            // The type comes from the thumbnail's extension: "thumb.png" is looked up as ".png".
            ec.getResponse().setContentType(
                    MimeTypeUtils.getContentTypeByExt("."
                            + FilenameUtils.getExtension(apercuNode.getFileShortName())));

            ec.getResponse().setHeader(
                    "Content-Disposition",
                    new StringBuilder().append("inline; filename=\"")
                            .append(apercuNode.getFileShortName()).append("\"").toString());
            ec.getResponse().setHeader("Last-Modified", httpDateFormat.format(file.getModifiedDate()));
            // no-cache makes clients revalidate each time, and the If-Modified-Since branch above
            // answers those checks with 304.
            ec.getResponse().setHeader("Cache-Control", "private, no-cache");
            try (InputStream content = apercuNode.getContentStream(new UDFileVisitor())) {
                IOUtils.copy(content, ec.getResponse().getOutputStream());
            }
        } catch (final ModuleException e) {
            // Library errors are logged and answered with status 500.
            this.LOGGER.error(e);
            ec.getResponse().setStatus(500);
            return ec;
        } finally {
            Modules.releaseModule(libraryModule);
        }
        return ec;
    }

}
