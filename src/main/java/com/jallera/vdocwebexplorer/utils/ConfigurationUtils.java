/*
 * Reads workflow configuration properties with a per-site override, and finds the web explorer
 * catalog from the configured organization, project and catalog names. Each property is first
 * looked up as the key followed by a dot and the current site name, then as the bare key. The
 * catalog lookup needs the organization to find the project and the project to find the catalog.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.exceptions.ProjectModuleException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IProjectModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.ui.framework.foundation.Navigator;

import org.apache.commons.lang3.Validate;

public class ConfigurationUtils {

    private ConfigurationUtils() {
    }

    /**
     * For key "x" on site "intranet" it reads "x.intranet" first and falls back to "x" only when
     * that gives an empty array.
     */
    public static String[] getStringArrayProperty(final String key, final IWorkflowModule workflowModule) {
        String[] value = workflowModule.getConfiguration().getStringArrayProperty(key + "." + getSiteName());
        if (value.length == 0) {
            value = workflowModule.getConfiguration().getStringArrayProperty(key);
        }
        return value;
    }

    /**
     * Unlike the array variant, the fallback to the bare key happens only when the site-specific
     * value is null.
     */
    public static String getStringProperty(final String key, final IWorkflowModule workflowModule) {
        String value = workflowModule.getConfiguration().getStringProperty(key + "." + getSiteName());
        if (value == null) {
            value = workflowModule.getConfiguration().getStringProperty(key);
        }
        return value;
    }

    /**
     * @return the name of the current site, or an empty string without execution context
     */
    private static String getSiteName() {
        // Without a site execution context the name is empty, so the site-specific key becomes the
        // key with a trailing dot; without a site it reads the "site" request parameter instead.
        if (EzsToken.getSiteModule().getExecutionContext() == null) {
            return "";
        } else if (EzsToken.getSiteModule().getExecutionContext().getSite() != null) {
            return EzsToken.getSiteModule().getExecutionContext().getSite().getName();
        } else {
            return Navigator.getNavigator().getExecutionContext().getContext().getParameterString("site");
        }
    }

    /**
     * Throws NullPointerException with the given message when the organization, project or catalog
     * is not found.
     */
    public static ICatalog getWebExplorerCatalog() throws DirectoryModuleException, ProjectModuleException, WorkflowModuleException {
        final IProjectModule projectModule = Modules.getProjectModule();
        final IWorkflowModule workflowModule = Modules.getWorkflowModule();
        final IDirectoryModule directoryModule = Modules.getDirectoryModule();
        final IContext context = workflowModule.getSysadminContext();
        try {
            String organizationName = getStringProperty("vdoc.web.explorer.studio.project.organization.name", workflowModule);
            // Validate.notNull returns the value when it is present, so each lookup can feed the
            // next.
            final IOrganization organization = Validate.notNull(directoryModule.getOrganization(context, organizationName), "unable to find organization : " + organizationName);

            String projectName = getStringProperty("vdoc.web.explorer.studio.project.name", workflowModule);
            final IProject project = Validate.notNull(projectModule.getProject(context, projectName, organization), "unable to find project : " + projectName);

            String catalogName = getStringProperty("vdoc.web.explorer.studio.catalog.name", workflowModule);
            return Validate.notNull(workflowModule.getCatalog(workflowModule.getSysadminContext(), catalogName, 4, project), "unable to find catalog : " + catalogName);
        } finally {
            // All three modules are released in every case, including when a lookup throws.
            Modules.releaseModule(projectModule);
            Modules.releaseModule(workflowModule);
            Modules.releaseModule(directoryModule);
        }
    }
}
