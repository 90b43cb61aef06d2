// Stand-in for VDoc host: BaseController, a controller the host calls by name under /navigation/{plug-in}/{name}.
package com.axemble.vdoc.sdk.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseController {
	protected final Logger LOGGER = Logger.getLogger(getClass());

	private Collection<Object> attachments = new ArrayList<>();

	public void parseRequest(IExecutionContext.IRequest request) throws IOException {
	}

	/** By default a controller answers nothing: 404. */
	public IExecutionContext doProcess(IExecutionContext ec) throws IOException {
		ec.getResponse().setStatus(404);
		return ec;
	}

	/** The uploaded files of the request (TempUploadFile), set by the host. */
	public Collection<Object> getAttachments() {
		return attachments;
	}

	public void setAttachments(Collection<Object> attachments) {
		this.attachments = attachments;
	}

	public IWorkflowModule getWorkflowModule() {
		return Modules.getWorkflowModule();
	}
}
