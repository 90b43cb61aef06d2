/*
 * Resolves the library file that a request points at through its encrypted "f" parameter, for the
 * controllers built on it. getFileUri decrypts the parameter into a protocol URI, and getFile
 * hands that URI to the library module and casts the element it returns to IFile. Both give null
 * when the parameter is absent or blank.
 */
package com.jallera.vdocwebexplorer.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.jallera.vdocwebexplorer.utils.EncryptUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang3.StringUtils;

/**
 * Base for the file center controllers, which take the file to serve from the request's "f"
 * parameter.
 */
public class AbstractFilecenterFileController extends BaseController {

    /**
     * Does nothing with the request body, so subclasses that keep this behaviour work from request
     * parameters only.
     */
    public void parseRequest(final IExecutionContext.IRequest iRequest) throws IOException {
    }

    /**
     * Null when there is no "f" parameter; a parameter that cannot be decrypted surfaces as the
     * IllegalArgumentException thrown by getFileUri.
     */
    protected IFile getFile(final IExecutionContext ec)
            throws ModuleException, UnsupportedEncodingException {
        IFile file = null;
        String fileUri = getFileUri(ec);
        if (fileUri != null) {
            final ILibraryModule libraryModule = Modules.getLibraryModule();
            try {
                file = (IFile) libraryModule.getElementByProtocolURI(fileUri);
            } finally {
                // The module is released in the finally block, so it is returned even when the
                // lookup throws.
                Modules.releaseModule(libraryModule);
            }

        }
        return file;
    }

    /** The protocol URI that the "f" parameter holds encrypted, null without one. */
    protected String getFileUri(final IExecutionContext ec) throws UnsupportedEncodingException {
        // An absent, empty or whitespace-only parameter falls through to the null return.
        String fileUri = ec.getRequest().getParameter("f");
        if (StringUtils.isNotBlank(fileUri)) {
            try {
                return EncryptUtils.decrypt(fileUri);
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
                    | InvalidAlgorithmParameterException | IllegalBlockSizeException
                    | BadPaddingException e) {
                // Every cipher failure is turned into one unchecked exception that carries the
                // localized invalid-link message and keeps the original cause.
                throw new IllegalArgumentException(
                        Modules.getPortalModule().getStaticString(
                                "LG_WEBEXPLORER_INVALID_PUBLIC_LINK"), e);
            }
        }
        return null;
    }
}
