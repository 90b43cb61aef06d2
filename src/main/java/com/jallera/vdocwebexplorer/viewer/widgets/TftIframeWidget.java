/*
 * Renders a 3D viewer iframe backed by a remote server whose URL comes from configuration. The
 * constructor fails when that URL is empty, then logs in once to obtain a remote identifier and
 * reads the plugin list. render asks the remote server for the document id of the protocol URI.
 * When one exists it requests a secure id for it; when none is found, it embeds the library file's
 * first attachment as a base64 data URL in JSON instead. Both paths fill the same template through
 * prepareTemplateWriter, and the workflow module is released when render ends.
 */
package com.jallera.vdocwebexplorer.viewer.widgets;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.webdrive.jdo.beans.JDODocumentNode;
import com.jallera.sdk.commons.utils.WidgetUtils;
import com.jallera.vdocwebexplorer.utils.File3DUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class TftIframeWidget extends Widget {
	private final static Logger LOG = Logger.getLogger(TftIframeWidget.class);

	public static final String TFT_IFRAME_WIDGET_TEMPLATE_NAME = "TftIframeWidget.html";

	/**
	 * Comma-separated plugin list used when the plugins property is absent.
	 */
	public static final String COM_VDOC_3D_CONFIGURATION_DEFAULT_PLUGINS = "about,base3dcontrols,colors,documentation,fitall,fullscreen,information,markup,measure,move,pages,pagesnavigation,performance,perspectiveortho,rendering,sections,selection,snapshot,thumbnail,tree,undo,viewscameras";

	/**
	 * Set only when a remote document id is found; on the base64 path it stays null and reaches
	 * the template as such.
	 */
	protected String secureid;

	protected String remoteIdentifier;

	protected String plugins;

	protected IWorkflowModule workflowModule;

    protected String protocolURI;

	/**
	 * Built only on the base64 path; prepareTemplateWriter adds it to the template only when it is
	 * non-null.
	 */
	protected JSONObject base64Contents;

	public TftIframeWidget(String protocolURI) {
		super();
		// StringUtils.isEmpty treats both null and "" as missing, so either case throws before any
		// login is attempted.
		if (StringUtils.isEmpty(File3DUtils.getTFTServerURL())) {
			throw new SDKException(
					"No tft server defined : please define property : vdoc.web.explorer.tft.server.url");
		}

        // Login happens once per widget instance, and its identifier is reused for the secure id
        // request and the template.
        remoteIdentifier = File3DUtils.login();
        this.protocolURI = protocolURI;
        this.workflowModule = Modules.getWorkflowModule();
        // initPlugins reads workflowModule's configuration, so it must run after workflowModule is
        // assigned.
        this.plugins = initPlugins();
    }

	@Override
	public IWritable render() throws RenderException {
        try {
            String tftDocumentId = null;
            try {
                // A ModuleException is only logged and leaves the id null, which routes the call
                // to the base64 path below.
                tftDocumentId = File3DUtils.getTftDocumentId(protocolURI, workflowModule.getLoggedOnUserContext());
            } catch (ModuleException e) {
                LOG.error(e);
            }
            if (tftDocumentId == null) {
                final ILibraryModule libraryModule = Modules.getLibraryModule();
                try {
                    IFile file = (IFile) libraryModule
                            .getElementByProtocolURI(protocolURI);
                    // Only the first attachment returned for the file is used.
                    IAttachment attachment = libraryModule.getAttachments(file)
                            .iterator().next();
                    // Base64 output is ASCII, so every 3 content bytes become 4 characters, placed
                    // after the "data:application/octet-stream;base64," prefix.
                    String base64 = new String(Base64.encodeBase64(attachment.getContent()));
                    String fileName = ((JDODocumentNode) file.getNativeObject()).getContentNode().getFileShortName();
                    base64Contents = new JSONObject();
                    base64Contents.put("name", fileName);
                    base64Contents.put("url", "data:application/octet-stream;base64," + base64);
                } catch (ModuleException | JSONException e) {
                    LOG.error("Error while converting the file content into a base64 String", e);
                } finally {
                    // The library module is released whether conversion succeeds or fails.
                    Modules.releaseModule(libraryModule);
                }
                return prepareTemplateWriter();
			}

			// The secure id ties the remote document id to the chosen plugins and the logged-in
			// identifier.
			secureid = File3DUtils.getSecureID(tftDocumentId, plugins, remoteIdentifier);

			return prepareTemplateWriter();
		} finally {
			// Both return paths build the template inside the try, before the release, because
			// prepareTemplateWriter still reads workflowModule.
			Modules.releaseModule(workflowModule);
		}
	}

	private String initPlugins() {
		String tftPluginArray = workflowModule.getConfiguration().getProperty(
				"vdoc.web.explorer.tft.viewer.plugins");

		// Only a missing property falls back to the default; a property set to an empty value is
		// used as is.
		if (tftPluginArray == null) {
			tftPluginArray = COM_VDOC_3D_CONFIGURATION_DEFAULT_PLUGINS;
		}

		return tftPluginArray;
	}

	protected TemplateWriter prepareTemplateWriter() throws RenderException {
		// Clearing the cache first makes the template load again on every render.
		WidgetUtils
				.clearTemplateCache(workflowModule.getConfiguration());
		final TemplateWriter tw = WidgetUtils
				.getTemplateWriter(TFT_IFRAME_WIDGET_TEMPLATE_NAME);

		tw.setEntry("remoteJSBaseUrl", File3DUtils.getTFTServerRemoteJSBaseUrl());
		tw.setEntry("identifier", remoteIdentifier);
        tw.setEntry("protocolURI", protocolURI);

		tw.setEntry("secureDocumentId", secureid);

		// Viewer options are always sent as an empty JSON object.
		tw.setEntry("options", "{}");

		tw.setEntry("plugins", plugins);

		tw.setEntry("cadConvertibleExtensions", File3DUtils.get3DExtensions());
		tw.setEntry("domain", "");

		handleTemplateI18NValues(tw);
		if (base64Contents != null) {
			tw.setEntry("base64Contents", base64Contents.toString());
		}
		return tw;
	}

	/**
	 * Each LG_ key is copied under the same name from the workflow module's static strings, so the
	 * template reads translated text by key.
	 */
	private void handleTemplateI18NValues(TemplateWriter tw) {
		tw.setEntry("LG_CONVERTER_START_CONVERSION", workflowModule.getStaticString("LG_CONVERTER_START_CONVERSION"));
		tw.setEntry("LG_CONVERTER_NOT_SUPPORTED", workflowModule.getStaticString("LG_CONVERTER_NOT_SUPPORTED"));
		tw.setEntry("LG_CONVERTER_MISSING_FILES_TITLE", workflowModule.getStaticString("LG_CONVERTER_MISSING_FILES_TITLE"));
		tw.setEntry("LG_CONVERTER_MISSING_FILES_DESCRIPTION", workflowModule.getStaticString("LG_CONVERTER_MISSING_FILES_DESCRIPTION"));
		tw.setEntry("LG_CONVERTER_MISSING_FILES_DRAG_N_DROP", workflowModule.getStaticString("LG_CONVERTER_MISSING_FILES_DRAG_N_DROP"));
		tw.setEntry("LG_CONVERTER_MISSING_FILES_OR", workflowModule.getStaticString("LG_CONVERTER_MISSING_FILES_OR"));
		tw.setEntry("LG_CONVERTER_MISSING_FILES_INPUT", workflowModule.getStaticString("LG_CONVERTER_MISSING_FILES_INPUT"));
		tw.setEntry("LG_CONVERTER_MISSING_FILES_UPLOAD_CHECKBOX", workflowModule.getStaticString("LG_CONVERTER_MISSING_FILES_UPLOAD_CHECKBOX"));
		tw.setEntry("LG_VIEWER_3D_INITIALIZATION", workflowModule.getStaticString("LG_VIEWER_3D_INITIALIZATION"));
		tw.setEntry("LG_VIEWER_3D_FILE_LOADING", workflowModule.getStaticString("LG_VIEWER_3D_FILE_LOADING"));
		tw.setEntry("LG_VIEWER_3D_LOADING_ERROR_POST_CONVERSION", workflowModule.getStaticString("LG_VIEWER_3D_LOADING_ERROR_POST_CONVERSION"));
		tw.setEntry("LG_VIEWER_3D_TFT_INITIALIZATION_ERROR", workflowModule.getStaticString("LG_VIEWER_3D_TFT_INITIALIZATION_ERROR"));
		tw.setEntry("LG_VIEWER_3D_CONVERSION_ERROR", workflowModule.getStaticString("LG_VIEWER_3D_CONVERSION_ERROR"));
	}
}
