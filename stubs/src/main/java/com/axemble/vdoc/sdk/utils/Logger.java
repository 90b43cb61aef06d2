// Stand-in for VDoc host: Logger, the platform's log (written to java.util.logging).
package com.axemble.vdoc.sdk.utils;

import java.util.logging.Level;

public class Logger {
	private final java.util.logging.Logger logger;

	private Logger(Class<?> owner) {
		logger = java.util.logging.Logger.getLogger(owner.getName());
	}

	public static Logger getLogger(Class<?> owner) {
		return new Logger(owner);
	}

	public boolean isDebug() {
		return logger.isLoggable(Level.FINE);
	}

	public void debug(Object message) {
		log(Level.FINE, message, null);
	}

	public void debug(Object message, Throwable throwable) {
		log(Level.FINE, message, throwable);
	}

	public void warn(Object message, Throwable throwable) {
		log(Level.WARNING, message, throwable);
	}

	public void error(Object message) {
		log(Level.SEVERE, message, null);
	}

	public void error(Object message, Throwable throwable) {
		log(Level.SEVERE, message, throwable);
	}

	private void log(Level level, Object message, Throwable throwable) {
		Throwable thrown = throwable != null ? throwable : message instanceof Throwable ? (Throwable) message : null;
		logger.log(level, String.valueOf(message), thrown);
	}
}
