/*
 * Stores and looks up office links as rows of a storage table whose name comes from configuration,
 * always under the sysadmin context. Each public method gets its own workflow module and releases
 * it in a finally block, so no module state is kept between calls. getLinkByFile queries the table
 * through its DEFAULT view by file URI and checksum and maps the first row into an OfficeLink with
 * buildOfficeLink. saveLink writes the same fields into a new row in one transaction, and truncate
 * deletes every row page by page.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.viewer.beans.OfficeLink;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang3.Validate;

public class OfficeLinksUtils {
    private static final Logger LOG = Logger.getLogger(OfficeLinksUtils.class);

    /**
     * Name of the view whose XML definition drives the lookup in getLinkByFile; getView fails if
     * the table has no view of this name.
     */
    public static final String VIEW_NAME = "DEFAULT";
    /**
     * Field names of the table; saveLink writes and buildOfficeLink reads the same three, so a
     * rename must change both together.
     */
    public static final String FIELD_CONVERTED_DATE = "convertedDate";
    public static final String FIELD_FILE = "file";
    public static final String FIELD_CHECKSUM = "checksum";
    /**
     * Rows deleted per transaction by truncate: a table of 250 rows is cleared in passes of 100,
     * 100 and 50, and a final empty evaluation ends the loop.
     */
    public static final int TRUNCATE_PAGE_SIZE = 100;

    private OfficeLinksUtils() {
        // NOP
    }

    /**
     * Returns the stored link whose file field equals the protocol URI of the given support and
     * whose checksum matches, or null when no row fits, so a changed checksum for the same file
     * also gives null.
     */
    public static OfficeLink getLinkByFile(IProtocolSupport protocolSupport, String checksum) {
        final IWorkflowModule workflowModule = Modules.getWorkflowModule();
        final IDirectoryModule directoryModule = Modules.getDirectoryModule();
        try {
            final ICatalog catalog = ConfigurationUtils.getWebExplorerCatalog();
            final IResourceDefinition resourceDefinition = getResourceDefinition(workflowModule);
            final IView view = getView(workflowModule, resourceDefinition);

            final IViewController controller;
            // The view controller is built from the view's XML bytes; the stream is only read
            // during that call, so it is closed right after.
            try (final ByteArrayInputStream bais = new ByteArrayInputStream(view.getXmlDefinition())) {
                controller = workflowModule.getViewController(workflowModule.getSysadminContext(), catalog.getProject(), bais);
            }
            controller.setStart(0);
            // Only one row is fetched, so when several rows match, just the first returned by the
            // view is used.
            controller.setCount(1);
            controller.addEqualsConstraint(FIELD_FILE, protocolSupport.getProtocolURI());
            controller.addEqualsConstraint(FIELD_CHECKSUM, checksum);

            final Collection<? extends IResource> resources = controller.evaluate(resourceDefinition);
            if (resources != null && !resources.isEmpty()) {
                return buildOfficeLink(resources.iterator().next());
            }
            return null;
        } catch (ModuleException | IOException e) {
            throw new SDKException(e);
        } finally {
            // Modules are released on every path, including the early return and a thrown
            // exception.
            Modules.releaseModule(directoryModule);
            Modules.releaseModule(workflowModule);
        }
    }

    /**
     * Creates a new row for the link each time; no existing row with the same file and checksum is
     * looked up first.
     */
    public static void saveLink(OfficeLink link) {
        final IWorkflowModule workflowModule = Modules.getWorkflowModule();
        final IDirectoryModule directoryModule = Modules.getDirectoryModule();
        try {
            final IResourceDefinition resourceDefinition = getResourceDefinition(workflowModule);
            workflowModule.beginTransaction();
            // Reference and label become the row's own reference and title, which buildOfficeLink
            // reads back from sys_Reference and sys_Title.
            final IResource resource = workflowModule.createStorageResource(workflowModule.getSysadminContext(), resourceDefinition, link.getReference(), link.getLabel());
            resource.setValue(FIELD_FILE, link.getProtocolSupport());
            resource.setValue(FIELD_CONVERTED_DATE, link.getConvertedDate());
            resource.setValue(FIELD_CHECKSUM, link.getChecksum());
            resource.save(workflowModule.getSysadminContext());
            workflowModule.commitTransaction();
        } catch (ModuleException e) {
            // Undoes the partly written row before the failure is rethrown.
            workflowModule.rollbackTransaction();
            throw new SDKException(e);
        } finally {
            Modules.releaseModule(directoryModule);
            Modules.releaseModule(workflowModule);
        }
    }

    /**
     * Errors are logged and not rethrown, so callers cannot tell from the return whether the table
     * was emptied.
     */
    public static void truncate() {
        final IWorkflowModule workflowModule = Modules.getWorkflowModule();
        final IContext sysadmin = workflowModule.getSysadminContext();
        try {
            final IResourceDefinition resourceDefinition = getResourceDefinition(workflowModule);

            IViewController controller = workflowModule.getViewController(sysadmin, IStorageResource.class);
            // Start stays 0 on every evaluation because the previous page has been deleted, so the
            // next rows move to the front.
            controller.setStart(0);
            controller.setCount(TRUNCATE_PAGE_SIZE);

            Collection<? extends IStorageResource> resources = controller.evaluate(resourceDefinition);
            // The do-while runs its body once even when the first page is empty, which then opens
            // and commits an empty transaction.
            do {
                workflowModule.beginTransaction();
                for (final IStorageResource resource : resources) {
                    resource.delete(sysadmin);
                }
                workflowModule.commitTransaction();
                resources = controller.evaluate(resourceDefinition);
            } while (!resources.isEmpty());
        } catch (ModuleException e) {
            // Only the page in progress when the failure occurred is rolled back; pages committed
            // earlier stay deleted.
            workflowModule.rollbackTransaction();
            LOG.warn("Can't truncate office links table", e);
        } finally {
            Modules.releaseModule(workflowModule);
        }
    }

    /**
     * Resolves the configured table name in the web explorer catalog; Validate.notNull throws
     * NullPointerException naming the table when no definition matches.
     */
    private static IResourceDefinition getResourceDefinition(final IWorkflowModule workflowModule) throws ModuleException {
        final String tableName = ConfigurationUtils.getStringProperty("vdoc.web.explorer.studio.office.table.name", workflowModule);
        return Validate.notNull(workflowModule.getResourceDefinition(workflowModule.getSysadminContext(), ConfigurationUtils.getWebExplorerCatalog(), tableName),
                "Unable to find the resource definition : " + tableName);
    }

    private static IView getView(final IWorkflowModule workflowModule, final IResourceDefinition resourceDefinition) throws ModuleException {
        return Validate.notNull(workflowModule.getView(workflowModule.getSysadminContext(), resourceDefinition, VIEW_NAME), "Unable to find view : " + VIEW_NAME);
    }

    /**
     * The casts expect the value types that saveLink writes; a field holding another type fails
     * with ClassCastException.
     */
    private static OfficeLink buildOfficeLink(IResource resource) {
        final OfficeLink officeLink = new OfficeLink();
        officeLink.setReference((String) resource.getValue("sys_Reference"));
        officeLink.setLabel((String) resource.getValue("sys_Title"));
        officeLink.setConvertedDate((Date) resource.getValue(FIELD_CONVERTED_DATE));
        officeLink.setProtocolSupport((IProtocolSupport) resource.getValue(FIELD_FILE));
        officeLink.setChecksum((String) resource.getValue(FIELD_CHECKSUM));
        return officeLink;
    }
}
