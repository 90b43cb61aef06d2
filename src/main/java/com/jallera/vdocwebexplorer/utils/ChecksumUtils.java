/*
 * Computes the MD5 digest of a file or stream and returns it Base64-encoded, the file overload
 * opening the file and passing it to the stream overload.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

/**
 * Computes Base64-encoded MD5 checksums.
 */
public class ChecksumUtils {

    private static final Logger LOG = Logger.getLogger(ChecksumUtils.class);

    /**
     * Method called to retrieve the checksum value with a MD5.
     *
     * @param file the file
     * @return checksum
     * @throws InvalidParameterException the invalid parameter exception
     */

    public static String value(final File file) {
        // The file stream is closed by try-with-resources; a read failure is logged and rethrown
        // as InvalidParameterException naming the file.
        try (final FileInputStream fileInputStream = new FileInputStream(file)) {
            return value(fileInputStream);
        } catch (IOException ioe) {
            LOG.error(ioe);
            throw new InvalidParameterException("Unable to get a checksum from file : " + file);
        }
    }

    /**
     * @param inputStream InputStream
     * @return String
     */
    public static String value(final InputStream inputStream) {
        // The whole input is copied into memory before digesting, so memory use grows with the
        // input size; the caller's stream is read to its end but not closed here.
        try (final ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            IOUtils.copy(inputStream, bos);
            final byte[] bytes = bos.toByteArray();
            final byte[] digest = md.digest(bytes);
            // A 16-byte MD5 digest encodes to a 24-character Base64 string including padding.
            final byte[] encodedDigest = Base64.encodeBase64(digest);
            return new String(encodedDigest);
        } catch (final NoSuchAlgorithmException nsae) {
            LOG.error(nsae);
            throw new IllegalStateException("The MD5 algorithm was not found.", nsae);
        } catch (final IOException ioe) {
            LOG.error(ioe);
            throw new IllegalStateException("Unable to build a checksum ", ioe);
        }
    }

}
