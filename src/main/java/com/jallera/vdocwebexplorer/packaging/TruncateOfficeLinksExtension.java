/*
 * Deployment task step that clears the office links through OfficeLinksUtils, ignoring the
 * parameters it is given.
 */
package com.jallera.vdocwebexplorer.packaging;

import com.axemble.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.jallera.vdocwebexplorer.utils.OfficeLinksUtils;

import java.util.Map;

/**
 * Office links truncate extension for deployment package.
 */
public class TruncateOfficeLinksExtension extends BaseTaskExtension {

    @Override
    protected void execute(final Map<String, String> parameters) {
        OfficeLinksUtils.truncate();
    }
}
