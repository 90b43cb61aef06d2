/*
 * Displays an office document through the office service and reuses an earlier conversion when one
 * is stored. start looks up a saved link by protocol support and checksum. If one is found, it
 * takes the stored reference and returns a completed future; if not, it uploads the content and
 * returns the service's future. Either way documentId is set before start returns, and toWidget
 * needs it to register the viewer token, so start must run first. onSuccess saves a new link for
 * the current content.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.jallera.engineering.services.OfficeService;
import com.jallera.engineering.services.OfficeViewerService;
import com.jallera.engineering.ui.screens.OfficePDFViewerScreen;
import com.jallera.sdk.commons.utils.MimeTypeUtils;
import com.jallera.vdocwebexplorer.utils.OfficeLinksUtils;
import com.jallera.vdocwebexplorer.viewer.beans.OfficeLink;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.ConversionException;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;

public class OfficeConverterStrategy extends AbstractConverterStrategy<File> {
	private final OfficeService officeService = OfficeService.getInstance();
	/**
	 * Null until start runs; afterwards it holds the stored link found there or, after onSuccess,
	 * the newly saved one.
	 */
	protected OfficeLink officeLink;
	/**
	 * Office service reference, set by start from the stored link or from the upload.
	 */
	private String documentId;

	public OfficeConverterStrategy(Convertable convertable) {
		super(convertable);
	}

	@Override
	public Future<File> start() throws ConversionException {
		// The checksum reads the whole content, so a file whose content changed misses its stored
		// link and is converted again.
		officeLink = OfficeLinksUtils.getLinkByFile(convertable.toProtocolSupport(), convertable.buildChecksum());
		if (officeLink == null) {
			return startConversion();
		}

		documentId = officeLink.getReference();
		// The result of the future is null here, because the stored reference is all the widget
		// needs.
		return new ReadyFuture<>(null);
	}

	@Override
	public IWidget toWidget() {
		INavigateContext navigateContext = new NavigateContext();
		// The viewer screen receives a registered token instead of the raw document id.
		navigateContext.setParameter("tokenId", OfficeViewerService.getInstance().registerToken(documentId));

		OfficePDFViewerScreen officePDFViewerScreen = new OfficePDFViewerScreen(navigateContext);
		// Each id added here names a viewer element that the screen hides.
		officePDFViewerScreen.getHideElementIds().add("presentationMode");
		officePDFViewerScreen.getHideElementIds().add("openFile");
		officePDFViewerScreen.getHideElementIds().add("download");
		officePDFViewerScreen.getHideElementIds().add("viewBookmark");
		officePDFViewerScreen.getHideElementIds().add("viewOutline");
		officePDFViewerScreen.getHideElementIds().add("viewAttachments");

		return officePDFViewerScreen;
	}

	@Override
	public void onException(Exception e) {

	}

	@Override
	public void onSuccess(File result) {
		// Computes the checksum again from a fresh stream and stores it with the current
		// documentId.
		officeLink = createOfficeLink(documentId, convertable.buildChecksum());
	}

	private Future<File> startConversion() throws ConversionException {
		// The extension has no dot, so one is prepended for the MIME lookup, e.g. "docx" becomes
		// ".docx".
		final String mimeType = MimeTypeUtils.getContentTypeByExt("." + convertable.getFileExtension());
		try {
			documentId = officeService.addDocument(convertable.getInputStream(), mimeType);
		} catch (IOException e) {
			// A read failure becomes a ConversionException with its own translation key and keeps
			// the cause.
			throw new ConversionException("LG_VIEWER_CANT_READ_FILE", e);
		}

		// An empty id from the service counts as a failed upload.
		if (StringUtils.isEmpty(documentId)) {
			throw new ConversionException("LG_VIEWER_OFFICE_SERVICE_FAIL");
		}
		return officeService.getFuture(documentId);
	}

	/**
	 * Saves the link before returning it, so the caller only receives links that have been stored.
	 */
	private OfficeLink createOfficeLink(String documentId, String checksum) {
		OfficeLink officeLink = new OfficeLink();
		officeLink.setChecksum(checksum);
		officeLink.setProtocolSupport(convertable.toProtocolSupport());
		officeLink.setConvertedDate(new Date());
		officeLink.setReference(documentId);
		officeLink.setLabel(convertable.getFileName());
		OfficeLinksUtils.saveLink(officeLink);
		return officeLink;
	}
}
