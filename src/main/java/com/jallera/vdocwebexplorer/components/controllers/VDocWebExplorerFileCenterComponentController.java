/*
 * Renders the file-center explorer. It resolves the configured root URI to a library, folder or
 * category and turns it into organization, library, folder and category names. These names and the
 * component options are serialized into a URL query string for the client. A data provider, by
 * default the file-center class, is initialized with the same map and supplies disallowed actions
 * and custom buttons. It also builds a JSON dictionary of those custom fields that exist as
 * library properties or configured system fields. Library errors become an error flag and message
 * in the model, and the three modules are released in a finally block.
 */
package com.jallera.vdocwebexplorer.components.controllers;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.webdrive.jdo.beans.JDOCategoryNode;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerDataProvider;
import com.jallera.vdocwebexplorer.utils.CategoryUtils;
import com.jallera.vdocwebexplorer.utils.ConfigurationUtils;
import com.jallera.vdocwebexplorer.utils.DataProviderUtils;
import com.jallera.vdocwebexplorer.utils.File3DUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONObject;

/**
 * VDocWebExplorerFileCenterComponentController.
 */
public class VDocWebExplorerFileCenterComponentController extends AbstractVDocWebExplorerComponentController {
    private static final Logger LOG = Logger.getLogger(VDocWebExplorerFileCenterComponentController.class);
    /**
     * This key is used both in the provider parameter map and in the render model.
     */
    public static final String CUSTOM_FIELDS = "customFields";
    /**
     * Used whenever the "dataProvider" setting is blank.
     */
    public static final String DEFAULT_DATA_PROVIDER_CLASS = "com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.FileCenterDataProvider";

    private boolean checkIfAdditionalButtonIsActivated(IComponent component) {

        // True if any of the nine option values is the string "true", in any letter case. Null or
        // missing values count as false.
        return (Boolean.valueOf((String) component.getValue("vdocCopyLink")) || Boolean.valueOf((String) component.getValue("vdocLock"))
                || Boolean.valueOf((String) component.getValue("vdocDownloadAndLock")) || Boolean.valueOf((String) component.getValue("vdocUnlock"))
                || Boolean.valueOf((String) component.getValue("vdocPublish")) || Boolean.valueOf((String) component.getValue("vdocPublishMinor"))
                || Boolean.valueOf((String) component.getValue("vdocPublishMajor")) || Boolean.valueOf((String) component.getValue("vdocSnapshotMinor"))
                || Boolean.valueOf((String) component.getValue("vdocSnapshotMajor")));
    }

    protected void prepareModel(IRenderModel iRenderModel) throws Exception {
        // Module
        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        IDirectoryModule directoryModule = Modules.getDirectoryModule();
        ILibraryModule libraryModule = Modules.getLibraryModule();

        // The finally block releases the modules even when a non-library exception escapes the
        // inner catch.
        try {
            // Get root from user configuration.
            String elementURI = (String) getComponent().getValue("rootElementFolder");
            // A folder URI takes precedence; the category URI is read only when the folder URI is
            // empty.
            if (StringUtils.isEmpty(elementURI)) {
                elementURI = (String) getComponent().getValue("rootElementCategory");
            }
            String removeFromRecycleBin = (String) getComponent().getValue("removeFromRecycleBin");

            try {
                Object rootElement = null;
                // With no URI at all, rootElement stays null and every root name stays "". No
                // error is raised, because the final else throws only when a URI was given.
                if (StringUtils.isNotEmpty(elementURI)) {
                    // Retrieve root element.
                    rootElement = libraryModule.getElementByProtocolURI(elementURI);
                }

                // Specify root folder or library or category.
                String rootOrganization = "";
                String rootLibrary = "";
                String rootFolder = "";
                String rootCategory = "";
                // The no-error defaults are set first, so the catch block can overwrite them.
                iRenderModel.setValue("errorMessageBoolean", false);
                iRenderModel.setValue("errorMessageContent", "");
                if (rootElement instanceof ILibrary) {
                    ILibrary library = (ILibrary) rootElement;
                    rootOrganization = library.getOrganization().getName();
                    rootLibrary = library.getName();
                } else if (rootElement instanceof IFolder) {
                    // Folder in trash ?
                    if (((IFolder) rootElement).isInTrash()) {
                        // A folder in the trash is reported with the same message as a root that
                        // cannot be resolved.
                        throw new LibraryModuleException(getSiteModule().getStaticString("LG_WEBEXPLORER_ROOT_ELEMENT_NULL"));
                    }
                    IFolder folder = (IFolder) rootElement;
                    rootOrganization = folder.getLibrary().getOrganization().getName();
                    rootLibrary = folder.getLibrary().getName();
                    rootFolder = folder.getPath();
                } else if (rootElement instanceof ICategory) {
                    ICategory category = (ICategory) rootElement;
                    // A category carries no direct library link here. Its library is found through
                    // the data store id of its native category node.
                    ILibrary tempLibrary = libraryModule.getLibrary(((JDOCategoryNode) category.getNativeObject()).getDataStore().getId());
                    rootLibrary = tempLibrary.getName();
                    rootOrganization = tempLibrary.getOrganization().getName();
                    rootCategory = CategoryUtils.getCategoryPath(category);
                } else {
                    // A URI was given but resolved to null or to another element type.
                    if (StringUtils.isNotEmpty(elementURI)) {
                        throw new LibraryModuleException(getSiteModule().getStaticString("LG_WEBEXPLORER_ROOT_ELEMENT_NULL"));
                    }
                }

                // Add custom parameters.
                String dataProviderClass = getWebexplorerParameter("dataProvider");
                // Null, empty or whitespace-only settings fall back to the default provider class.
                dataProviderClass = determineDataProviderClass(dataProviderClass);
                String customFields = getWebexplorerParameter(CUSTOM_FIELDS);

                // Add main parameters.
                Map<String, Object> mParameters = new HashMap<>();
                mParameters.put("dataProviderClass", dataProviderClass);
                mParameters.put(CUSTOM_FIELDS, customFields);

                mParameters.put("rootOrganization", rootOrganization);
                mParameters.put("rootLibrary", rootLibrary);
                mParameters.put("rootFolder", rootFolder);
                mParameters.put("rootCategory", rootCategory);

                // Add advanced parameters.
                String copyOverwrite = (String) getComponent().getValue("copyOverwrite");
                // Only the exact string "true" gives "1"; null or any other text gives "0".
                String copyOverwriteParam = "0";
                if ("true".equals(copyOverwrite)) {
                    copyOverwriteParam = "1";
                }
                mParameters.put("copyOverwrite", copyOverwriteParam);
                mParameters.put("removeFromRecycleBin", removeFromRecycleBin);

                // Category mode active.
                if ("category".equals(getComponent().getValue("rootType"))) {
                    // Category mode follows the "rootType" setting alone, not the type of the
                    // resolved root element.
                    mParameters.put("categoryMode", "true");
                } else {
                    mParameters.put("categoryMode", "false");
                }

                // Get user context.
                String userUri = (String) getComponent().getValue("userContext");
                IUser user = null;
                if (StringUtils.isNotEmpty(userUri)) {
                    user = (IUser) directoryModule.getElementByProtocolURI(userUri);
                    // If the URI does not resolve to a user, the "userContext" key is left out of
                    // the map entirely.
                    if (user != null) {
                        mParameters.put("userContext", user.getLogin());
                    }
                }
                mParameters.put("site", getSiteModule().getExecutionContext().getSite().getName());

                // The string is built here, before "fileNotification" is added at the data
                // provider step. So that option reaches the provider but not the client query
                // string.
                String dataProviderParameters = getStringParameters(mParameters);
                iRenderModel.setValue("dataProviderParameters", dataProviderParameters);
                iRenderModel.setValue("serverBaseUrl", EzsToken.getSiteModule().getExecutionContext().getRequest().getBaseUrl());

                // Add language correspondance between vDoc and web explorer.
                if (StringUtils.isEmpty(getSiteModule().getLoggedOnUser().getLanguage())) {
                    // A user with no language set falls back to "fr".
                    iRenderModel.setValue("language", "fr");
                } else {
                    iRenderModel.setValue("language", getSiteModule().getLoggedOnUser().getLanguage());
                }

                Class<IWEBExplorerDataProvider> c = DataProviderUtils.getDataProviderClass(dataProviderClass);
                // The class is instantiated through its no-argument constructor, and
                // try-with-resources closes the provider when the block exits.
                try (IWEBExplorerDataProvider dataProvider = c.newInstance()) {
                    mParameters.put("fileNotification", getComponent().getValue("fileNotification"));
                    dataProvider.init(mParameters, getSiteModule().getLoggedOnUser());
                    iRenderModel.setValue("elFinderNotAllowedActions", dataProvider.getNotAllowedActions());
                    iRenderModel.setValue("customButtons", dataProvider.getCustomButtons());
                    dataProvider.close();
                }

                // Add additional button to the context menu.
                iRenderModel.setValue("addPipeToContextMenu", checkIfAdditionalButtonIsActivated(getComponent()));

                // 3D lock download file.
                iRenderModel.setValue("lockdownload3d", File3DUtils.download3dFilesIsLocked());
                // List of 3D Extensions.
                iRenderModel.setValue("list3dExtensions", StringUtils.join(workflowModule.getConfiguration().getStringArrayProperty("vdoc.web.explorer.supported.3d.extensions"), ","));

                // Add custom fields dictionnary.
                String[] customFieldsArray = customFields.split(",");
                List<String> customSystemFields = Arrays.asList(ConfigurationUtils.getStringArrayProperty("vdoc.web.explorer.systemFields.custom", workflowModule));
                JSONObject customFieldsJSON = new JSONObject();

                // The root names are looked up again with the sysadmin context, so the property
                // list does not depend on the rights of the logged-on user.
                IOrganization organization = directoryModule.getOrganization(directoryModule.getSysadminContext(), rootOrganization);
                ILibrary library = libraryModule.getLibrary(libraryModule.getSysadminContext(), organization, rootLibrary);

                // Gathers property names across every resource definition of the library.
                // Duplicates do no harm, because the list is only used for contains checks.
                Collection<IResourceDefinition> resourceDefinitions = libraryModule.getResourceDefinitions(libraryModule.getSysadminContext(), library);
                ArrayList<String> propertiesName = new ArrayList<>();
                for (IResourceDefinition resourceDefinition : resourceDefinitions) {
                    for (IProperty property : resourceDefinition.getProperties()) {
                        propertiesName.add(property.getName());
                    }
                }

                // Example: the setting "title,author,foo", a library property "title" and a system
                // field "author" give {"title": label, "author": label}; "foo" is dropped.
                for (String customField : customFieldsArray) {
                    if (propertiesName.contains(customField) || customSystemFields.contains(customField)) {
                        // Get label.
                        String libelle = I18nUtils.getTranslation("LG_WEBEXPLORER_FIELD_" + customField.toUpperCase());
                        // A label wrapped in square brackets is treated as untranslated, and the
                        // raw field name is used instead. For example,
                        // "[LG_WEBEXPLORER_FIELD_AUTHOR]" becomes "author".
                        if (libelle.startsWith("[") && libelle.endsWith("]")) {
                            libelle = customField;
                        }

                        // Add field to dictionnary.
                        customFieldsJSON.put(customField, libelle);
                    }
                }

                iRenderModel.setValue(CUSTOM_FIELDS, customFieldsJSON.toString());

                // HTTPS.
                iRenderModel.setValue("httpsEnabled", getSiteModule().getExecutionContext().getRequest().isSecure());
            } catch (LibraryModuleException e) {
                // Only library errors are caught. Any model values set before the throw stay in
                // place, and errorMessageBoolean is switched to true.
                LOG.error("Error in VDocWebExplorerFileCenterComponentController.prepareModel method" + " : " + e.getClass() + " - " + e.getMessage(), e);
                iRenderModel.setValue("errorMessageBoolean", true);
                iRenderModel.setValue("errorMessageContent", e.getMessage());
            }
        } finally {
            // Modules
            Modules.releaseModule(workflowModule);
            Modules.releaseModule(directoryModule);
            Modules.releaseModule(libraryModule);
        }

    }

    /**
     * Determine data provider class.
     * 
     * @param dataProviderClass
     *            dataProviderClass configurated
     * @return String data provider classname
     */
    private String determineDataProviderClass(String dataProviderClass) {
        // Whitespace-only names count as blank and also fall back to the default.
        if (StringUtils.isNotBlank(dataProviderClass)) {
            return dataProviderClass;
        } else {
            return DEFAULT_DATA_PROVIDER_CLASS;
        }

    }

    /**
     * Method to return value if present.
     * 
     * @param parameter
     *            the value
     * @return data parameters if null or not
     */
    private String getWebexplorerParameter(String parameter) {
        // Returns "" for a null or empty setting, so callers such as the custom-field split never
        // receive null.
        if (StringUtils.isNotEmpty((String) getComponent().getValue(parameter))) {
            return (String) getComponent().getValue(parameter);
        } else {
            return "";
        }

    }

    /**
     * Generate the url parameters. Append '?'. Append on each key:
     * "key=[key_value]". Append '&amp;' after each parameters.
     * 
     * @param mParameters
     *            the map which contains all the parameters
     * @return the generated string
     */
    private String getStringParameters(Map<String, Object> mParameters) {
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append('?');
        for (String key : mParameters.keySet()) {
            try {
                // Null values become "" through defaultString, and every value must be a String
                // for the cast to succeed. Example: rootFolder "/a b" is written as
                // "rootFolder=%2Fa+b&".
                paramsBuilder.append(key).append('=').append(URLEncoder.encode(StringUtils.defaultString((String) mParameters.get(key)), "utf-8")).append('&');
            } catch (UnsupportedEncodingException e) {
                // A failed encoding is logged and its pair skipped. UTF-8 is a charset every Java
                // platform must support.
                LOG.error(e);
            }
        }
        return paramsBuilder.toString();
    }
}
