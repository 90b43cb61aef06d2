/*
 * Splits slash-separated element paths into tree, parent and leaf, and turns a tree plus a path
 * into an element hash and back.
 */
package com.jallera.vdocwebexplorer.utils;

import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

public class PathUtils
{
	public static final Pattern PATTERN = Pattern.compile("\\[(.+?)\\]");

	/**
	 * For "a/b/c" returns "a/b"; a path with no slash, or a null or empty one, gives null.
	 */
	public static String getParentPath(String elementPath) {

		if (StringUtils.isNotEmpty(elementPath)) {
			if (elementPath.contains("/")) {
				return elementPath.substring(0, elementPath.lastIndexOf('/'));
			} else {
				return null;
			}

		} else {
			return null;
		}
	}


	/**
	 * For "a/b/c" returns "c"; a path with no slash is itself the leaf.
	 */
	public static String getLeafPath(String elementPath) {

		if (StringUtils.isNotEmpty(elementPath)) {
			if (elementPath.contains("/")) {
				return (elementPath.substring(elementPath.lastIndexOf('/')+1, elementPath.length()));
			} else {
				return (elementPath);
			}

		} else {
			return null;
		}
	}


	/**
	 * The tree is the first segment, so "a/b/c" gives "a".
	 */
	public static String getTree(String elementPath) {

		if (StringUtils.isNotEmpty(elementPath)) {
			if (elementPath.contains("/")) {
				return (elementPath.split("\\/")[0]);
			} else {
				return (elementPath);
			}

		} else {
			return null;
		}

	}

	
	/**
	 * Standard Base64 output holds neither '-' nor '_', so the '=' to '-' swap can be undone and
	 * the last '_' separates tree from path: tree "t" and path "ab" give "lt_YWI-".
	 */
	public static String encodeHash(String tree, String clearPath)
	{
		return "l" + tree + "_" + new String(Base64.encodeBase64(clearPath.getBytes())).replaceAll("=", "-");
	}

	public static String decodePathFromHash(String elementHash)
	{

		return new String(Base64.decodeBase64(elementHash.substring(elementHash.lastIndexOf("_") + 1, elementHash.length()).replaceAll("-", "=").getBytes()));
	}

	public static String decodeTreeFromHash(String elementHash)
	{
		// Skips the leading 'l' and stops at the last underscore, so "lt_YWI-" gives "t".
		return elementHash.substring(1, elementHash.lastIndexOf("_") );
	}
}
