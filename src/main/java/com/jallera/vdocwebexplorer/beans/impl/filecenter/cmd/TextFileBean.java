/*
 * Loads the text of a file, found from an encoded protocol URI hash, and can first check the file
 * out to the user. If the file is already checked out, a locked message is set, but the content is
 * still read. The text comes from the file's first attachment. Any ModuleException is reported as
 * file not found and logged at debug level.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractTextFileBean;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

public class TextFileBean extends AbstractTextFileBean {

   private static final Logger LOG = Logger.getLogger(TextFileBean.class);

   public TextFileBean(final ILibraryModule libraryModule, final IContext userContext, final String hash,
         final Boolean lockFile) {

      try {
         final IFile file = (IFile) libraryModule.getElementByProtocolURI(URIUtils.decodeProtocolURI(hash));

         if (lockFile) {
            if (file.isCheckedOut()) {
               this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_DOCUMENT_LOCKED");
            } else {
               libraryModule.checkOut(userContext, file);
            }
         }

         final IAttachment attachment = libraryModule.getAttachments(file).iterator().next();
         this.fileContent = new String(attachment.getContent());

      } catch (final ModuleException e) {
         this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_FILE_NOT_FOUND");
         LOG.debug(this.errorMessage, e);
      }
   }
}
