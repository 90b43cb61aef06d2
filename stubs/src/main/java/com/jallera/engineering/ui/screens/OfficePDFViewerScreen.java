// Stand-in for the maker's library (com.jallera.engineering): OfficePDFViewerScreen, the PDF viewer of a document named by a token (plain: a frame on the viewer URL).
package com.jallera.engineering.ui.screens;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

public class OfficePDFViewerScreen extends Widget {
	/** Where the host serves the viewer of a token ("?tokenId=..." is added). */
	public static final String VIEWER_PATH = "/officeViewer";

	private final INavigateContext context;
	private final Set<String> hideElementIds = new LinkedHashSet<>();

	/** @param context holds the "tokenId" parameter */
	public OfficePDFViewerScreen(INavigateContext context) {
		this.context = context;
	}

	public String getTokenId() {
		return context.getParameterString("tokenId");
	}

	/** The ids of the viewer's elements (buttons) to hide. */
	public Set<String> getHideElementIds() {
		return hideElementIds;
	}

	@Override
	public IWritable render() {
		if (isHidden()) {
			return null;
		}
		String token = getTokenId() == null ? "" : getTokenId();
		String src = VIEWER_PATH + "?tokenId=" + URLEncoder.encode(token, StandardCharsets.UTF_8);
		return new HtmlWritable("<iframe" + attributesHtml("class", "office-pdf-viewer", "src", src, "data-hide", String.join(",", hideElementIds))
				+ "></iframe>");
	}
}
