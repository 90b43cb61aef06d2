/*
 * Records the field values behind one generated folder, keyed by tree name and path, and keeps
 * every such record in a collection held in the current request's session under
 * SESSION_TREE_FILTERS. Records therefore outlive the request that listed the folder and are found
 * later by exact tree and path match.
 */
package com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper;

import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class TreeFilter {

	private static final String SESSION_TREE_FILTERS = "SESSION_TREE_FILTERS";

	protected String treeName;
	protected String path;
	/**
	 * Property name to raw column value; these become equality constraints for this folder and its
	 * descendants.
	 */
	protected Map<String, Object> filters = new HashMap<>();

	/**
	 * Adds the filter when none exists for its tree and path; otherwise merges its values into the
	 * stored one, with newer values replacing equal keys.
	 */
	@SuppressWarnings("unchecked")
	public static void registerFilter(TreeFilter filter) {
		IExecutionContext.ISession session = Navigator.getNavigator().getExecutionContext().getRequest().getSession();
		Collection<TreeFilter> filters = (Collection<TreeFilter>) session.getAttribute(SESSION_TREE_FILTERS);
		if (filters == null) {
			filters = new HashSet<>();
		}
		TreeFilter existingFilter = findFilter(filter.getTreeName(), filter.getPath());
		if (existingFilter == null) {
			filters.add(filter);
			session.setAttribute(SESSION_TREE_FILTERS, filters);
		} else {
			existingFilter.getFilters().putAll(filter.getFilters());
		}
	}

	/**
	 * Linear scan returning the first exact match, or null when nothing is stored yet.
	 */
	@SuppressWarnings("unchecked")
	public static TreeFilter findFilter(String tree, String path) {
		IExecutionContext.ISession session = Navigator.getNavigator().getExecutionContext().getRequest().getSession();
		Collection<TreeFilter> filters = (Collection<TreeFilter>) session.getAttribute(SESSION_TREE_FILTERS);
		if (filters != null) {
			for (TreeFilter filter : filters) {
				if (filter.getTreeName().equals(tree) && filter.getPath().equals(path)) {
					return filter;
				}
			}
		}
		return null;
	}

	public String getTreeName() {
		return treeName;
	}

	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}

	public Map<String, Object> getFilters() {
		return filters;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
