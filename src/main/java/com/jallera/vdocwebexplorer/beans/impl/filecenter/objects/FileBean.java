/*
 * Builds the description of one library file that the explorer serializes to JSON. The main
 * constructor reads the file's first attachment, permissions, lock state and subscription, and
 * encodes hashes for the file and its parent. It also builds a download URL, encrypted public and
 * thumbnail links, and an open-in-Office link, then copies the definition's property values into
 * the attrs map. When the library module is null the bean stays at its inherited defaults. The
 * single-string constructor carries only an error, and serialize then adds nothing but that error
 * to the base fields.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.jallera.sdk.commons.utils.MimeTypeUtils;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies.OfficeUriSchemaStrategy;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.strategies.OfficeUriSchemesFactory;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.EncryptUtils;
import com.jallera.vdocwebexplorer.utils.FileUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class FileBean extends AbstractFileBean {

    private static final Logger LOG = Logger.getLogger(FileBean.class);

    private static final int ONE_THOUSAND_MILLISECONDS = 1000;


    public static final String VALUE = "value";

    /**
     * Written to JSON by serialize; the main constructor either copies it from its argument or
     * looks it up when that argument is null.
     */
    protected Boolean subscribed = false;

    /**
     * Stays empty unless the strategy factory knows the file's extension.
     */
    protected String openInOfficeLink = "";

    /**
     * When non-empty, serialize returns right after adding it, so the subscription and Office
     * fields are left out.
     */
    protected String errorMessage;

    /** A bean that answers the error of a failed action instead of a file. */
    public FileBean(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public FileBean(ILibraryModule libMod, IFile oFile, IContext oCon) {
        // Passing null parent hash, parent URI and subscription makes the full constructor derive
        // all three from the file itself.
        this(libMod, oFile, oCon, null, null, null);
    }

    public FileBean(ILibraryModule libMod, IFile file, IContext oCon, String parentURI, String parentID, Boolean subscribed) {
        // With a null module no field is filled, so the bean keeps the base class defaults.
        if (libMod != null) {
            // TODO have to define an alternative to .next() in order to
            // calculate the size properly
            IAttachment attachment;

            String uri;
            String oid;
            try {
                // Only the first attachment is read; it supplies the size here and the short name
                // used for the extension, MIME type and download file name below.
                attachment = libMod.getAttachments(file).iterator().next();
                uri = file.getProtocolURI();
                // The slash is kept, so a URI ending in "/123" gives "/123" and the URL below
                // reads ".../oid/123/fname/...".
                oid = uri.substring(uri.lastIndexOf('/'));
                this.size = attachment.getSize();
            } catch (LibraryModuleException e) {
                LOG.error("Error in FileBean.FileBean method : " + e.getClass() + " - " + e.getMessage(), e);
                // A library failure here aborts construction, unlike the later lookups, which are
                // only logged.
                throw new SDKException(e);
            }
            this.extension = FileUtils.getFilenameAndExtension(attachment.getShortName())[1];

            this.mime = MimeTypeUtils.getContentTypeByExt(FileUtils.getFilenameAndExtension(attachment.getShortName())[1]);
            // Millisecond time is cut to whole seconds, e.g. 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            this.ts = file.getModifiedDate().getTime() / ONE_THOUSAND_MILLISECONDS;
            this.read = ACLUtils.canRead(libMod, file, oCon);
            this.write = ACLUtils.canWrite(libMod, file, oCon);

            // The caller's parent ID is used only when both the ID and the URI are given;
            // otherwise the parent is worked out from the file.
            if (StringUtils.isBlank(parentID) || StringUtils.isBlank(parentURI)) {
                // A parent folder with no parent of its own means the file sits at the top of the
                // library, so the library URI stands for the parent.
                if (file.getParentFolder().getParentFolder() == null) {
                    parentURI = file.getLibrary().getProtocolURI();
                } else {
                    parentURI = file.getParentFolder().getProtocolURI();
                }
                this.phash = URIUtils.encodeProtocolURI(parentURI, file.getLibrary().getId()
                        .toString());
            } else {
                this.phash = parentID;
            }

            this.hash = URIUtils.encodeProtocolURI(uri, file.getLibrary().getId()
                    .toString());

            this.name = file.getName();
            // URLEncoder turns spaces into "+", so they are replaced by "%20". A literal "+" was
            // already encoded as "%2B", so "my file.pdf" becomes "my%20file.pdf" and other
            // characters are untouched.
            this.url = Navigator.getNavigator().getExecutionContext().getRequest().getBaseUrl()
                    + "/portal/action/WebdriveActionEvent/oid" + oid
                    + "/fname/" + URLEncoder.encode(attachment.getShortName(), StandardCharsets.UTF_8).replace("+", "%20");
            this.date = file.getModifiedDate().getTime() / ONE_THOUSAND_MILLISECONDS;

            // Sets locked and lockedByMe as a side effect; the call returns nothing.
            isLockedByMe(libMod, file, oCon);

            try {
                String baseUrl = Navigator.getNavigator().getExecutionContext().getRequest().getBaseUrl();
                // The protocol URI is encrypted and then URL-encoded, so the same token serves the
                // public link and the thumbnail link.
                String encUri = EncryptUtils.encrypt(uri);
                String uri64 = URLEncoder.encode(encUri, "UTF-8");
                this.publicLink = baseUrl + "/navigation/VDocWEBExplorer/fileLink?f=" + uri64;
                this.tmb = baseUrl + "/navigation/VDocWEBExplorer/fileThumbnail?f=" + uri64;
            } catch (UnsupportedEncodingException | NoSuchPaddingException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
                // On failure both links keep their previous values and construction carries on.
                LOG.error(e);
            }

            // Null means the caller did not know the subscription state, so it is queried. A
            // failed query leaves the field at false.
            if (subscribed == null) {
                try {
                    this.subscribed = libMod.existSubscriptionByLibraryElement(oCon, file);
                } catch (LibraryModuleException e) {
                    LOG.error(e);
                }
            } else {
                this.subscribed = subscribed;
            }

            // Dots are stripped so the factory is keyed by a bare extension such as "docx",
            // whether or not the stored extension had a leading dot.
            OfficeUriSchemaStrategy officeUriSchemaStrategy = OfficeUriSchemesFactory.getInstance().getOfficeUriSchema(extension.replaceAll("\\.", ""));
            if (officeUriSchemaStrategy != null) {
                // The strategy receives whether the user has write access, so the link can differ
                // for read-only users.
                this.openInOfficeLink = officeUriSchemaStrategy.getSchema(file, this.write == 1);
            }

            addFileDefinitionProperties(file);

        }
    }

    /**
     * Resets lockedByMe before checking, so it is true only when the file is checked out by a user
     * whose login equals the current user's. If the module throws, the error is logged, lockedByMe
     * stays false and locked keeps its prior value.
     */
    private void isLockedByMe(ILibraryModule libMod, IFile file, IContext oCon) {
        try {
            this.lockedByMe = false;
            if (libMod.isCheckedOut(oCon, file)) {
                this.locked = 1;
                if (libMod.checkedOutBy(oCon, file).getLogin().equals(oCon.getUser().getLogin())) {
                    this.lockedByMe = true;
                }
            } else {
                this.locked = 0;
            }
        } catch (LibraryModuleException e) {
            LOG.error("Error in FileBean.FileBean method : " + e.getClass() + " - " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private void addFileDefinitionProperties(IFile file) {
        // Obtained before the try so the finally block can always release it, even if reading the
        // definition or a value throws.
        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        try {
            IResourceDefinition definition = file.getDefinition();
            if (definition != null) {
                Collection<? extends IProperty> properties = definition.getProperties();
                for (IProperty property : properties) {
                    String name = property.getName();
                    Object value = file.getValue(name);
                    // Null and empty-string values are skipped, so a property appears in attrs
                    // only when it holds something.
                    if (value != null && !"".equals(value)) {
                        Map<String, Object> objProp = new HashMap<>();
                        objProp.put("label", property.getLabel());
                        objProp.put("type", this.getType(value));

                        if (value instanceof Date) {
                            // Dates are stored as epoch seconds, matching ts and date.
                            objProp.put(VALUE, ((Date) value).getTime() / ONE_THOUSAND_MILLISECONDS);
                        } else if (value instanceof ArrayList) {
                            // List values become one string, e.g. [a, b] gives "a, b".
                            objProp.put(VALUE, StringUtils.join(((ArrayList) value).toArray(), ", "));
                        } else {
                            objProp.put(VALUE, value);
                        }

                        // Keyed by the property's internal name; the entry holds the label, the
                        // type and the converted value.
                        this.getAttrs().put(name, objProp);

                    }
                }
            }
        } finally {
            Modules.releaseModule(workflowModule);
        }
    }

    @Override
    public JSONObject serialize() {
        // The base fields are built first, so an error bean still carries them alongside "error".
        JSONObject object = super.serialize();
        try {
            if (StringUtils.isNotEmpty(this.errorMessage)) {
                return object.put("error", this.errorMessage);
            }
            object.put("subscribed", this.subscribed);
            object.put("openInOfficeLink", this.openInOfficeLink);
        } catch (JSONException e) {
            // On a JSON failure the object is returned with whatever was added before the failure.
            LOG.error(e);
        }
        return object;

    }
}
