/*
 * Builds the JSON node list for a tree view, covering the path from a given folder or category up
 * to its library, plus the children at each level. Each call adds its own node, recurses to the
 * parent until it reaches rootElement or the library level, and then adds its own children. The
 * library level adds the library node, marked as root, followed by the library's top-level folders
 * or categories. This makes the array order the node, then everything its ancestors add, then the
 * node's children.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.webdrive.jdo.beans.JDOCategoryNode;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractTreeBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FolderBean;

import java.util.Collection;

import org.codehaus.jettison.json.JSONArray;

public class TreeBean extends AbstractTreeBean {

   private static final Logger LOG = Logger.getLogger(TreeBean.class);


   public TreeBean(final ILibraryModule libraryModule, final ILibrary library, final IFolder folder,
         final ICategory category, final IContext userContext, final Boolean categoryMode,
         final Object rootElement) {

      this.treeContent = new JSONArray();

      // The mode decides whether the category chain or the folder chain is walked. The library
      // argument is used only when no folder or category is given.
      if (categoryMode) {
         this.buildParentCategory(libraryModule, library, category, userContext, rootElement);
      } else {
         this.buildParentFolder(libraryModule, library, folder, userContext, rootElement);
      }
   }


   private void buildParentCategory(final ILibraryModule libraryModule, final ILibrary library,
         final ICategory category, final IContext userContext, final Object rootElement) {

      if (category == null) {
         this.treeContent
               .put(new FolderBean(libraryModule, library, null, null, userContext, true).serialize());
         final Collection<ICategory> categories = library.getCategories();
         for (final ICategory cat : categories) {
            this.treeContent.put(new FolderBean(libraryModule, library, null, cat, userContext, false).serialize());

         }

      } else {
         try {
            // The library is taken from the data store of the category's native node, so the
            // ancestors are built against the library the category belongs to.
            final ILibrary parentLibrary = libraryModule.getLibrary(((JDOCategoryNode) category.getNativeObject())
                  .getDataStore().getId());

            // Reaching rootElement stops the upward walk, and that category is marked as root. Any
            // other category is added as a normal node and the walk continues to its parent, or to
            // the library level when it has no parent.
            if (category.equals(rootElement)) {
               this.treeContent.put(new FolderBean(libraryModule, parentLibrary, null, category, userContext, true)
                     .serialize());
            } else {
               this.treeContent.put(new FolderBean(libraryModule, parentLibrary, null, category, userContext, false)
                     .serialize());
               if (category.getParentCategory() == null) {
                  this.buildParentCategory(libraryModule, parentLibrary, null, userContext, rootElement);
               } else {
                  this.buildParentCategory(libraryModule, parentLibrary, category.getParentCategory(), userContext,
                        rootElement);
               }
            }

            // Example: category B under category A in library L, with no rootElement. The result
            // is B, A, L, L's categories, A's children and then B's children.
            final Collection<ICategory> categories = category.getCategories();
            for (final ICategory cat : categories) {
               this.treeContent.put(new FolderBean(libraryModule, library, null, cat, userContext, false).serialize());
            }
         } catch (final LibraryModuleException e) {
            // A lookup failure is only logged, and the nodes added so far stay in treeContent.
            LOG.error(
                  "Error in TreeBean.buildParentCategory method : " + e.getClass() + " - " + e.getMessage(),
                  e);
         }
      }
   }


   private void buildParentFolder(final ILibraryModule libraryModule, final ILibrary library, final IFolder folder,
         final IContext userContext, final Object rootElement) {

      if (folder == null) {

         this.treeContent
               .put(new FolderBean(libraryModule, library, null, null, userContext, true).serialize());

         final Collection<IFolder> folders = library.getFolders(userContext);
         for (final IFolder iFolder : folders) {
            this.treeContent
                  .put(new FolderBean(libraryModule, library, iFolder, null, userContext, false).serialize());
         }

      } else {

         // Matching rootElement ends the upward walk here, and the folder is marked as root.
         if (folder.equals(rootElement)) {
            this.treeContent.put(new FolderBean(libraryModule, folder.getLibrary(), folder, null, userContext, true)
                  .serialize());
         } else {
            this.treeContent.put(new FolderBean(libraryModule, folder.getLibrary(), folder, null, userContext, false)
                  .serialize());

            // A parent folder named "-" is treated as the library's top level, so the walk moves
            // on to the library node instead of adding that folder.
            if ("-".equals(folder.getParentFolder().getName())) {
               this.buildParentFolder(libraryModule, folder.getLibrary(), null, userContext, rootElement);
            } else {
               this.buildParentFolder(libraryModule, folder.getLibrary(), folder.getParentFolder(), userContext,
                     rootElement);
            }

         }

         // Subfolders are added after everything the upward walk added, so children follow their
         // ancestors in the array.
         final Collection<IFolder> folders = folder.getFolders(userContext);
         for (final IFolder iFolder : folders) {
            this.treeContent
                  .put(new FolderBean(libraryModule, library, iFolder, null, userContext, false).serialize());
         }

      }

   }

}
