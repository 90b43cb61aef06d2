/*
 * Builds the JSON list of entries that a file center view shows for one place in the library tree,
 * along with the upload limits, the current container and its options, all stored in inherited
 * fields. The constructor picks a path: with no user context it only sets an access error; with no
 * library it lists every library of the site that the user can read; otherwise it lists the
 * children of one library, folder or category. In category mode the children are categories and
 * the files of a category; in folder mode they are folders and files. Each child is wrapped in a
 * FolderBean or FileBean and its serialized form is appended to subElements. A
 * LibraryModuleException stops the listing, and its message becomes errorMessage.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ILibrarySubscription;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractSubElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FolderBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.OptionsBean;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;

public class SubElementsBean extends AbstractSubElementsBean {

   private static final Logger LOG = Logger.getLogger(SubElementsBean.class);


   /**
    * The checks run in order: a null user context wins over everything else, so nothing is listed
    * and no JSON array is created; a null library then selects the site-wide root listing. Callers
    * read the inherited fields once the constructor returns.
    */
   public SubElementsBean(final ILibraryModule libraryModule, final ISite site, final ILibrary library,
         final IFolder folder, final ICategory category, final IContext userContext, final Boolean isRoot,
         final String init, final Boolean categoryMode, final Boolean copyOverWrite) {

      if (userContext == null) {
         this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_ACCESS_NOT_ALLOWED");
      } else {
         if (library == null) {
            this.findRootElements(libraryModule, site, userContext, init, categoryMode, copyOverWrite);
         } else {
            this.findSubElements(libraryModule, library, folder, category, userContext, isRoot, init, categoryMode,
                  copyOverWrite);
         }
      }

   }


   /*
    * Used to create JSON sub files and folders used in the FileCenter
    */
   private void findSubElements(final ILibraryModule libraryModule, final ILibrary library, final IFolder folder,
         final ICategory category, final IContext userContext, final Boolean isRoot, final String init,
         final Boolean categoryMode, final Boolean copyOverWrite) {

      // The array and the current container bean are created before the try, so both exist even
      // when a lookup fails; in that case the array keeps whatever entries were already added.
      this.subElements = new JSONArray();
      this.folderBean = new FolderBean(libraryModule, library, folder, category, userContext, isRoot);

      try {

         // Empty defaults let the three loops below run for every mode: kinds that the chosen
         // branch does not fetch add nothing. For example, category mode at library level lists
         // categories only, and folder mode never lists categories.
         Collection<IFolder> subFolders = new ArrayList<IFolder>();
         Collection<ICategory> subCategories = new ArrayList<ICategory>();
         Collection<IFile> subFiles = new ArrayList<IFile>();
         String currentProtocolURI;

         if (categoryMode) { // Category case
            // At the top of a library in category mode, only the library's own categories are
            // listed; files are fetched only once a category is selected.
            if (category == null) { // Library case
               subCategories = library.getCategories();
               this.optionsBean = new OptionsBean(library, copyOverWrite);
               currentProtocolURI = library.getProtocolURI();
            } else {
               subCategories = category.getCategories();
               subFiles = libraryModule.getFiles(userContext, category);
               this.optionsBean = new OptionsBean(category);
               currentProtocolURI = category.getProtocolURI();
            }

         } else { // Folders case
            if (folder == null) { // Library case
               subFolders = libraryModule.getFolders(userContext, library);
               subFiles = libraryModule.getFiles(userContext, library);
               this.optionsBean = new OptionsBean(library, copyOverWrite);
               currentProtocolURI = library.getProtocolURI();
            } else {
               subFolders = libraryModule.getFolders(userContext, folder);
               subFiles = libraryModule.getFiles(userContext, folder);
               this.optionsBean = new OptionsBean(folder, copyOverWrite);
               currentProtocolURI = folder.getProtocolURI();
            }

         }

         // For a root request the current container comes first in the array, ahead of folders,
         // then categories, then files.
         if (isRoot) {
            this.subElements.put(this.folderBean.serialize());
         }

         for (final IFolder iFolder : subFolders) {
            final FolderBean tempFolderBean = new FolderBean(libraryModule, library, iFolder, null, userContext, false);
            this.subElements.put(tempFolderBean.serialize());
         }

         for (final ICategory iCategory : subCategories) {
            final FolderBean tempFolderBean = new FolderBean(libraryModule, library, null, iCategory, userContext,
                  false);
            this.subElements.put(tempFolderBean.serialize());
         }

         /*
          * We get the subscriptions list of the library and check if the current folder is sub scribed (if true all
          * files are subscribes by extension)
          */
         final List<Long> subscribedElements = new ArrayList<Long>();
         boolean isFolderSubscribed = false;
         if (folder == null) {
            for (final ILibrarySubscription librarySubscription : libraryModule.getSubscriptions(userContext, library,
                  false)) {
               subscribedElements.add(librarySubscription.getLibraryElement().getId().toLong());
            }
         } else {
            if (libraryModule.existSubscriptionByLibraryElement(userContext, folder)) {
               isFolderSubscribed = true;
            } else {
               for (final ILibrarySubscription librarySubscription : libraryModule.getSubscriptions(userContext,
                     library, false)) {
                  subscribedElements.add(librarySubscription.getLibraryElement().getId().toLong());
               }
            }
         }

         for (final IFile iFile : subFiles) {
            final boolean fileSubscribed = isFolderSubscribed || subscribedElements.contains(iFile.getId().toLong());
            // Files carry the container's protocol URI and the current container's hash as their
            // parent reference, and the subscription flag worked out above.
            final FileBean fileBean = new FileBean(libraryModule, iFile, userContext, currentProtocolURI,
                  this.folderBean.getHash(), fileSubscribed);
            this.subElements.put(fileBean.serialize());
         }

         // These are reached only when no exception was thrown earlier. The size limits always
         // come from the library, even when a folder or category is listed.
         this.init = init;
         this.maxFileSize = library.getMaxFileSize();
         this.maxSize = library.getMaxSize();

      } catch (final LibraryModuleException e) {
         this.errorMessage = e.getMessage();
         LOG.error(
               "Error in SubElementsBean.SubElementsBean method : " + e.getClass() + " - " + e.getMessage(),
               e);
      }
   }


   /*
    * Used to create JSON Libraries files and folders used in the FileCenter
    */
   private void findRootElements(final ILibraryModule libraryModule, final ISite site, final IContext userContext,
         final String init, final Boolean categoryMode, final Boolean copyOverWrite) {

      // The whole root listing is inside one try, so a failure while listing one library ends the
      // listing, and the libraries already appended stay in the array.
      try {
         this.subElements = new JSONArray();

         final Collection<ILibrary> libraries = new ArrayList<ILibrary>();

         // Only libraries whose security controller grants the user "read" are kept, in the order
         // that site.getLibraries() returns them.
         for (final ILibrary lib : site.getLibraries()) {
            final ISecurityController securityController = libraryModule.getSecurityController(lib);
            if (securityController.checkPermission(userContext.getUser(), "read")) {
               libraries.add(lib);
            }
         }

         // We add the site Library
         final ISecurityController securityController = libraryModule.getSecurityController(site.getLibrary());
         // The site's own library is checked with the same rule and is added after the other
         // libraries.
         if (securityController.checkPermission(userContext.getUser(), "read")) {
            libraries.add(site.getLibrary());
         }

         // With no readable library, the array stays empty and init, the limits, folderBean and
         // optionsBean are left unset.
         if (!libraries.isEmpty()) {

            // The first readable library stands for the whole root view: its limits, its root bean
            // and its options are used. That library is the site library only when no other
            // library is readable.
            final ILibrary firstLibrary = libraries.iterator().next();
            this.init = init;
            this.maxFileSize = firstLibrary.getMaxFileSize();
            this.maxSize = firstLibrary.getMaxSize();

            this.folderBean = new FolderBean(libraryModule, firstLibrary, null, null, userContext, true);
            this.optionsBean = new OptionsBean(firstLibrary, copyOverWrite);

            // Category mode: each library entry is followed by its top-level categories, and no
            // files are listed at root level.
            if (categoryMode) { // -cat- case
               for (final ILibrary currentLibrary : libraries) {
                  final FolderBean libraryBean = new FolderBean(libraryModule, currentLibrary, null, null, userContext,
                        true);
                  this.subElements.put(libraryBean.serialize());

                  final Collection<ICategory> subCategories = currentLibrary.getCategories();
                  for (final ICategory iCategory : subCategories) {
                     final FolderBean tempFolderBean = new FolderBean(libraryModule, currentLibrary, null, iCategory,
                           userContext, false);
                     this.subElements.put(tempFolderBean.serialize());
                  }
               }
            } else { // Folders mode
               // Folder mode: each library entry is followed by its folders and then by the files
               // stored directly in the library.
               for (final ILibrary currentLibrary : libraries) {
                  final FolderBean libraryBean = new FolderBean(libraryModule, currentLibrary, null, null, userContext,
                        true);
                  this.subElements.put(libraryBean.serialize());

                  final Collection<IFolder> subFolders = currentLibrary.getFolders(userContext);
                  for (final IFolder iFolder : subFolders) {
                     final FolderBean tempFolderBean = new FolderBean(libraryModule, currentLibrary, iFolder, null,
                           userContext, false);
                     this.subElements.put(tempFolderBean.serialize());
                  }

                  final Collection<IFile> subFiles = libraryModule.getFiles(userContext, currentLibrary);
                  final String libraryProtocolURI = currentLibrary.getProtocolURI();
                  for (final IFile iFile : subFiles) {
                     // The parent reference of a file at root level is built by encoding the
                     // library's protocol URI with the library id. The subscription flag is passed
                     // as null because no subscriptions are looked up here.
                     final FileBean fileBean = new FileBean(libraryModule, iFile, userContext, libraryProtocolURI,
                           URIUtils.encodeProtocolURI(libraryProtocolURI, currentLibrary.getId().toString()), null);
                     this.subElements.put(fileBean.serialize());
                  }
               }
            }
         }
      } catch (final LibraryModuleException e) {
         this.errorMessage = e.getMessage();
         LOG.error(
               "Error in SubElementsBean.SubElementsBean method : " + e.getClass() + " - " + e.getMessage(),
               e);
      }
   }
}
