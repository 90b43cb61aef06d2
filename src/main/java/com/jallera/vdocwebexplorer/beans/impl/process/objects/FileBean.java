/*
 * Turns a process attachment into a file bean with its name, MIME type, size and timestamp. It
 * also sets a read flag from the resource's security controller, hashes tied to its folder, a
 * download URL and an encrypted public link.
 */
package com.jallera.vdocwebexplorer.beans.impl.process.objects;

import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.jallera.sdk.commons.utils.MimeTypeUtils;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFileBean;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.File;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.Tree;
import com.jallera.vdocwebexplorer.utils.EncryptUtils;
import com.jallera.vdocwebexplorer.utils.FileUtils;
import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * File bean.
 */
public class FileBean extends AbstractFileBean {


    /**
     * Divisor that turns millisecond timestamps into seconds. FolderBean uses it too.
     */
    public static final int ONE_THOUSAND_MILLISECONDS = 1000;
    private static final Logger LOG                 = Logger.getLogger(FileBean.class);

    /**
     * Default constructor.
     *
     * @param tree
     *        - The current process
     * @param parentPath
     *        - The parent path.
     * @param treeFile
     *        - The file wrapping the {@link IAttachment}.
     */
    public FileBean(final Tree tree, final String parentPath, final File treeFile) {

        // The current request's base URL prefixes both url and publicLink.
        final String baseUrl = Navigator.getNavigator().getExecutionContext().getRequest().getBaseUrl();
        IAttachment attachment = treeFile.getAttachment();
        // The extension is the second element returned by FileUtils.getFilenameAndExtension, and
        // the MIME type is looked up from that extension.
        this.extension = FileUtils.getFilenameAndExtension(attachment.getName())[1];
        this.mime = MimeTypeUtils.getContentTypeByExt(this.extension);
        this.size = attachment.getSize();
        // Integer division truncates, so 1,700,000,000,999 ms becomes 1,700,000,000 s.
        this.ts = attachment.getCreatedDate().getTime() / ONE_THOUSAND_MILLISECONDS;
        // read is 1 or 0 depending on the permission check, and write is fixed at 0, so files are
        // never reported as writable here.
        this.read = this.testSecurity(tree, treeFile);
        this.write = 0;

        // The hash ends in the attachment id, not its name, so two attachments with the same name
        // still get distinct hashes. phash equals the hash of the FolderBean built for the same
        // parentPath.
        this.hash = PathUtils.encodeHash(tree.getTree(), parentPath + "/" + attachment.getId());
        this.phash = PathUtils.encodeHash(tree.getTree(), parentPath);

        this.name = attachment.getName();
        this.url = baseUrl + attachment.getURI();

        // date repeats the creation timestamp, and the file is always reported as unlocked.
        this.date = this.ts;
        this.lockedByMe = false;
        this.locked = 0;


        // The attachment's protocol URI is encrypted and then URL-encoded as the "f" query value.
        // If any of the listed exceptions occurs, the error is logged and publicLink is not
        // assigned by this constructor.
        try {
            this.publicLink = baseUrl + "/navigation/VDocWEBExplorer/fileLink?f="
                    + URLEncoder.encode(EncryptUtils.encrypt(attachment.getProtocolURI()), "UTF-8");
        } catch (UnsupportedEncodingException | NoSuchPaddingException | InvalidAlgorithmParameterException | NoSuchAlgorithmException
                | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
            LOG.error(e);
        }

    }

    /**
     * Tests the security of the resource owner of the given file.
     *
     * @param tree
     *        - The process
     * @param treeFile
     *        - The file
     *
     * @return read permission
     */
    private int testSecurity(final Tree tree, final File treeFile) {

        try {
            // Gets the security controller for the file's resource and checks the context user
            // against permission 10. Only that check's result decides 1 or 0.
            ISecurityController securityController = tree.getWorkflowModule().getSecurityController(treeFile.getResource());
            boolean canRead = securityController.checkPermission(tree.getContext().getUser(), 10);
            if (!canRead) {
                return 0;
            }
            return 1;
        } catch (WorkflowModuleException e) {
            LOG.error(e);
            throw new SDKException(e);
        }

    }
}
