/*
 * Exposes a configured document tree as folders and files. The slash-separated template in
 * parameter "tree.<name>.path" gives one element per level. After static-string translation, an
 * element holding field placeholders gets its folders from a SELECT DISTINCT over the definition's
 * data table, and any other element is a single literal folder. Each generated folder stores its
 * field values as a session TreeFilter under its path. Deeper distinct queries and the view behind
 * getFiles walk up from a path and turn those values into equality constraints, so a folder's
 * constraints exist only after its parent level has been listed.
 */
package com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IList;
import com.axemble.vdoc.sdk.interfaces.ILocalization;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProfile;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.interfaces.IWorkflowResourceDefinition;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.resource.domain.BaseResourceDefinition;
import com.axemble.vdp.resource.domain.Property;
import com.axemble.vdp.resource.domain.ResourceDefinition;
import com.axemble.vdp.storage.tool.SQL;
import com.jallera.vdocwebexplorer.utils.ParametersUtils;
import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class Tree {

	/**
	 * Parameter key naming the status field; when its value is empty, neither the distinct queries
	 * nor the file view apply any status restriction.
	 */
	public static final String STATUS_DEFINITION_FIELD_PARAMETERS_KEY = "status.definition.field";

	private static final Logger LOGGER = Logger.getLogger(Tree.class);

	protected Map<String, Object> parameters;
	protected IWorkflowModule workflowModule;
	protected IResourceDefinition definition;
	protected IContext context;
	protected String tree;
	/**
	 * Template read in the constructor; treePathTab splits it on '/', so treePathTab[0] describes
	 * the folders just below the tree root and the array length is the tree depth.
	 */
	protected String treePath;
	protected String[] treePathTab;

	/**
	 * The path template is read once here and split, while status and profile parameters are read
	 * again from the map on each call.
	 */
	public Tree(Map<String, Object> parameters, IWorkflowModule workflowModule, IResourceDefinition definition,
			IContext context, String tree) {
		this.parameters = parameters;
		this.workflowModule = workflowModule;
		this.definition = definition;
		this.context = context;
		this.tree = tree;
		this.treePath = ParametersUtils.getParameterValue(parameters, "tree." + tree + ".path");
		this.treePathTab = treePath.split("\\/");
	}

	/**
	 * Level -1 stands for the root, whose only folder is the tree name itself; level n lists the
	 * folders for template element n, restricted by the values recorded along parentPath.
	 */
	public Collection<String> getSubFolders(int level, String parentPath) {
		if (level == -1) {
			return Collections.singleton(tree);
		}
		return getDistinctPathElementValues(level, parentPath);
	}

	private Collection<String> getDistinctPathElementValues(int level, String parentPath) {
		// Asking below the last template element yields no folders rather than an index error.
		if (level >= treePathTab.length) {
			return new ArrayList<>();
		}
		String pathElement = treePathTab[level];
		// Translation runs first, so placeholders are detected only in the translated text.
		pathElement = handlePathElementTranslation(pathElement);
		if (isPathElementDynamic(pathElement)) {
			return getDistinctValues(level, parentPath, pathElement, extractFieldNames(pathElement));
		} else {
			return Collections.singleton(pathElement);
		}
	}

	/**
	 * Replaces each {key} with workflowModule.getStaticString(key); for example "{lbl}-x" becomes
	 * "Title-x" when that key resolves to "Title". A key with no string is not appended at its
	 * match, so the next replacement or appendTail copies it unchanged. Appending the text after
	 * an empty appendReplacement keeps '$' and '\' in translations from being read as group
	 * references.
	 */
	private String handlePathElementTranslation(final String pathElement) {
		Pattern pattern = Pattern.compile("\\{(.+?)\\}");
		Matcher matcher = pattern.matcher(pathElement);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			String replacement = workflowModule.getStaticString(matcher.group(1));
			if (replacement != null) {
				matcher.appendReplacement(buffer, "");
				buffer.append(replacement);
			}
		}
		matcher.appendTail(buffer);
		return buffer.toString();
	}

	/**
	 * Runs the distinct query for one dynamic element and turns each result row into a folder name
	 * by substituting every placeholder with the formatted column value. The row's raw values go
	 * into a TreeFilter stored under parentPath + "/" + name, which later levels and getFiles read
	 * back; a null column leaves its placeholder text in the name and adds no constraint.
	 */
	private Collection<String> getDistinctValues(int level, String parentPath, String pathElement,
			Collection<String> fieldNames) {
		Collection<String> values = new ArrayList<>();
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			connection = workflowModule.getDefaultDataSourceReference().getConnection();
			Collection<Object> filterValues = new ArrayList<>();
			// The builder fills filterValues in the same order as the '?' markers it appends, so
			// binding from index 1 upward lines each value up with its marker.
			pstmt = connection.prepareStatement(buildDistinctSQLRequest(fieldNames, parentPath, filterValues));
			int parameterIndex = 1;
			for (Object filterValue : filterValues) {
				pstmt.setObject(parameterIndex++, filterValue);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TreeFilter treeFilter = new TreeFilter();
				treeFilter.setTreeName(tree);
				Matcher matcher = PathUtils.PATTERN.matcher(pathElement);
				StringBuffer buffer = new StringBuffer();
				while (matcher.find()) {
					String fieldName = matcher.group(1);
					// Columns are read by their data column name, so the order of the SELECT list,
					// which follows a HashSet, does not matter.
					Object replacement = rs.getObject(getSQLFieldName(fieldName));
					if (replacement != null) {
						treeFilter.getFilters().put(fieldName, replacement);
						String formatedReplacement = formatSQLDataForPath(fieldName, replacement);
						matcher.appendReplacement(buffer, "");
						buffer.append(formatedReplacement);
					}
				}
				matcher.appendTail(buffer);
				treeFilter.setPath(parentPath + "/" + buffer.toString());
				// Registering merges into any filter already stored for the same tree and path, so
				// listing the same folder again does not grow the session collection.
				TreeFilter.registerFilter(treeFilter);
				values.add(buffer.toString());
			}
		} catch (WorkflowModuleException | SQLException e) {
			LOGGER.error(e);
			throw new SDKException(e);
		} finally {
			SQL.closeResultSet(rs);
			SQL.closeStatement(pstmt);
			SQL.closeConnection(connection);
		}
		return values;
	}

	/**
	 * Turns a raw column value into folder text. Type-3 properties map a key to its option text,
	 * falling back to the key itself when no option matches or no list is set. Otherwise the
	 * element type selects a lookup of the Long id: user full name for 2, group, localization or
	 * organization label for 3 to 5, resource name for 6 or 7. Other values print via
	 * String.valueOf, and an unknown field name throws SDKException.
	 */
	private String formatSQLDataForPath(String fieldName, Object replacement) {
		IProperty property = definition.getProperty(fieldName);
		if (property != null) {
			IDirectoryModule directoryModule = Modules.getDirectoryModule();
			try {
				if (property.getType() == 3) {
					if (property.getList() == null) {
						return (String) replacement;
					}
					IList list = property.getList();
					if (list instanceof IOptionList) {
						IOptionList optionList = (IOptionList) list;
						for (IOptionList.IOption option : optionList.getOptions()) {
							if (option.getKey().equals(replacement)) {
								return option.getText();
							}
						}
						return (String) replacement;
					}
				} else {
					if (property.getElementType() == 2) {
						IUser user = directoryModule.getUser(new LongStorageKey((Long) replacement));
						return user.getFullName();
					}
					if (property.getElementType() == 3) {
						IGroup group = directoryModule.getGroup(new LongStorageKey((Long) replacement));
						return group.getLabel();
					}
					if (property.getElementType() == 4) {
						ILocalization localization = directoryModule
								.getLocalization(new LongStorageKey((Long) replacement));
						return localization.getLabel();
					}
					if (property.getElementType() == 5) {
						IOrganization organization = directoryModule
								.getOrganization(new LongStorageKey((Long) replacement));
						return organization.getLabel();
					}
					if (property.getElementType() == 6
							|| property.getElementType() == 7) {
						IResource resource = workflowModule.getResource(new LongStorageKey((Long) replacement));
						return resource.getName();
					}
				}
			} catch (ModuleException e) {
				LOGGER.error(e);
				throw new SDKException(e);
			} finally {
				// Released in finally so every return path and the exception path give the module
				// back.
				Modules.releaseModule(directoryModule);
			}
			// any other type (text, date, number...) shows its value
			return String.valueOf(replacement);
		}
		throw new SDKException("Unable to find property with input field name", new String[0]);
	}

	/**
	 * Collects one File per attachment of each resource in the current folder; properties holding
	 * null or no attachments add nothing.
	 */
	public Collection<File> getFiles(String currentPath) {
		Collection<File> treeFiles = new HashSet<>();
		Collection<String> attachmentProperties = getAttachmentProperties();
		Collection<IResource> pathResources = getFilesResources(currentPath);
		for (IResource resource : pathResources) {
			for (String property : attachmentProperties) {
				Collection<IAttachment> attachments = (Collection) resource.getValue(property);
				if (attachments != null && !attachments.isEmpty()) {
					for (IAttachment attachment : attachments) {
						treeFiles.add(new File(resource, attachment));
					}
				}
			}
		}
		return treeFiles;
	}

	private Collection<String> getAttachmentProperties() {
		// Semicolon-separated list, e.g. "doc;annex" gives [doc, annex]; when unset or empty,
		// every property of element type 1 is used instead.
		String attachmentProperties = ParametersUtils.getParameterValue(parameters, "attachment.properties.name");
		if (StringUtils.isEmpty(attachmentProperties)) {
			Collection<String> attachmentPropertiesSet = new HashSet<>();
			for (IProperty property : definition.getProperties()) {
				if (property.getElementType() == 1) {
					attachmentPropertiesSet.add(property.getName());
				}
			}
			return attachmentPropertiesSet;
		}
		return Arrays.asList(attachmentProperties.split("\\;"));
	}

	/**
	 * Queries the resources shown in currentPath with security applied: workflow definitions use
	 * the default view controller, others one for IStorageResource. Constraints are the status IN
	 * list when configured, plus one equality for each value stored in the TreeFilter of
	 * currentPath and of each ancestor.
	 */
	public Collection<IResource> getFilesResources(String currentPath) {
		try {
			IViewController viewController = workflowModule.getViewController(context);
			if (!isWorkflowResourceDefinition()) {
				viewController = workflowModule.getViewController(context, IStorageResource.class);
			}
			viewController.setSecurityApplied(true);
			// We apply the status fieldName filter if needed.
			if (hasStatusFilter()) {
				String statusFieldName = ParametersUtils.getParameterValue(parameters,
						STATUS_DEFINITION_FIELD_PARAMETERS_KEY);
				String statusValues = getFilterStatusValues();
				viewController.addInConstraint(statusFieldName, Arrays.asList(statusValues.split("\\;")));
			}
			// We apply the metadata filters, in the form of equals.
			String browsePath = currentPath;
			// A do-while so currentPath itself is checked before moving up; the walk stops once
			// getParentPath returns an empty path.
			do {
				TreeFilter treeFilter = TreeFilter.findFilter(tree, browsePath);
				if (treeFilter != null) {
					for (String constraint : treeFilter.getFilters().keySet()) {
						viewController.addEqualsConstraint(constraint, treeFilter.getFilters().get(constraint));
					}
				}
				browsePath = PathUtils.getParentPath(browsePath);
			} while (!StringUtils.isEmpty(browsePath));

			if (isWorkflowResourceDefinition()) {
				return viewController.evaluate(getWorkflow());
			} else {
				return viewController.evaluate(definition);
			}
		} catch (WorkflowModuleException e) {
			LOGGER.error(e);
			throw new SDKException(e);
		}
	}

	/**
	 * Profiles are tried in listed order, and the first one the user belongs to that has non-empty
	 * values wins. A ModuleException is only logged, so the global values are used in that case.
	 */
	private String getFilterStatusValues() {
		// Step by lookup if the current user has a specific profile which
		// enables an override.
		String statusProfiles = ParametersUtils.getParameterValue(parameters, "status.profiles");
		if (!StringUtils.isEmpty(statusProfiles)) {
			IDirectoryModule directoryModule = Modules.getDirectoryModule();
			try {
				String[] statusProfilesTab = statusProfiles.split("\\;");
				for (String statusProfile : statusProfilesTab) {
					IProfile profile = directoryModule.getSystemProfile(directoryModule.getSysadminContext(),
							statusProfile);
					if (context.getUser().isMemberOf(profile, true)) {
						// Use the status values configured for this profile if any.
						String customStatusValues = ParametersUtils.getParameterValue(parameters,
								"status.profile." + statusProfile + ".values");
						if (!StringUtils.isEmpty(customStatusValues)) {
							return customStatusValues;
						}
					}
				}
			} catch (ModuleException e) {
				LOGGER.error(e);
			} finally {
				Modules.releaseModule(directoryModule);
			}
		}

		// Otherwise, we take the status values global parameter.
		return ParametersUtils.getParameterValue(parameters, "status.values");
	}

	/**
	 * Looks up, under the sysadmin context, the workflow in the definition's catalog that has the
	 * definition's name; the cast to BaseResourceDefinition is what gives access to the catalog.
	 */
	private IWorkflow getWorkflow() throws WorkflowModuleException {
		ICatalog catalog = ((BaseResourceDefinition) definition).getCatalog();
		return workflowModule.getWorkflow(workflowModule.getSysadminContext(), catalog,
				definition.getName());
	}

	private boolean isWorkflowResourceDefinition() {
		return (definition instanceof IWorkflowResourceDefinition);
	}

	/**
	 * Builds e.g. "SELECT DISTINCT c1, c2 FROM tbl WHERE st IN ('a','b') AND c3 = ?" for fields
	 * mapped to c1 and c2, status values "a;b" and one ancestor value on c3. That value is
	 * appended to filterValues in step with its marker.
	 */
	private String buildDistinctSQLRequest(Collection<String> fieldNames, String parentPath, Collection<Object> filterValues) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT DISTINCT ");
		int count = fieldNames.size();
		int index = 0;
		for (String fieldName : fieldNames) {
			sb.append(getSQLFieldName(fieldName));
			index++;
			if (index < count) {
				sb.append(", ");
			}
		}
		sb.append(" FROM ").append(((ResourceDefinition) definition).getDataTableName());
		// We apply the status fieldName filter if needed.
		if (hasStatusFilter()) {
			String statusFieldName = ParametersUtils.getParameterValue(parameters,
					STATUS_DEFINITION_FIELD_PARAMETERS_KEY);
			String statusValues = getFilterStatusValues();
			sb.append(" WHERE ").append(statusFieldName).append(" IN ").append(sqlizeInValues(statusValues));
		}
		// We apply the parent folders' metadata filters, as parameters in the form of equals.
		String keyword = hasStatusFilter() ? " AND " : " WHERE ";
		String browsePath = parentPath;
		do {
			TreeFilter treeFilter = TreeFilter.findFilter(tree, browsePath);
			if (treeFilter != null) {
				for (String constraint : treeFilter.getFilters().keySet()) {
					// The first ancestor constraint opens the WHERE clause unless the status
					// filter already did, and every later one is joined with AND.
					sb.append(keyword).append(getSQLFieldName(constraint)).append(" = ?");
					filterValues.add(treeFilter.getFilters().get(constraint));
					keyword = " AND ";
				}
			}
			browsePath = PathUtils.getParentPath(browsePath);
		} while (!StringUtils.isEmpty(browsePath));
		return sb.toString();
	}

	/**
	 * Maps a property name to its data table column through the definition; an unknown name throws
	 * SDKException.
	 */
	private String getSQLFieldName(String fieldName) {
		IProperty property = definition.getProperty(fieldName);
		if (property != null) {
			return ((Property) property).getDataColumnName();
		}
		throw new SDKException("Unable to find property with input field name", new String[0]);
	}

	/**
	 * Quotes each ';'-separated value and doubles embedded quotes, e.g. "a;b'c" gives
	 * "('a','b''c')"; the final check swaps the trailing comma for the closing parenthesis.
	 */
	private String sqlizeInValues(String values) {
		StringBuilder sb = new StringBuilder("(");
		String[] valuesTab = values.split("\\;");
		for (String value : valuesTab) {
			sb.append("'").append(value.replaceAll("'", "''")).append("'").append(",");
		}
		String result = sb.toString();
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1) + ")";
		}
		return result;
	}

	private boolean hasStatusFilter() {
		return !StringUtils.isEmpty(
				ParametersUtils.getParameterValue(parameters, STATUS_DEFINITION_FIELD_PARAMETERS_KEY));
	}

	/**
	 * Grants access when no "tree.<name>.profile" is set or the named system profile is not found;
	 * otherwise the current user must belong to it. A ModuleException surfaces as SDKException.
	 */
	public boolean canRead() {
		String treeProfile = ParametersUtils.getParameterValue(parameters, "tree." + tree + ".profile");
		if (!StringUtils.isEmpty(treeProfile)) {
			IDirectoryModule directoryModule = Modules.getDirectoryModule();
			try {
				IProfile configuredProfile = directoryModule.getSystemProfile(directoryModule.getSysadminContext(),
						treeProfile);
				if (configuredProfile != null) {
					return context.getUser().isMemberOf(configuredProfile, true);
				}
			} catch (ModuleException e) {
				LOGGER.error(e);
				throw new SDKException(e);
			} finally {
				Modules.releaseModule(directoryModule);
			}
		}
		return true;
	}

	/**
	 * Collects group 1 of each PathUtils.PATTERN match; a field used twice in one element is
	 * queried only once.
	 */
	private Collection<String> extractFieldNames(final String pathElement) {
		Collection<String> fieldNames = new HashSet<>();
		Matcher matcher = PathUtils.PATTERN.matcher(pathElement);
		while (matcher.find()) {
			fieldNames.add(matcher.group(1));
		}
		return fieldNames;
	}

	private boolean isPathElementDynamic(final String pathElement) {
		Matcher matcher = PathUtils.PATTERN.matcher(pathElement);
		return matcher.find();
	}

	/**
	 * The level is the decoded path's segment count minus one, e.g. a path of three segments gives
	 * level 2; split drops trailing empty segments.
	 */
	public int getTreeLevelFromElementHash(String elementHash) {
		String path = PathUtils.decodePathFromHash(elementHash);
		String[] pathTab = path.split("\\/");
		return pathTab.length - 1;
	}

	public String getTree() {
		return tree;
	}

	public IContext getContext() {
		return context;
	}

	public IWorkflowModule getWorkflowModule() {
		return workflowModule;
	}

	public IResourceDefinition getDefinition() {
		return definition;
	}

	/**
	 * A path is a leaf when it has as many slashes as the tree name joined to the full template;
	 * with a two-element template, "root/x/y" has two slashes and is a leaf.
	 */
	public boolean isLeaf(String parentPath) {
		return StringUtils.countMatches(parentPath, "/") == StringUtils.countMatches(tree + "/" + treePath, "/");
	}

}
