/*
 * Adapts an IAttachment to Convertable. Name, stream and protocol support come straight from the
 * attachment, and the URL is the current request's base URL followed by the attachment URI.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.convertable;

import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.axemble.vdp.ui.framework.foundation.Navigator;

import java.io.IOException;
import java.io.InputStream;

public class AttachementAdapter extends AbstractConvertableAdapter implements Convertable {

	private final IAttachment attachment;

	public AttachementAdapter(IAttachment attachment) {
		this.attachment = attachment;
	}

	@Override
	public String getFileName() {
		return attachment.getName();
	}

	@Override
	public String getUrl() {
		return Navigator.getNavigator().getExecutionContext().getRequest().getBaseUrl() +  attachment.getURI();
	}

	@Override
	public IProtocolSupport toProtocolSupport() {
		// The attachment itself is the protocol support that strategies use as the key for stored
		// office links and 3D document ids.
		return attachment;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return attachment.getInputStream();
	}
}
