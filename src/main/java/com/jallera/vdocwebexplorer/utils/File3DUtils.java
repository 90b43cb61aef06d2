/*
 * Talks to a TFT server over HTTP and keeps, in a configured storage table, which TFT document id
 * belongs to which file URI. The server URL, account and encrypted password come from
 * configuration, read through a workflow module that each method acquires and releases itself.
 * convertDocument logs in to get an identifier, then uploads the file as a multipart POST and
 * returns the new TFT id. setTftDocumentId stores that id against the file URI, and
 * getTftDocumentId reads it back. getSecureID exchanges a document id, plugins and identifier for
 * a secure id. Replies are JSON with a status and a result; a non-200 reply or a status other than
 * OK raises SDKException.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.ProjectModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.auth.AuthPolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Utility class for 3D features
 */
public class File3DUtils {

    /**
     * Keys of the TFT JSON reply envelope. IDENTIFIER is also sent as a request parameter name in
     * convertDocument.
     */
    private static final String IDENTIFIER = "identifier";
    private static final String STATUS = "status";
    private static final String RESULT = "result";
    /**
     * Columns of the configured storage table; one row links a file URI to its TFT document id.
     */
    private static final String FIELD_ID_TFT = "ID_TFT";
    private static final String FIELD_FILE_URI = "FILE_URI";
    /**
     * Auth scheme priority given to HttpClient: Basic is tried before Digest when the server asks
     * for authentication.
     */
    private static final List<String> AUTH_PREF = Collections.unmodifiableList(Arrays.asList(AuthPolicy.BASIC, AuthPolicy.DIGEST));
    private static final Logger LOG = Logger.getLogger(File3DUtils.class);

    /**
     * The only status value treated as success; any other value in the status field counts as a
     * failure.
     */
    public static final String STATUS_OK = "OK";

    /**
     * Selector for doGetPost. Any other string, such as "get", produces a GET request.
     */
    public static final String METHOD_POST = "post";

    private File3DUtils() {
    }

    /**
     * @return the full URL of the TFT server
     */
    public static String getTFTServerURL() {

        // The module is released in the finally block, even when reading the property throws.
        IWorkflowModule workflowModule = Modules.getWorkflowModule();

        try {
            return ConfigurationUtils.getStringProperty("vdoc.web.explorer.tft.server.url", workflowModule);
        } finally {
            Modules.releaseModule(workflowModule);
        }
    }

    /**
     * @return the base URL of the TFT server remote js service
     */
    public static String getTFTServerRemoteJSBaseUrl() {

        // Adds no trailing slash, unlike getTFTAPIURL; a server URL U gives "U/apiclient/v1".
        return getTFTServerURL() + "/apiclient/v1";
    }

    /**
     * @param protocolURI protocolURI of the file
     * @param context     context
     * @return the TFT identifier of the file with the protocolURI "protocolURI", null if no file
     * @throws ModuleException
     */
    public static String getTftDocumentId(String protocolURI, IContext context) throws ModuleException {

        IWorkflowModule workflowModule = Modules.getWorkflowModule();

        try {
            IViewController viewController = workflowModule.getViewController(context, IStorageResource.class);
            // Keeps only the rows whose FILE_URI equals protocolURI. When several rows match, the
            // first one returned by evaluate wins.
            viewController.addEqualsConstraint(FIELD_FILE_URI, protocolURI);
            Collection fileRow = viewController.evaluate(getResourceDefinition(context, workflowModule));

            if (fileRow.isEmpty()) {
                return null;
            }

            return (String) ((IStorageResource) fileRow.iterator().next()).getValue(FIELD_ID_TFT);
        } finally {
            Modules.releaseModule(workflowModule);
        }
    }

    /**
     * call the tft api public method secureid
     *
     * @param tftDocumentId document id (tft id)
     * @param plugins       list of plugins in JSON format
     * @param identifier    authentication identifier
     * @return the new secure id
     * @throws SDKException if the api returns KO
     */
    public static String getSecureID(String tftDocumentId, String plugins, String identifier) {

        String result = null;

        Map<String, String> parameters = new HashMap<>();
        // For example, this gives "<server url>/api/v1/secureid".
        String urlSecureId = getTFTAPIURL() + "secureid";

        parameters.put("id", tftDocumentId);
        parameters.put("plugins", plugins);
        parameters.put("identifier", identifier);

        try {
            // "get" is not METHOD_POST, so the three parameters travel in the query string of a
            // GET.
            JSONObject rawData = doGetPost(urlSecureId, parameters, "get");

            // getString throws JSONException when the status key is absent; the catch below wraps
            // that in SDKException.
            if (rawData.getString(STATUS).equals(STATUS_OK)) {
                result = rawData.getString(RESULT);
            } else {
                throw new SDKException("retour KO lors de l'appel \u00e0 l'api TFT de r\u00e9cup\u00e9ration du protocolURI");
            }

        } catch (JSONException e) {
            throw new SDKException("error during the secure id request to the tft api", e);
        }

        return result;
    }

    /**
     * Try to authenticate with the api and catch the token
     *
     * @return the authentication identifier
     * @throws SDKException if the authentication fails
     */
    public static String login() {

        Map<String, String> parameters = new HashMap<>();
        String urlLogin = getTFTAPIURL() + "login";

        parameters.put("login", getTFTServerLogin());
        parameters.put("password", getTFTServerPassword());

        // Login and password are sent as a form-encoded POST body.
        JSONObject rawData = doGetPost(urlLogin, parameters, METHOD_POST);

        try {
            if (rawData.getString(STATUS).equals(STATUS_OK)) {
                // Here the result field is itself a JSON string that is parsed a second time. For
                // example, a result of {"identifier":"abc"} yields "abc".
                return (String) new JSONObject(rawData.getString(RESULT)).get(IDENTIFIER);
            }
            throw new SDKException("the tft authentication api returned KO");
        } catch (JSONException e) {
            throw new SDKException("error during the authentication to the tft api", e);
        }

    }

    public static boolean is3DExtension(String extension) {

        // Surrounding both sides with commas matches whole entries only. With "STL,OBJ", "obj"
        // becomes ",OBJ," and matches, while "ST" becomes ",ST," and does not. A null extension
        // throws NullPointerException.
        return ("," + get3DExtensions() + ",").contains("," + extension.toUpperCase() + ",");
    }

    private static String getTFTServerLogin() {

        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        // The module is released right after the single property read.
        String serverLogin = ConfigurationUtils.getStringProperty("vdoc.web.explorer.tft.server.account", workflowModule);
        Modules.releaseModule(workflowModule);
        return serverLogin;
    }

    /**
     * @return the namespace of the api (example : http://tft.example:8080/api/v1/)
     */
    private static String getTFTAPIURL() {

        // The trailing slash lets callers append endpoint names directly, e.g. "login" gives
        // "<server url>/api/v1/login".
        return getTFTServerURL() + "/api/v1/";
    }

    /**
     * Returns the decrypted configured password. If no password is configured or decryption fails,
     * it logs an error and returns null instead of throwing.
     */
    private static String getTFTServerPassword() {

        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        String decryptedPassword = null;


        String serverPassword = ConfigurationUtils.getStringProperty("vdoc.web.explorer.tft.server.password", workflowModule);

        if (StringUtils.isEmpty(serverPassword)) {
            LOG.error("No tft password configured");
        } else {
            try {
                decryptedPassword = EncryptUtils.decrypt(serverPassword);
            } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException
                    | NoSuchPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
                LOG.error("Unable to decrypt tft password ", e);
            }
        }
        Modules.releaseModule(workflowModule);

        return decryptedPassword;

    }

    /**
     * Send a file to the TFT server
     *
     * @param file  file to send
     * @param title name of the file
     * @return the uuid of the document on the TFT server
     * @throws FileNotFoundException
     * @throws JSONException
     */
    public static String convertDocument(File file, String title) throws FileNotFoundException, JSONException {

        Map<String, Object> inputParameterMap = new HashMap<>();
        inputParameterMap.put("filename", title);
        inputParameterMap.put("file", file);

        // Every conversion logs in afresh, so each call makes two HTTP requests: login, then
        // convert.
        inputParameterMap.put(IDENTIFIER, File3DUtils.login());

        String urlConvert = File3DUtils.getTFTAPIURL() + "convert";

        // The File value becomes a file part; "filename" and the identifier become string parts.
        JSONObject jsonObject = doPostStream(urlConvert, inputParameterMap);

        if (jsonObject.getString(STATUS).equals(STATUS_OK)) {
            // Unlike in login, the result here is a JSON object whose "id" is read. A missing key
            // throws JSONException to the caller, as declared.
            return jsonObject.getJSONObject(RESULT).getString("id");
        }

        throw new SDKException("Unable to convert the 3D file on the tft server" + " (" + title + ")");

    }

    public static void setTftDocumentId(String fileUri, String tftDocumentID) throws ModuleException {

        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        // The row is created and saved under the sysadmin context, not the caller's.
        IContext context = workflowModule.getSysadminContext();

        try {
            // The table definition is resolved before the transaction starts, so a missing table
            // throws without opening one.
            IResourceDefinition resourceDefinition = getResourceDefinition(context, workflowModule);
            workflowModule.beginTransaction();
            IResource resource = workflowModule.createStorageResource(context, resourceDefinition, fileUri, fileUri);
            resource.setValue(FIELD_FILE_URI, fileUri);
            resource.setValue(FIELD_ID_TFT, tftDocumentID);
            resource.save(workflowModule.getSysadminContext());
            workflowModule.commitTransaction();
        } finally {
            // If a step before the commit threw, the transaction is still open and is rolled back
            // here, so no partial row is kept.
            if (workflowModule.isTransactionActive()) {
                workflowModule.rollbackTransaction();
            }
            Modules.releaseModule(workflowModule);
        }
    }

    private static IResourceDefinition getResourceDefinition(IContext context, IWorkflowModule workflowModule)
            throws DirectoryModuleException, WorkflowModuleException, ProjectModuleException {

        // The table name comes from configuration and is looked up in the web explorer catalog.
        // Validate.notNull throws NullPointerException with a message naming the table when it is
        // not found.
        String tableName = ConfigurationUtils.getStringProperty("vdoc.web.explorer.studio.3d.table.name", workflowModule);
        IResourceDefinition resourceDefinition = workflowModule.getResourceDefinition(context, ConfigurationUtils.getWebExplorerCatalog(), tableName);
        return Validate.notNull(resourceDefinition, "unable to find the table " + tableName);
    }

    /**
     * Sends one request and parses the whole response body as a JSON object. With "post" the
     * parameters go in the form body; otherwise they go in the query string.
     */
    private static JSONObject doGetPost(String url, Map<String, String> inputParameterMap, String methodChosen) {
        HttpClient client = getHttpClient();
        // Because a HashSet is used, the order of parameters in the request follows set iteration
        // rather than a fixed order.
        Collection<NameValuePair> nameValuePairList = new HashSet<>();

        // Set input parameters
        for (Map.Entry<String, String> entry : inputParameterMap.entrySet()) {
            nameValuePairList.add(new NameValuePair(entry.getKey(), entry.getValue()));
        }

        NameValuePair[] nameValuePairTab = new NameValuePair[nameValuePairList.size()];
        nameValuePairTab = nameValuePairList.toArray(nameValuePairTab);

        HttpMethod method;

        if (METHOD_POST.equals(methodChosen)) {
            method = new PostMethod(url);
            ((PostMethod) method).setRequestBody(nameValuePairTab);
        } else {
            method = new GetMethod(url);
            method.setQueryString(nameValuePairTab);
        }

        try {

            int statusCode = client.executeMethod(method);

            // Any status other than 200, redirects included, raises SDKException with the URL and
            // status line.
            if (statusCode != HttpStatus.SC_OK) {
                throw new SDKException("Error during the request : " + url + " (" + method.getStatusLine() + ")");
            }

            // The body bytes are decoded with the platform default charset before JSON parsing.
            return new JSONObject(new String(method.getResponseBody()));

        } catch (IOException | JSONException e) {
            throw new SDKException("Error during the request : " + url + " (" + method.getStatusLine() + ")", e);

        } finally {
            // The connection is released on every path, after the body has been read.
            method.releaseConnection();
        }
    }

    /**
     * Builds a multipart POST with one part per map entry: File values become file parts, and any
     * other value becomes a string part from its toString.
     */
    private static JSONObject doPostStream(String url, Map<String, Object> inputParameterMap) throws FileNotFoundException {

        HttpClient client = getHttpClient();
        PostMethod method = new PostMethod(url);

        // Set input parameters
        int i = 0;
        // The array is sized to the map, and i is the next free slot as the entries are walked.
        Part[] parts = new Part[inputParameterMap.size()];
        for (Map.Entry<String, Object> entry : inputParameterMap.entrySet()) {
            if (entry.getValue() instanceof File) {
                File f = (File) entry.getValue();
                // The FilePart constructor throws FileNotFoundException when the file is missing;
                // this method declares it.
                parts[i] = new FilePart(entry.getKey(), f);
            } else {
                // A null map value would throw NullPointerException here.
                parts[i] = new StringPart(entry.getKey(), entry.getValue().toString());
            }
            i++;
        }
        method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));

        try {

            int statusCode = client.executeMethod(method);

            if (statusCode != HttpStatus.SC_OK) {
                throw new SDKException("Method failed: " + method.getStatusLine());
            }

            // As in doGetPost, the body is decoded with the platform default charset and must be a
            // JSON object.
            return new JSONObject(new String(method.getResponseBody()));

        } catch (IOException | JSONException e) {
            throw new SDKException(e);

        } finally {
            method.releaseConnection();
        }

    }

    /**
     * A new client is built for each request, with a socket timeout of TIMEOUT milliseconds and
     * the Basic-then-Digest auth priority.
     */
    private static HttpClient getHttpClient() {

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setSoTimeout(TIMEOUT);
        httpClient.getParams().setParameter(AuthPolicy.AUTH_SCHEME_PRIORITY, AUTH_PREF);

        return httpClient;
    }

    public static boolean download3dFilesIsLocked() {

        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        try {
            // Defaults to false when the property is not configured.
            return workflowModule.getConfiguration().getBooleanProperty("vdoc.web.explorer.file.lockdownload3d", false);
        } finally {
            Modules.releaseModule(workflowModule);
        }
    }

    public static String get3DExtensions() {

        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        try {
            // Joins the configured entries with commas and uppercases them, so ["stl","obj"]
            // becomes "STL,OBJ" for is3DExtension.
            return StringUtils.join(workflowModule.getConfiguration().getStringArrayProperty("vdoc.web.explorer.supported.3d.extensions"), ",").toUpperCase();
        } finally {
            Modules.releaseModule(workflowModule);
        }
    }

    /**
     * In milliseconds: 60000 ms is a 60-second socket read timeout.
     */
    public static final int TIMEOUT = 60000;

}
