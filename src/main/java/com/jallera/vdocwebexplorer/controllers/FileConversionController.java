/*
 * Handles events sent while a library file is converted, with the event posted as a JSON request
 * body. parseRequest parses the whole body into parameters, so it must run before doProcess.
 * doProcess then finds the main file by its protocolURI and switches on eventName. For
 * create-document it stores the TFT document id against the file. For missing-files it looks up
 * each listed name in the main file's folder and writes a JSON object back, holding base64 data
 * URLs for the readable files and the names it could not supply.
 */
package com.jallera.vdocwebexplorer.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.webdrive.jdo.beans.JDODocumentNode;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.File3DUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * A controller that handles the events sent during the conversion of a file
 * stored in the library.
 */
public class FileConversionController extends BaseController {

    /**
     * Name of the event sent once the document has been created. Its parameters
     * contain the TFT document id and the protocol URI of the file.
     */
    public static final String EVENT_CREATE = "create-document";
    /**
     * Name of the event sent when some files are missing. Its parameters contain
     * the protocol URI of the main file and the list of the missing files.
     */
    public static final String EVENT_MISSING_FILES = "missing-files";
    /**
     * Name of the parameter containing the ID of the TFT document
     */
    public static final String TFT_DOCUMENT_ID_PARAMETER = "tftDocumentID";
    /**
     * Name of the parameter containing the ProtocolURI of the VDocument file
     */
    public static final String PROTOCOL_URI_PARAMETER = "protocolURI";
    /**
     * Key of the object, inside a missing-files event, that holds the list of missing names.
     */
    public static final String RESULT_PARAMETER = "result";
    public static final String MISSING_FILES_PARAMETER = "missingFiles";
    /**
     * The two property names of the JSON object written back for a missing-files event.
     */
    public static final String MISSING_FILES_PROPERTY_NAME = "missingFilesBase64";
    public static final String ADDITIONAL_MISSING_FILES_PROPERTY_NAME = "additionalMissingFiles";

    private static final Logger LOG = Logger.getLogger(FileConversionController.class);
    /**
     * The parsed request body shared between parseRequest and doProcess; it stays null until
     * parseRequest succeeds.
     */
    private JSONObject parameters;

    /**
     * Reads the entire body into memory before parsing; a body that is not a JSON object is
     * reported as an IOException that keeps the JSONException as its cause.
     */
    public void parseRequest(final IExecutionContext.IRequest iRequest) throws IOException {
        final StringWriter writer = new StringWriter();
        IOUtils.copy(iRequest.getInputStream(), writer);
        final String parameterString = writer.toString();
        try {
            this.parameters = new JSONObject(parameterString);
        } catch (final JSONException e) {
            throw new IOException("unable to parse input parameters to JSON format", e);
        }
    }

    @Override
    public IExecutionContext doProcess(final IExecutionContext ec) {

        final ILibraryModule libraryModule = Modules.getLibraryModule();
        try {
            // JSONObject.get throws JSONException for a missing key, which the catch below only
            // logs.
            final IFile currentFile = (IFile) libraryModule.getElementByProtocolURI(
                    (String) this.parameters.get(PROTOCOL_URI_PARAMETER));
            if (currentFile == null) {
                throw new SDKException("The controller has been called with an unknown file");
            }
            switch ((String) this.parameters.get("eventName")) {
                case EVENT_CREATE:
                    final String tftDocumentID = (String) this.parameters.get(
                            TFT_DOCUMENT_ID_PARAMETER);
                    // The id is stored under the protocol URI that the library reports for the
                    // resolved file.
                    File3DUtils.setTftDocumentId(currentFile.getProtocolURI(), tftDocumentID);
                    break;

                case EVENT_MISSING_FILES:
                    // Collects every requested name that was not found or that the signed-in user
                    // cannot read.
                    final JSONArray additionalMissingFiles = new JSONArray();
                    final JSONObject result = (JSONObject) this.parameters.get(RESULT_PARAMETER);
                    final JSONArray missingFiles = (JSONArray) result.get(MISSING_FILES_PARAMETER);
                    final IFolder parentDirectory = currentFile.getParentFolder();
                    // The response JSON is written piece by piece as raw bytes. A full answer
                    // looks like {"missingFilesBase64"
                    // :[{"name":..,"url":..}],"additionalMissingFiles" :["b"]}.
                    final OutputStream outputStream = ec.getResponse().getOutputStream();
                    outputStream.write("{".getBytes());
                    outputStream.write(("\"" + MISSING_FILES_PROPERTY_NAME + "\" :").getBytes());
                    outputStream.write("[".getBytes());
                    outputStream.flush();
                    String missingFileName;
                    IFile file;
                    String base64;
                    JSONObject base64Contents;
                    String fileName;
                    IAttachment attachment;
                    boolean firstEntry = true;
                    for (int i = 0; i < missingFiles.length(); i++) {
                        missingFileName = (String) missingFiles.get(i);
                        // Names are resolved relative to the main file's parent folder, in the
                        // signed-in user's context.
                        file = libraryModule.getFile(libraryModule.getLoggedOnUserContext(),
                                parentDirectory, missingFileName);
                        // a file the signed-in user cannot read is sent back as missing
                        if (file == null || ACLUtils.canRead(libraryModule, file,
                                libraryModule.getLoggedOnUserContext()) == 0) {
                            additionalMissingFiles.put(missingFileName);
                        } else {
                            // Only the content of the file's first attachment is sent.
                            attachment = libraryModule.getAttachments(file).iterator().next();
                            // The whole content is encoded in memory, so a large file gives a
                            // base64 string about a third larger than the file.
                            base64 = new String(Base64.encodeBase64(attachment.getContent()));

                            // The name comes from the native JDO node's content node rather than
                            // from the IFile, which needs this cast to JDODocumentNode.
                            fileName = ((JDODocumentNode) file.getNativeObject()).getContentNode()
                                    .getFileShortName();
                            base64Contents = new JSONObject();
                            base64Contents.put("name", fileName);
                            // For content bytes "AB" the url becomes
                            // "data:application/octet-stream;base64,QUI=".
                            base64Contents.put("url", "data:application/octet-stream;base64,"
                                    + base64);
                            // separate entries only between files actually written
                            if (!firstEntry) {
                                outputStream.write(",".getBytes());
                            }
                            // For names a (readable), b (not found) and c (readable), this writes
                            // {a},{c} with a single comma, and b goes to the additional list.
                            firstEntry = false;
                            outputStream.write(base64Contents.toString().getBytes());
                            outputStream.flush();
                        }
                        System.out.println(missingFileName);
                    }

                    // Closes the base64 array, then adds the names that could not be sent as a
                    // JSON array.
                    outputStream.write("]".getBytes());
                    outputStream.write(",".getBytes());
                    outputStream.write(("\"" + ADDITIONAL_MISSING_FILES_PROPERTY_NAME + "\" :")
                            .getBytes());
                    outputStream.write(additionalMissingFiles.toString().getBytes());

                    outputStream.write("}".getBytes());
                    outputStream.flush();

                    break;
                default:
                    // Any event name other than the two constants is rejected.
                    throw new SDKException(
                            "The controller has been called with an incorrect event name");
            }
        } catch (final IOException e) {
            FileConversionController.LOG.error("Unable to write into the output stream", e);
        } catch (final JSONException e) {
            FileConversionController.LOG.error("Unable to fill the base64 JSON Object", e);
        } catch (final ModuleException e) {
            // Library failures are rethrown wrapped in an SDKException rather than logged.
            throw new SDKException("Error while retrieving a file or its content", e);
        } finally {
            Modules.releaseModule(libraryModule);
        }
        return ec;
    }
}
