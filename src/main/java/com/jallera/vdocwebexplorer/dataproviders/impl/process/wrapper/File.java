/*
 * Pairs a resource with one of its attachments so both travel together as one file entry;
 * Tree.getFiles builds one such pair for each attachment it finds on each matching resource.
 */
package com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper;

import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IResource;

public class File {
	protected IResource resource;
	protected IAttachment attachment;

	public File(IResource resource, IAttachment attachment) {
		this.resource = resource;
		this.attachment = attachment;
	}

	public IResource getResource() {
		return resource;
	}

	public void setResource(IResource resource) {
		this.resource = resource;
	}

	public IAttachment getAttachment() {
		return attachment;
	}

	public void setAttachment(IAttachment attachment) {
		this.attachment = attachment;
	}
}
