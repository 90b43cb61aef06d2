/*
 * Converts between slash-separated category paths and category objects in a library, walking down
 * from the library to resolve a path and up through parents to build one.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrBuilder;

public class CategoryUtils {

    private static final Logger LOG = Logger.getLogger(CategoryUtils.class);

    private CategoryUtils() {
    }

    public static ICategory getCategoryByPath(final ILibraryModule iLibraryModule, final IContext iContext, final ILibrary iLibrary, final String path) throws LibraryModuleException {
        // An empty, null or "/" path returns null rather than a category.
        if (!StringUtils.isEmpty(path) && !"/".equals(path.trim())) {
            String tempPath = path;
            if (tempPath.startsWith("/")) {
                tempPath = tempPath.substring(1, tempPath.length());
            }

            // For "/a/b" the leading slash is removed and the split gives "a" and "b"; "a" is
            // looked up under the library and "b" under the category found for "a".
            final String[] tPath = tempPath.split("\\/");
            ICategory iCategory = null;

            for (int i = 0; i < tPath.length; i++) {
                if (i == 0) {
                    iCategory = iLibraryModule.getCategory(iContext, iLibrary, tPath[i]);
                } else {
                    iCategory = iLibraryModule.getCategory(iContext, iCategory, tPath[i]);
                }
            }

            return iCategory;
        } else {
            return null;
        }
    }

    /**
     * Prepends each parent's name and a slash; for "c" under "b" under "a" the result is "a/b/c",
     * with no leading slash.
     */
    public static String getCategoryPath(final ICategory category) {
        ICategory parentCategory = category.getParentCategory();
        StrBuilder path = new StrBuilder(category.getName());
        while (parentCategory != null) {
            path.insert(0, '/')
                    .insert(0, parentCategory.getName());
            parentCategory = parentCategory.getParentCategory();
        }
        return path.toString();
    }

}
