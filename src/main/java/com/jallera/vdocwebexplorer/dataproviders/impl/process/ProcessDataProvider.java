/*
 * Exposes VDOC workflow data to the web explorer as a read-only tree of folders and attachments.
 * init must run before anything else: it stores the configuration map, opens the workflow module
 * and context, and resolves the resource definition. close releases the workflow module again. The
 * navigation methods decode a target hash into a tree string and a path, build a Tree over the
 * shared parameters, module, definition and context, and wrap its results in beans. Create, edit
 * and move operations throw SDKException, and getNotAllowedActions lists the matching actions for
 * the client.
 */
package com.jallera.vdocwebexplorer.dataproviders.impl.process;

import com.axemble.fc.FCManagers;
import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IProjectModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractDuplicateElementBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractMakeFileBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractMakeFolderBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractParentElementsBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractPasteAndRenameElementBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractPasteElementBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractRemoveElementsBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractSubElementsBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractTextFileBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractTreeBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractUploadFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.DisplayFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.DownloadFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.UploadBean;
import com.jallera.vdocwebexplorer.beans.custom.buttons.ICustomButton;
import com.jallera.vdocwebexplorer.beans.impl.process.cmd.ParentElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.process.cmd.SubElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.process.cmd.TreeBean;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.Tree;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerDataProvider;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerFileSupport;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerNavigationSupport;
import com.jallera.vdocwebexplorer.utils.ParametersUtils;
import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Dataprovider implementation to work on VDOC workflows and docbeans.
 */
public class ProcessDataProvider implements IWEBExplorerDataProvider, IWEBExplorerNavigationSupport,
		IWEBExplorerFileSupport {

	private static final Logger LOGGER = Logger.getLogger(ProcessDataProvider.class);

	/**
	 * Message of the SDKException thrown by every operation this provider does not support.
	 */
	public static final String NOT_IMPLEMENTED = "Not implemented";
	/**
	 * VDOC module.
	 */
	protected IWorkflowModule workflowModule;
	/**
	 * Configuration parameters.
	 */
	protected Map<String, Object> parameters;
	/**
	 * VDOC user.
	 */
	protected IUser user;
	/**
	 * VDOC context.
	 */
	protected IContext context;
	/**
	 * Resource definition found in the configuration file.
	 */
	protected IResourceDefinition definition;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(Map<String, Object> param, IUser user) {
		// Kept for later Tree construction and for the lookups in loadResourceDefinition, which
		// reads it right below.
		parameters = param;
		// Must be set before loadResourceDefinition, which uses this module to get its context and
		// the catalog.
		workflowModule = Modules.getWorkflowModule();
		this.user = user;
		context = workflowModule.getContext(user);

		definition = loadResourceDefinition(user);

		// A provider without a definition cannot build any Tree, so init fails instead of leaving
		// a half-initialised object.
		if (definition == null) {
			throw new SDKException("Unable to find a resource definition");
		}
	}

	@Override
	public void initElFinder(String init) {
	}
	
	/**
	 * Fill this with the actions you don't want to be allowed.
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerDataProvider#getNotAllowedActions()
	 */
	@Override
	public String getNotAllowedActions() {
		// The 16 action names are collected in a HashSet, so their order in the returned JSON
		// array string is not fixed.
		Set<String> notAllowedActions = new HashSet<String>();
		notAllowedActions.add("mkdir");
		notAllowedActions.add("mkfile");
		notAllowedActions.add("upload");
		notAllowedActions.add("copy");
		notAllowedActions.add("cut");
		notAllowedActions.add("paste");
		notAllowedActions.add("rm");
		notAllowedActions.add("duplicate");
		notAllowedActions.add("rename");
		notAllowedActions.add("edit");
		notAllowedActions.add("resize");
		notAllowedActions.add("extract");
		notAllowedActions.add("archive");
		notAllowedActions.add("search");
		notAllowedActions.add("help");
		notAllowedActions.add("quicklook");
		JSONArray notAllowedActionsJSON = new JSONArray(notAllowedActions);
		return notAllowedActionsJSON.toString();
	}
	
	@Override
	public List<ICustomButton> getCustomButtons() {
		// No custom buttons; each call returns a new empty list.
		return new ArrayList<ICustomButton>();
	}

	@Override
	public void close() {
		// Only the workflow module is held for the provider's lifetime; the directory and project
		// modules are already released in loadResourceDefinition.
		Modules.releaseModule(workflowModule);
	}

	@Override
	public JSONObject customCommand(String cmd, Map<String, Object> mParameters, String target, Integer copyOverwrite) {
		// No custom command is handled; any cmd yields null.
		return null;
	}
	
	/**
	 * Finds the resource definition configured by the user in the Webexplorer configuration XML file.
	 * 
	 * @param user
	 * @return
	 */
	private IResourceDefinition loadResourceDefinition(IUser user) {
		// Resolves the definition as a chain: organization name, then project in that
		// organization, then catalog by name and numeric type in that project, then the definition
		// by name in that catalog.
		IResourceDefinition def = null;

		IDirectoryModule directoryModule = Modules.getDirectoryModule();
		IProjectModule projectModule = Modules.getProjectModule();

		// Integer.parseInt on catalog.type throws NumberFormatException for a non-numeric value,
		// which the catch below does not handle.
		try {
			IContext iContext = workflowModule.getContext(user);

			// Find the organization using its name
			IOrganization organization = directoryModule.getOrganization(iContext,
					ParametersUtils.getParameterValue(parameters, "organization.name"));

			// Find the project using its name and the organization found previously
			IProject project = projectModule.getProject(iContext,
					ParametersUtils.getParameterValue(parameters, "project.name"), organization);

			// Find the catalog using its name, its type and the project found previously
			ICatalog catalog = workflowModule.getCatalog(iContext,
					ParametersUtils.getParameterValue(parameters, "catalog.name"),
					Integer.parseInt(ParametersUtils.getParameterValue(parameters, "catalog.type")), project);

			// Now that we have the catalog, grab the resource definition using its name and
			// the catalog we found just before
			def = workflowModule.getResourceDefinition(iContext, catalog,
					ParametersUtils.getParameterValue(parameters, "resourcedefinition.name"));

		} catch (ModuleException e) {
			// Lookup failures are logged and rethrown as the unchecked SDKException, so init never
			// returns with a partial state.
			LOGGER.error(e);
			throw new SDKException(e);
		} finally {
			// Released in finally so the modules are freed on both success and failure.
			Modules.releaseModule(projectModule);
			Modules.releaseModule(directoryModule);
		}
		// May be null if the final lookup finds nothing; init turns that into an exception.
		return def;
	}

	@Override
	public AbstractSubElementsBean getSubElements(String targetHash, String init, Boolean copyOverwrite) {
		// An empty hash or the literal string "null" counts as no target, like a root element; all
		// three go to the top-level listing below.
		if (!StringUtils.isEmpty(targetHash) && !"null".equals(targetHash) && !isRootElement(targetHash)) {
			String treeString = PathUtils.decodeTreeFromHash(targetHash);
			String path = PathUtils.decodePathFromHash(targetHash);

			Tree tree = new Tree(parameters, workflowModule, definition, context, treeString);
			// Lists the folders one level below the target; the last argument is always false
			// here, because this branch only runs for non-root targets.
			return new SubElementsBean(tree, targetHash, tree.getSubFolders(tree.getTreeLevelFromElementHash(targetHash), path), init,isRootElement(targetHash));
		} else {
			// Top level: one Tree per ';'-separated entry of tree.definition. For a root target,
			// its decoded tree string is passed on, while an absent target passes null.
			Collection<Tree> trees = new ArrayList<Tree>();
			for (String treeString : getTabParameter("tree.definition")) {
				trees.add(new Tree(parameters, workflowModule, definition, context, treeString));
			}
			return new SubElementsBean(parameters, trees, init, StringUtils.isEmpty(targetHash) || "null".equals(targetHash) ? null : PathUtils.decodeTreeFromHash(targetHash));
		}
	}

	@Override
	public AbstractParentElementsBean getParentElements(String targetHash) {
		// Without a target there is no tree, so the bean gets null.
		if (StringUtils.isEmpty(targetHash)) {
			return new ParentElementsBean(parameters, null, targetHash);
		}

		Tree tree = new Tree(parameters, workflowModule, definition, context, PathUtils.getTree(PathUtils.decodeTreeFromHash(targetHash)));
		return new ParentElementsBean(parameters, tree, targetHash);
	}

	@Override
	public AbstractTreeBean getTree(String targetHash) {
		// Unlike getSubElements, no check for an empty or "null" hash is made before decoding.
		String treeString = PathUtils.decodeTreeFromHash(targetHash);

		Tree tree = new Tree(parameters, workflowModule, definition, context, treeString);
		return new TreeBean(parameters, tree, targetHash);
	}

	/**
	 * Reads the parameter and returns its ';'-separated values in an array.
	 * 
	 * @param key
	 * @return
	 */
	private String[] getTabParameter(String key) {
		// For "a;b" this gives ["a", "b"]; trim applies to the whole value only, so " a ; b "
		// gives ["a ", " b"]. An empty or missing value gives an empty array.
		String value = ParametersUtils.getParameterValue(parameters, key);
		if (com.axemble.vdoc.sdk.utils.StringUtils.isNotEmpty(value)) {
			return value.trim().split(";");
		}
		return new String[] {};
	}

	/**
	 * Returns true if the decoded path contains no '/', i.e. the element is a root element, otherwise false.
	 * 
	 * @param targetHash
	 * @return
	 */
	private boolean isRootElement(String targetHash) {
		// A decoded path "x" is a root element; "x/y" is not.
		return !PathUtils.decodePathFromHash(targetHash).contains("/");
	}

	@Override
	public AbstractTextFileBean getTextFile(String target, Boolean lockFile) {
		throw new SDKException(NOT_IMPLEMENTED);
	}

	@Override
	public AbstractFileBean setTextFile(String target, String content) {
		throw new SDKException(NOT_IMPLEMENTED);
	}

	@Override
	public AbstractMakeFileBean makeFile(String target, String name) {
		throw new SDKException(NOT_IMPLEMENTED);
	}

	@Override
	public AbstractUploadFileBean upload(String target, Collection<UploadBean> items, Integer copyOverwrite) {
		throw new SDKException(NOT_IMPLEMENTED);
	}

	@Override
	public DownloadFileBean getFileToDownload(String target) {
		// The last segment of the decoded path is the attachment id used as the storage key.
		String path = PathUtils.decodePathFromHash(target);
		String id = PathUtils.getLeafPath(path);

		IAttachment attachment = FCManagers.getFileManager().getDBFile(new LongStorageKey(id));
		// only an attachment that the listing of its folder shows the user
		Tree tree = new Tree(parameters, workflowModule, definition, context, PathUtils.decodeTreeFromHash(target));
		// The attachment is matched by id against the files of the parent path; a missing or
		// unlisted attachment falls through to null.
		if (attachment != null && tree.getFiles(PathUtils.getParentPath(path)).stream().anyMatch(file -> attachment.getId().equals(file.getAttachment().getId()))) {
			try {
				// The stream comes from the attachment; an IOException is logged and wrapped in
				// SDKException.
				return new DownloadFileBean(attachment.getName(), attachment.getInputStream());
			} catch (IOException e) {
				LOGGER.error(e);
				throw new SDKException(e);
			}
		}
		// Null both for an unknown id and for an attachment not shown in its folder.
		return null;
	}

	@Override
	public DownloadFileBean getFileToDownload(String target, String protocol) {
		// The protocol argument is ignored; the download is the same as without it.
		return getFileToDownload(target);
	}

	@Override
	public DisplayFileBean getFileToDisplay(String target) {
		// No display content is provided for any target.
		return null;
	}

	@Override
	public AbstractMakeFolderBean make(String name, String target) {
		// Folder creation is rejected, as mkdir is also listed in getNotAllowedActions.
		throw new SDKException(NOT_IMPLEMENTED);
	}

	@Override
	public AbstractRemoveElementsBean remove(List<String> targets, Boolean deleteFromRecycleBin) {
		throw new SDKException(NOT_IMPLEMENTED);
	}

	@Override
	public AbstractPasteAndRenameElementBean rename(String target, String name) {
		throw new SDKException(NOT_IMPLEMENTED);
	}

	@Override
	public AbstractPasteElementBean paste(String target, List<String> targets, String cut, Integer copyOverwrite) {
		throw new SDKException(NOT_IMPLEMENTED);
	}

	@Override
	public AbstractDuplicateElementBean duplicate(List<String> targets) {
		throw new SDKException(NOT_IMPLEMENTED);
	}

}
