/*
 * Handles file-manager requests by creating the data provider class named in the request, setting
 * it up for the logged-on user, and sending the cmd parameter to a matching helper. Each helper
 * reads its own parameters from the request map, calls one provider method and serializes the
 * returned bean to JSON, which doProcess writes as the response. The file command is the
 * exception: it streams a download or sends a redirect itself and returns its own execution
 * context, so no JSON is written. The provider is closed by try-with-resources once the response
 * has been produced.
 */
package com.jallera.vdocwebexplorer.controllers;

import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdoc.sdk.utils.StreamUtils;
import com.axemble.vdocportal.util.ThreadLocalHelper;
import com.axemble.vdp.utils.CollectionUtils;
import com.axemble.vdp.utils.parameters.TempUploadFile;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractUploadFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.DisplayFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.DownloadFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.UploadBean;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerDataProvider;
import com.jallera.vdocwebexplorer.exceptions.VDocWEBExplorerException;
import com.jallera.vdocwebexplorer.utils.DataProviderUtils;
import com.jallera.vdocwebexplorer.utils.File3DUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class VDocExplorerController extends BaseController {


	/**
	 * Command names passed to customCommand: vdocUpload picks one of the three publish values, and
	 * the two snapshot names are sent before a publish.
	 */
	public static final String CUSTOM_COMMAND_VDOC_PUBLISH = "vdocPublish";
	public static final String CUSTOM_COMMAND_VDOC_PUBLISH_MINOR = "vdocPublishMinor";
	public static final String CUSTOM_COMMAND_VDOC_PUBLISH_MAJOR = "vdocPublishMajor";
	public static final String CUSTOM_COMMAND_VDOC_SNAPSHOT_MINOR = "vdocSnapshotMinor";
	public static final String CUSTOM_COMMAND_VDOC_SNAPSHOT_MAJOR = "vdocSnapshotMajor";
	
	/**
	 * Request key for commands that act on many items (rm, duplicate, paste); getParameterArray
	 * reads every value stored under it.
	 */
	public static final String TARGETS_ARRAY = "targets[]";

	private static final Logger LOG = Logger.getLogger(VDocExplorerController.class);

    public void parseRequest(IExecutionContext.IRequest request) {
	}

	/**
	 * Request parameter map whose values are String[], shared by every helper below; it must be
	 * set by doProcess before any getParameter call.
	 */
	private Map<String, Object> mParameters;

	@Override
	public IExecutionContext doProcess(IExecutionContext ec) throws IOException {
		final IExecutionContext.IRequest request = ec.getRequest();
		// Assigned first because every getParameter call in this request reads this field.
		mParameters = request.getParameterMap();

		JSONObject jsonResponse = null;
		IExecutionContext executionContext = null;

		String target = getParameter("target");
		String init = getParameter("init");
		// A missing or empty copyOverwrite becomes "0", giving 0. A non-numeric value throws
		// NumberFormatException, which the catch clause below does not list.
		Integer copyOverwrite = Integer.valueOf(StringUtils.defaultIfEmpty(getParameter("copyOverwrite"), "0"));

		LOG.debug("***  REQUEST *** cmd = " + getParameter("cmd") + " target = " + target + " init = " + getParameter("init") + " name = " + getParameter("name"));

		// The class comes from the dataProviderClass parameter; newInstance needs an accessible
		// no-argument constructor, and its reflective exceptions are handled by the catch below.
		final Class<IWEBExplorerDataProvider> c = DataProviderUtils.getDataProviderClass(getParameter("dataProviderClass"));
		try (IWEBExplorerDataProvider dataProvider = c.newInstance()) {
			// The provider is given the full parameter map and the logged-on user before
			// initElFinder runs with the init flag.
			dataProvider.init(mParameters, getWorkflowModule().getLoggedOnUser());
			dataProvider.initElFinder(init);
			
			// Set the protocol when the command is executed
			ThreadLocalHelper.setObject("protocol", "web");

			// getParameter returns "" for a missing cmd, so the switch gets no null; "" falls to
			// the default branch.
			switch (getParameter("cmd")) {
			case "open":
				jsonResponse = getSubElements(target, init, dataProvider);
				break;

			case "parents":
				jsonResponse = getParentsElements(target, dataProvider);
				break;

			case "tree":
				jsonResponse = getTree(target, dataProvider);
				break;

			case "mkdir":
				jsonResponse = make(target, dataProvider);
				break;

			case "rm":
				jsonResponse = remove(dataProvider);
				break;

			case "upload":
				String vdocUpload = getParameter("vdocUpload");
				// An empty vdocUpload means a plain upload into target; any other value sends the
				// uploaded files through a custom publish command.
				if (StringUtils.isEmpty(vdocUpload)){
					jsonResponse = upload(target, dataProvider, copyOverwrite);
				} else {
					Collection<TempUploadFile> attachments = CollectionUtils.cast(getAttachments(), TempUploadFile.class);
					Collection<UploadBean> uploadBeans = new ArrayList<UploadBean>();
					for(TempUploadFile tempUploadFile : attachments) {
						uploadBeans.add(new UploadBean(tempUploadFile.getName(), new File(tempUploadFile.getTemporaryPath())));
					}
					// The beans go into the parameter map, so custom commands read the files from
					// the map and not from their arguments.
					mParameters.put("uploadBeans", uploadBeans);
					
					String selectedFile = getParameter("selectedFile");
					// With the key set to null, the provider sees no vdocUpload value, and a later
					// getParameter("vdocUpload") would return "".
					mParameters.put("vdocUpload",  null);

					if(CUSTOM_COMMAND_VDOC_PUBLISH.equals(vdocUpload)){
						jsonResponse = dataProvider.customCommand(CUSTOM_COMMAND_VDOC_PUBLISH, mParameters, selectedFile , copyOverwrite);
					} else if(CUSTOM_COMMAND_VDOC_PUBLISH_MINOR.equals(vdocUpload)){
						// A minor snapshot is taken first and its result is dropped; only the
						// publish result is sent back. The major branch below does the same.
						dataProvider.customCommand(CUSTOM_COMMAND_VDOC_SNAPSHOT_MINOR, mParameters, selectedFile , copyOverwrite);
						jsonResponse = dataProvider.customCommand(CUSTOM_COMMAND_VDOC_PUBLISH, mParameters, selectedFile , copyOverwrite);
					} else if(CUSTOM_COMMAND_VDOC_PUBLISH_MAJOR.equals(vdocUpload)){
						dataProvider.customCommand(CUSTOM_COMMAND_VDOC_SNAPSHOT_MAJOR, mParameters, selectedFile , copyOverwrite);
						jsonResponse = dataProvider.customCommand(CUSTOM_COMMAND_VDOC_PUBLISH, mParameters, selectedFile , copyOverwrite);
					} else {
						// An unrecognised vdocUpload value gets an "err" key, while the catch
						// block below uses an "error" key.
						jsonResponse = new JSONObject();
						jsonResponse.put("err", "errUnknownCmd");
					}
				}
				break;

			case "rename":
				jsonResponse = rename(target, dataProvider);
				break;

			case "duplicate":
				jsonResponse = duplicate(dataProvider);
				break;

			case "paste":
				jsonResponse = paste(dataProvider, copyOverwrite);
				break;

			case "file":
				executionContext = downloadFile(ec, target, dataProvider);
				break;

			case "get":
				jsonResponse = get(dataProvider, target, false);
				break;

			case "getfile":
				jsonResponse = get(dataProvider, target, true);
				break;

			case "put":
				jsonResponse = put(target, dataProvider);
				break;

			case "mkfile":
				jsonResponse = makeFile(target, dataProvider);
				break;

			default:
				// Any other cmd is passed to the provider unchanged, with the full parameter map,
				// target and copyOverwrite.
				jsonResponse = dataProvider.customCommand(getParameter("cmd"), mParameters, target , copyOverwrite);
			}
			// executionContext is set only by the file command; every other command leaves it null
			// and writes JSON.
			if (executionContext == null) {
				ec.getResponse().setContentType("application/json");

				try (PrintWriter writer = ec.getResponse().getWriter();) {

					if (LOG.isDebug()) {
						// toString(4) pretty-prints with a four-space indent and is built only
						// when debug logging is on.
						LOG.debug("*** RESPONSE *** " + jsonResponse.toString(4));
					}

					writer.write(jsonResponse.toString());

					writer.flush();
				}
				return ec;
			}
			return executionContext;
		} catch (VDocWEBExplorerException | InstantiationException | IllegalAccessException | JSONException e1) {
			LOG.error("Error in VDocExplorerController.doProcess method : " + e1.getClass() + " - " + e1.getMessage(), e1);

			jsonResponse = new JSONObject();

			try {
				jsonResponse.put("error", "errUnknownCmd");
			} catch (JSONException e) {
				LOG.error("Error in VDocExplorerController.doProcess method : " + e.getClass() + " - " + e.getMessage(), e);
			}

			// Return the json string
			ec.getResponse().setContentType("application/json");

			PrintWriter writer = ec.getResponse().getWriter();
			writer.write(jsonResponse.toString());

			writer.flush();
		}
		return ec;
	}

	/**
	 * Only download=1 streams the bytes; any other value redirects the client to the provider's
	 * display URL.
	 */
	private IExecutionContext downloadFile(IExecutionContext ec, String target, IWEBExplorerDataProvider dataProvider) throws IOException {
		// Either stream the file as an attachment or redirect to its display url
		if ("1".equals(getParameter("download"))) {
			DownloadFileBean downloadFileBean = dataProvider.getFileToDownload(target, "web");
			if (downloadFileBean == null) {
				// A file the provider cannot supply gives a 404 with an empty body.
				ec.getResponse().setStatus(404);
				return ec;
			}
			// The extension is the text after the last dot: "part.v2.step" gives "step". A name
			// with no dot gives the whole name back, for example "README".
			String[] filename = downloadFileBean.getFileName().split("\\.");
			String fileExtension = filename[filename.length - 1];
			// While 3D downloads are locked, a 3D extension returns with no body. doProcess writes
			// no JSON either, because a context is returned.
			if (File3DUtils.download3dFilesIsLocked() && File3DUtils.is3DExtension(fileExtension)){
				return ec;
			}
			// The force-download type and attachment disposition make the browser save the file
			// under the provider's file name.
			ec.getResponse().setContentType("application/force-download");
			ec.getResponse().setHeader("Content-Transfer-Encoding", "binary");
			ec.getResponse().setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileBean.getFileName() + "\""); 
			// The provider's stream is closed after the copy, even if the copy fails.
			try (InputStream fileToDownload = downloadFileBean.getInputStream();) {
				StreamUtils.Copy(fileToDownload, ec.getResponse().getOutputStream());
			}
			return ec;
		}
		DisplayFileBean displayFileBean = dataProvider.getFileToDisplay(target);

		String url = displayFileBean.getUrl();

		ec.getResponse().sendRedirect(url);
		return ec;
	}

	private JSONObject makeFile(String target, IWEBExplorerDataProvider dataProvider) {
		String name = getParameter("name");
		return dataProvider.makeFile(target, name).serialize();

	}

	/**
	 * "get" passes false and "getfile" passes true for lockFile.
	 */
	private JSONObject get(IWEBExplorerDataProvider dataProvider, String target, Boolean lockFile) {
		return dataProvider.getTextFile(target, lockFile).serialize();
	}

	private JSONObject paste(IWEBExplorerDataProvider dataProvider, Integer copyOverwrite) {
		List<String> targets = getParameterArray(TARGETS_ARRAY);
		String dst = getParameter("dst");
		String cut = getParameter("cut");
		// cut is passed as the raw string, and copyOverwrite as the number parsed in doProcess.
		return dataProvider.paste(dst, targets, cut, copyOverwrite).serialize();
	}

	private JSONObject duplicate(IWEBExplorerDataProvider dataProvider) {
		List<String> targets = getParameterArray(TARGETS_ARRAY);
		return dataProvider.duplicate(targets).serialize();
	}

	private JSONObject rename(String target, IWEBExplorerDataProvider dataProvider) {
		String name = getParameter("name");
		return dataProvider.rename(target, name).serialize();
	}
	
	private JSONObject upload(String target, IWEBExplorerDataProvider dataProvider, Integer copyOverWrite) {
		Collection<TempUploadFile> attachments = CollectionUtils.cast(getAttachments(), TempUploadFile.class);
		Collection<UploadBean> uploadBeans = new ArrayList<UploadBean>();
		for(TempUploadFile tempUploadFile : attachments) {
			uploadBeans.add(new UploadBean(tempUploadFile.getName(), new File(tempUploadFile.getTemporaryPath())));
		}
		AbstractUploadFileBean upload = dataProvider.upload(target, uploadBeans, copyOverWrite);
		return upload.serialize();
	}

	private JSONObject remove(IWEBExplorerDataProvider dataProvider) {
		List<String> toDelete = getParameterArray(TARGETS_ARRAY);
		// Only "true", in any letter case, gives true; a missing parameter reads as "" and gives
		// false.
		Boolean removeFromRecycleBin = Boolean.parseBoolean(getParameter("removeFromRecycleBin"));
		return dataProvider.remove(toDelete, removeFromRecycleBin).serialize();
	}

	private JSONObject make(String target, IWEBExplorerDataProvider dataProvider) {
		String name = getParameter("name");
		// The provider takes the name first and the parent target second, the reverse of
		// makeFile's order.
		return dataProvider.make(name, target).serialize();
	}
	
	private JSONObject getTree(String target, IWEBExplorerDataProvider dataProvider) {
		return dataProvider.getTree(target).serialize();
	}
	
	private JSONObject getParentsElements(String target, IWEBExplorerDataProvider dataProvider) {
		return dataProvider.getParentElements(target).serialize();
	}

	private JSONObject getSubElements(String target, String init, IWEBExplorerDataProvider dataProvider) {
		// Here copyOverwrite is a flag that is true only for exactly "1", so a value of "2", which
		// doProcess parses as 2, counts as false.
		Boolean copyOverwrite = false;
		if ("1".equals(getParameter("copyOverwrite"))){
			copyOverwrite = true;
		}
		return dataProvider.getSubElements(target, init, copyOverwrite).serialize();
	}

	private JSONObject put(String target, IWEBExplorerDataProvider dataProvider) {
		String content = getParameter("content");
		return dataProvider.setTextFile(target, content).serialize();
	}

	/**
	 * Returns only the first value for the key, and "" when the key is absent, so callers never
	 * get null. The value must be a String[].
	 */
	private String getParameter(String key) {
		if (mParameters.get(key) == null) {
			return "";
		}
		return ((String[]) mParameters.get(key))[0];
	}
	
	/**
	 * Copies all values, in request order, into a new list; a missing key gives an empty list and
	 * not null.
	 */
	private List<String> getParameterArray(String key) {
		if (mParameters.get(key) == null) {
			return new ArrayList<String>();
		}
		List<String> returnValues = new ArrayList<String> ();
		String[] values = ((String[]) mParameters.get(key));
		Collections.addAll(returnValues, values);
		return returnValues;
	}
}
