package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;

/**
 * Class utilitaire portant sur la manipulation des fichiers.
 */
public class FileUtils {

    /**
     * Méthode qui permet de récupérer le nom d'un fichier et de son extension à partir de son nom complet.
     *
     * @param fileName nom complet du fichier.
     * @return un tableau contenant : nom du fichier hors extension, extension du fichier et nom complet du fichier.
     */
    public static String[] getFilenameAndExtension(String fileName) {
        // Splits at the last dot, and the extension keeps its dot. Examples: "plan.v2.pdf" gives
        // ["plan.v2", ".pdf", "plan.v2.pdf"], "README" gives ["README", "", "README"], and
        // ".hidden" gives ["", ".hidden", ".hidden"]. A null name throws NullPointerException.
        String[] result = new String[3];
        result[0] = fileName.lastIndexOf('.') < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf('.'));
        result[1] = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.'), fileName.length());
        result[2] = fileName;
        return result;
    }

    /**
     * @param libraryModule   bibliotheque
     * @param parentFolder    répertoire dans lequel le fichier est copié
     * @param fileToDuplicate fichier à copier
     * @return un nom de fichier valide avec le contexte d'appel (vérification de l'unicité du nom du fichier)
     * @throws LibraryModuleException
     */
    public static String getNameForDuplicateFile(ILibraryModule libraryModule, IFolder parentFolder, IFile fileToDuplicate) throws LibraryModuleException {
        return getNameForDuplicateLibraryElement(libraryModule, parentFolder, fileToDuplicate);
    }

    /**
     * @param libraryModule     bibliotheque
     * @param parentFolder      répertoire dans lequel le répertoire est copié
     * @param folderToDuplicate répertoire à copier
     * @return un nom de répertoire valide avec le contexte d'appel (vérification de l'unicité du nom du fichier)
     * @throws LibraryModuleException
     */
    public static String getNameForDuplicateFolder(ILibraryModule libraryModule, IFolder parentFolder, IFolder folderToDuplicate) throws LibraryModuleException {
        return getNameForDuplicateLibraryElement(libraryModule, parentFolder, folderToDuplicate);
    }

    /**
     * Tries the original name first, then "name (1).ext", "name (2).ext" and so on until no
     * element of that name exists. Example: if "report.pdf" and "report (1).pdf" exist, the result
     * is "report (2).pdf". Folder names are split at the dot too, so "v1.2" becomes "v1 (1).2".
     * Each try is one lookup, and the loop ends only on a free name.
     */
    public static String getNameForDuplicateLibraryElement(ILibraryModule libraryModule, IFolder parentFolder, ILibraryElement elementToDuplicate) throws LibraryModuleException {
        String startFileName;
        String ext;
        String testFileName;

        String[] filenameInfos = getFilenameAndExtension(elementToDuplicate.getName());
        startFileName = filenameInfos[0];
        ext = filenameInfos[1];
        int i = 0;
        boolean nameIsValid = false;

        testFileName = startFileName + ext;

        do {
            ILibraryElement testFile = getLibraryElement(libraryModule, parentFolder, elementToDuplicate, testFileName);
            if (testFile == null) {
                nameIsValid = true;
            } else {
                i++;
                testFileName = startFileName + " (" + i + ")" + ext;
            }
        } while (!nameIsValid);
        return testFileName;
    }

    public static boolean isImageExtension(String extension) {
        IWorkflowModule module = Modules.getWorkflowModule();
        try {
            String imageExtensions = StringUtils.join(module.getConfiguration().getStringArrayProperty("vdoc.web.explorer.supported.image.extensions"), ",").toUpperCase();
            // Same comma-wrapped, case-insensitive exact match as is3DExtension.
            return ("," + imageExtensions + ",").contains("," + extension.toUpperCase() + ",");
        } finally {
            Modules.releaseModule(module);
        }
    }

    public static boolean isOfficeExtension(String extension) {
        IWorkflowModule module = Modules.getWorkflowModule();
        try {
            String officeExtensions = StringUtils.join(module.getConfiguration().getStringArrayProperty("vdoc.web.explorer.supported.office.extensions"), ",").toUpperCase();
            return ("," + officeExtensions + ",").contains("," + extension.toUpperCase() + ",");
        } finally {
            Modules.releaseModule(module);
        }
    }

    private static ILibraryElement getLibraryElement(ILibraryModule libraryModule, IFolder parentFolder, ILibraryElement elementToDuplicate, String testFileName)
            throws LibraryModuleException {
        // Lookups use the sysadmin context, not the caller's. With no parent folder, the search
        // runs at the root of the element's own library.
        IContext sysContext = libraryModule.getSysadminContext();
        ILibraryElement testElement;
        if (elementToDuplicate instanceof IFile) {
            if (parentFolder == null) {
                testElement = libraryModule.getFile(sysContext, ((IFile) elementToDuplicate).getLibrary(), testFileName);
            } else {
                testElement = libraryModule.getFile(sysContext, parentFolder, testFileName);
            }
        } else if (elementToDuplicate instanceof IFolder) {
            if (parentFolder == null) {
                testElement = libraryModule.getFolder(sysContext, ((IFolder) elementToDuplicate).getLibrary(), testFileName);
            } else {
                testElement = libraryModule.getFolder(sysContext, parentFolder, testFileName);
            }
        } else {
            // Only IFile and IFolder are handled. Any other element type throws.
            throw new NotImplementedException("Only files and folders are covered");
        }
        return testElement;
    }
}
