/*
 * Base for viewer conversion failures. It is an internationalizable exception whose message is a
 * translation key. It also holds a set of CSS classes, which the exception strategy adds to its
 * message box.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.exception;

import com.axemble.vdoc.core.exceptions.InternationalizableException;

import java.util.HashSet;
import java.util.Set;

import scala.actors.threadpool.Arrays;

public class ConversionException extends InternationalizableException {
	/**
	 * A set, so a class added twice is kept once; the getter returns this live set, not a copy.
	 */
	private final Set<String> cssClass = new HashSet<>();

	public ConversionException(String message, Throwable cause, String... messageParameters) {
		super(message, cause, messageParameters);
	}

	public ConversionException(String message, String... messageParameters) {
		super(message, messageParameters);
	}

	public ConversionException(Throwable cause) {
		super(cause);
	}

	public boolean addCssClass(String... cssClass) {
		// Returns true only if at least one of the classes was not already present.
		return this.cssClass.addAll(Arrays.asList(cssClass));
	}

	public boolean removeCssClass(String... cssClass) {
		return this.cssClass.removeAll(Arrays.asList(cssClass));
	}

	public Set<String> getCssClass() {
		return cssClass;
	}
}
