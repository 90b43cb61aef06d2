/*
 * Stores a batch of uploaded temporary files in a library or folder and sorts each upload into the
 * added, already existing or bad extension lists. Each upload is handled on its own inside the
 * loop, so a failure on one file does not stop the rest, and errorMessage keeps the last error
 * that was set. A copyOverwrite value of 1 replaces a file that has the same name; any other value
 * keeps the existing file and reports its name. Write permission is checked again for every
 * upload, and a value of 1 from ACLUtils.canWriteFile means allowed.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.webdrive.exceptions.FileExtensionException;
import com.axemble.webdrive.exceptions.FileSizeException;
import com.axemble.webdrive.exceptions.FullStorageException;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractUploadFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.UploadBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FileBean;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.jdo.JDODataStoreException;

public class UploadFileBean extends AbstractUploadFileBean {

   private static final Logger LOG = Logger.getLogger(UploadFileBean.class);

   public UploadFileBean(final ILibraryModule libraryModule, final ILibrary library, final IFolder folder,
         final IContext userContext, final Collection<UploadBean> files, final Integer copyOverwrite) {

      this.addedFiles = new ArrayList<>();
      this.alreadyExistingFiles = new ArrayList<String>();
      this.badExtensionFiles = new ArrayList<String>();

      for (final UploadBean uploadBean : files) {

         // The stream on the temporary file is closed after each upload, including when an
         // exception is thrown.
         try (final InputStream is = new FileInputStream(uploadBean.getFile())) {

            if (folder == null) { // Library case

               // Without permission, the upload goes into none of the three lists; only the
               // not-allowed message is set.
               if (ACLUtils.canWriteFile(libraryModule, library, userContext) == 1) {
                  // A name lookup that returns null means no file has that name yet, so the file
                  // is created from the stream with an empty description.
                  if (libraryModule.getFile(userContext, library, uploadBean.getFileName()) == null) {
                     final IFile newFile = libraryModule.createFile(userContext, library, uploadBean.getFileName(),
                           "", is);
                     this.addedFiles.add(new FileBean(libraryModule, newFile, userContext));
                  } else if (copyOverwrite == 1) {
                     // When overwriting, the existing file with the same name is removed and a new
                     // file is created under that name from the upload stream.
                     final IFile oldFile = libraryModule.getFile(userContext, library, uploadBean.getFileName());
                     oldFile.delete(userContext);
                     oldFile.delete(userContext);
                     final IFile newFile = libraryModule.createFile(userContext, library, uploadBean.getFileName(),
                           "", is);
                     this.addedFiles.add(new FileBean(libraryModule, newFile, userContext));
                  } else {
                     this.alreadyExistingFiles.add(uploadBean.getFileName());
                  }
               } else {
                  this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
               }

            } else { // Folder case

               // The folder branch follows the same rules as the library branch, with permission
               // and name lookup scoped to the folder.
               if (ACLUtils.canWriteFile(libraryModule, folder, userContext) == 1) {
                  if (libraryModule.getFile(userContext, folder, uploadBean.getFileName()) == null) {
                     final IFile newFile = libraryModule.createFile(userContext, folder, uploadBean.getFileName(),
                           "", is);
                     this.addedFiles.add(new FileBean(libraryModule, newFile, userContext));
                  } else if (copyOverwrite == 1) {
                     final IFile oldFile = libraryModule.getFile(userContext, folder, uploadBean.getFileName());
                     oldFile.delete(userContext);
                     oldFile.delete(userContext);
                     final IFile newFile = libraryModule.createFile(userContext, folder, uploadBean.getFileName(), "",
                           is);
                     this.addedFiles.add(new FileBean(libraryModule, newFile, userContext));
                  } else {
                     this.alreadyExistingFiles.add(uploadBean.getFileName());
                  }
               } else {
                  this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
               }
            }

         } catch (LibraryModuleException | IOException e) {
            // The exception's cause decides the outcome, for IOException as well as
            // LibraryModuleException. Full storage, file too large and data store errors (reported
            // as invalid characters) each set a translated message. An extension error only adds
            // the file name to badExtensionFiles. Any other cause keeps the raw message and is
            // logged.
            if (e.getCause() instanceof FullStorageException) {
               this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_DATASTORE_IS_FULL");

            } else {
               if (e.getCause() instanceof FileSizeException) {
                  this.errorMessage = I18nUtils.getTranslation("wdr.error.fileSize.fileTooLarge");

               } else {
                  if (e.getCause() instanceof JDODataStoreException) {
                     this.errorMessage = I18nUtils.getTranslation("wdr.forms.rules.invalidCharacters");

                  } else if (e.getCause() instanceof FileExtensionException) {
                     this.badExtensionFiles.add(uploadBean.getFileName());
                  } else {
                     this.errorMessage = e.getMessage();
                     LOG.error(
                           "Error in UploadFileBean.UploadFileBean method : " + e.getClass() + " - " + e.getMessage(),
                           e);
                  }
               }
            }
         }
      }
   }
}
