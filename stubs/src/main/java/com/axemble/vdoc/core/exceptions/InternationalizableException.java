// Stand-in for VDoc host: InternationalizableException, a runtime exception whose message is a string key with arguments.
package com.axemble.vdoc.core.exceptions;

import standin.vdoc.Vdoc;

public class InternationalizableException extends VDocException {
	private final String[] messageParameters;

	public InternationalizableException(String message, Throwable cause, String... messageParameters) {
		super(message, cause);
		this.messageParameters = messageParameters;
	}

	public InternationalizableException(String message, String... messageParameters) {
		super(message);
		this.messageParameters = messageParameters;
	}

	public InternationalizableException(Throwable cause) {
		super(cause);
		this.messageParameters = new String[0];
	}

	/** The message key translated with the static strings, its parameters filling {0}, {1}... */
	@Override
	public String getLocalizedMessage() {
		return Vdoc.string(getMessage(), null, (Object[]) messageParameters);
	}
}
