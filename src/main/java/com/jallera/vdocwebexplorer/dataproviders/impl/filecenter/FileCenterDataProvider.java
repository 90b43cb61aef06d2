/*
 * Adapts a VDoc document library to a web file explorer. init reads its parameters to resolve a
 * site, an acting user context and a root element (a library, a folder or a category), and later
 * navigation, file and custom-command calls work from that shared state. Most operations decode an
 * element hash to a protocol URI, look the element up in the library module, and hand it to a
 * FolderWrapper or a command bean that builds the response. The lock, snapshot, publish and
 * subscription helpers each borrow their own library module; all but publish return either an
 * encoded parent hash or an "err"-prefixed code, and customCommand turns a hash into a refreshed
 * tree. Callers run init first and close afterwards to release the library module held in the
 * field.
 */
package com.jallera.vdocwebexplorer.dataproviders.impl.filecenter;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IResourceHistory;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.Version;
import com.jallera.vdocwebexplorer.beans.base.objects.DisplayFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.DownloadFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.UploadBean;
import com.jallera.vdocwebexplorer.beans.custom.buttons.ICustomButton;
import com.jallera.vdocwebexplorer.beans.custom.buttons.ScreenCustomButton;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.DuplicateElementBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.MakeFileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.MakeFolderBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.ParentElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.PasteElementBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.RemoveElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.RenameElementBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.SubElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.TextFileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.TreeBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.UploadFileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FileBean;
import com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.factory.FolderWrapperFactory;
import com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.interfaces.FolderWrapper;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerAdvancedFileSupport;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerDataProvider;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerFileSupport;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerNavigationSupport;
import com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerTextFileSupport;
import com.jallera.vdocwebexplorer.exceptions.VDocWEBExplorerException;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.CategoryUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class FileCenterDataProvider implements IWEBExplorerDataProvider,IWEBExplorerNavigationSupport, IWEBExplorerFileSupport, IWEBExplorerAdvancedFileSupport,
                                               IWEBExplorerTextFileSupport {
	

	
	/**
	 * Resolves the shared state that every other method relies on. Directory, library and site
	 * module failures are logged and swallowed, so init can return with site, userContext, library
	 * or rootElement still null. The categoryMode parse comes after those lookups, so such a
	 * failure leaves categoryMode at its previous value.
	 */
	@Override
	public void init(Map<String, Object> params, IUser user) throws VDocWEBExplorerException {
		// Defaults to the caller; it is replaced only when a userContext parameter names a login
		// that the directory resolves to a user.
		IUser contextUser = user;
		IDirectoryModule directoryModule = null;
		try {
			// Stored first because getParameterValue reads this map for every lookup below.
			mParameters = params;
			directoryModule = Modules.getDirectoryModule();

			// The site is looked up only while the field is null, always with the sysadmin context
			// whichever user is acting, and is then reused by later init calls on the same
			// instance.
			if (site == null) {
				String siteName = getParameterValue("site");

				// On IndexOutOfBoundsException the identical lookup is repeated once. A second
				// exception of that kind is not one of the types the outer catch handles, so it
				// leaves init after the finally block runs.
				try {
					site = EzsToken.getSiteModule().getSiteByName(directoryModule.getContextByLogin("sysadmin"), siteName);
				} catch (IndexOutOfBoundsException exception) {
					site = EzsToken.getSiteModule().getSiteByName(directoryModule.getContextByLogin("sysadmin"), siteName);
					LOG.debug("sonar trick",exception);
				}
			}

			// Check if an alternative user was provided
			String contextLogin = getParameterValue("userContext");
			// If the login does not resolve to a user, contextUser stays the caller and the
			// request proceeds as the original user.
			if( StringUtils.isNotEmpty(contextLogin) ) {
				IUser tempUser =directoryModule.getUserByLogin(contextLogin);
				if( tempUser != null ) {
					contextUser = tempUser;
				}
			} 
			
			// For the anonymous login nothing below runs, so libraryModule, userContext, library
			// and rootElement keep their prior values (null on a fresh instance); getSubElements
			// then returns an empty bean.
			if (!"anonymous".equals(contextUser.getLogin())) {
			
				libraryModule = Modules.getLibraryModule();
				// This context carries the acting user's rights and is passed to every wrapper,
				// bean and ACL check.
				userContext = libraryModule.getContext(contextUser);
			
				String organizationName = getParameterValue("rootOrganization");
				IOrganization organization = directoryModule.getOrganization(userContext, organizationName);

				String libraryName = getParameterValue("rootLibrary");
				// Without rootLibrary, no library and no root element are set, which lets
				// getSubElements list from the top level.
				if (StringUtils.isNotEmpty(libraryName)) {
					library = libraryModule.getLibrary(userContext, organization, libraryName);
					if (library == null) {
						throw new VDocWEBExplorerException(I18nUtils.getTranslation("LG_WEBEXPLORER_LIBRARY_NULL"));
					}
					// rootFolder takes precedence over rootCategory. A path that resolves to
					// nothing leaves rootElement unchanged and does not fall back to the library.
					if (StringUtils.isNotEmpty(getParameterValue("rootFolder"))) {
						String folderName = getParameterValue("rootFolder");
						IFolder folder = libraryModule.getFolderByPath(userContext, library, folderName);
						if (folder != null) {
							rootElement = folder;
						}
					} else if (StringUtils.isNotEmpty(getParameterValue("rootCategory"))) {
						String categoryName = getParameterValue("rootCategory");
						ICategory category = CategoryUtils.getCategoryByPath(libraryModule, userContext, library, categoryName);
						if (category != null) {
							rootElement = category;
						}
					} else {
						// When neither a folder nor a category is given, the whole library is the
						// root.
						rootElement = library;
					}
				}
			}
			// Boolean.parseBoolean is true only for "true" in any letter case, so an absent or
			// other value gives false.
			categoryMode = Boolean.parseBoolean(getParameterValue("categoryMode"));
		} catch (DirectoryModuleException | LibraryModuleException | SiteModuleException lmException) {
			LOG.error(lmException);
		} finally {
			// The directory module is only needed during init and is released even on failure,
			// whereas the library module stays in the field until close.
			Modules.releaseModule(directoryModule);
		}
	}

	@Override
	public void initElFinder(String init) {
		
		
	}

	/**
	 * Returns a JSON array string of explorer command names to disable. Category mode blocks the
	 * larger set, which includes every editing command. Because the names come from a HashSet,
	 * their order in the array is not fixed.
	 */
	@Override
	public String getNotAllowedActions() throws VDocWEBExplorerException {
		Set<String> actions = new HashSet<String>();
		String response = "";
		if(categoryMode){
			categoryNotAllowedActions(actions);
			JSONArray notAllowedActions = new JSONArray(actions);
			response =  notAllowedActions.toString();
		}else{
			folderNotAllowedActions(actions);
			JSONArray notAllowedActions = new JSONArray(actions);
			response =  notAllowedActions.toString();
		}
		
		return response;
	}

	/* (non-Javadoc)
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.IWEBExplorerDataProvider#getCustomButtons()
	 */
	@SuppressWarnings("static-method")
	@Override
	public List<ICustomButton> getCustomButtons() {

		// Builds the properties, optional notify, subscriptions and security buttons in that
		// order; each setter returns the button, so the calls chain. The properties, subscriptions
		// and security buttons get every init parameter copied onto them, and the notify button
		// gets none.
		List<ICustomButton> buttons = new ArrayList<ICustomButton>();

		// File information Button
		ScreenCustomButton editFileInformationCustomButton = new ScreenCustomButton();

		editFileInformationCustomButton.setScreenName("fileInformation").setScreenAction("edit").setName("properties")
				.setLabel(I18nUtils.getTranslation("LG_WEBEXPLORER_PROPERTIES_BUTTON")).setPositionFile(FILE_INFO_POSITION_FILE)
				.setPositionTopBar(FILE_INFO_POSITION_TOP_BAR);

		this.addParametersToCustomButton(editFileInformationCustomButton);

		buttons.add(editFileInformationCustomButton);

		// Only "true" (any case) in fileNotification adds the notify button, so the list holds
		// three or four buttons.
		if (Boolean.parseBoolean(getParameterValue("fileNotification"))) {

			// Notify Button
			ScreenCustomButton notifyCustomButton = new ScreenCustomButton();

			notifyCustomButton.setScreenName("notify").setScreenAction("form").setName("notify")
					.setLabel(I18nUtils.getTranslation("LG_WEBEXPLORER_NOTIFY_BUTTON")).setPositionFile(NOTIFY_POSITION_FILE)
					.setPositionTopBar(NOTIFY_POSITION_TOP_BAR);

			buttons.add(notifyCustomButton);
		}

		// Subscriptions Button
		ScreenCustomButton subscriptionsButton = new ScreenCustomButton();

		subscriptionsButton.setScreenName("subscriptionsGroup").setScreenAction("edit").setName("subscriptions")
				.setLabel(I18nUtils.getTranslation("LG_WEBEXPLORER_SUBSCRIPTIONS")).setPositionTopBar(SUBSCRIPTIONS_POSITION_TOP_BAR)
				.setSelectedItemMandatory(false);

		this.addParametersToCustomButton(subscriptionsButton);

		buttons.add(subscriptionsButton);

		// Security Button
		ScreenCustomButton securityCustomButton = new ScreenCustomButton();

		securityCustomButton.setScreenName("webexplorer").setScreenAction("securityGroup").setName("securityGroup")
				.setLabel(I18nUtils.getTranslation("LG_WEBEXPLORER_SECURITY_BUTTON")).setPositionFile(SECURITY_POSITION_FILE)
				.setPositionFolder(SECURITY_POSITION_FOLDER).setPositionTopBar(SECURITY_POSITION_TOP_BAR);

		this.addParametersToCustomButton(securityCustomButton);

		buttons.add(securityCustomButton);

		return buttons;
	}

	/**
	 * Copies each init parameter onto the button, flattening a String[] value to its first element
	 * through getParameterValue. A JSONException on one key is logged and the loop moves on, but
	 * an empty-string key makes getParameterValue throw IllegalArgumentException, which is not
	 * caught here.
	 */
	private void addParametersToCustomButton(ScreenCustomButton customButton) {

		for (Map.Entry<String, Object> entry : mParameters.entrySet()) {

			String key = entry.getKey();

			try {

				customButton.addParameter(key, getParameterValue(key));

			} catch (JSONException e) {

				LOG.error(e);
			}
		}
	}

	@Override
	public void close() {

		// Releases the module obtained in init; the private command helpers release their own
		// modules themselves.
		Modules.releaseModule(libraryModule);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerDataProvider#customCommand(java.lang.String, java.util.Map,
	 * java.lang.String, java.lang.Integer)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public JSONObject customCommand(String cmd, Map<String, Object> mParameters, String target, Integer copyOverwrite) throws JSONException {
		// Dispatches explorer custom commands by name. A helper result that starts with "err" is
		// put under the "error" key; otherwise the parent's tree is rebuilt so the UI refreshes
		// the folder holding the changed element. The mParameters argument shadows the field, so
		// publish reads uploadBeans from the map passed in, not from init's parameters.
		JSONObject jsonResponse = new JSONObject();
		String parentHash;

		switch (cmd) {
			case "vdocSubscribe":
				parentHash = subscribe(target);
				// This test works because every error-code constant begins with "err"; for example
				// "errPerm" becomes {"error":"errPerm"}.
				if (parentHash.startsWith(ERR)) {
					jsonResponse.put(ERROR_JSON_RESPONSE, parentHash);
				} else {
					jsonResponse = getTree(parentHash).serialize();
				}
				break;
			case "vdocUnsubscribe":
				parentHash = unsubscribe(target);
				if (parentHash.startsWith(ERR)) {
					jsonResponse.put(ERROR_JSON_RESPONSE, parentHash);
				} else {
					jsonResponse = getTree(parentHash).serialize();
				}
				break;
			case "vdocLock":
				// The Boolean is the unlock flag, so FALSE here means check the file out.
				String folderHash = lockFile(target, Boolean.FALSE);
				if (folderHash.startsWith(ERR)) {
					jsonResponse.put(ERROR_JSON_RESPONSE, folderHash);
				} else {
					jsonResponse = getTree(folderHash).serialize();
				}
				break;
			case "vdocUnlock":
				folderHash = lockFile(target, Boolean.TRUE);
				if (folderHash.startsWith(ERR)) {
					jsonResponse.put(ERROR_JSON_RESPONSE, folderHash);
				} else {
					jsonResponse = getTree(folderHash).serialize();
				}
				break;
			case "vdocPublish":
				// publish builds its own JSON response, so no tree refresh follows.
				jsonResponse = publish(target, (Collection<UploadBean>) mParameters.get("uploadBeans"));
				break;
			case "vdocSnapshotMinor":
				folderHash = createSnapshot(target, Boolean.FALSE);
				if (folderHash.startsWith(ERR)) {
					jsonResponse.put(ERROR_JSON_RESPONSE, folderHash);
				} else {
					jsonResponse = getTree(folderHash).serialize();
				}
				break;
			case "vdocSnapshotMajor":
				folderHash = createSnapshot(target, Boolean.TRUE);
				if (folderHash.startsWith(ERR)) {
					jsonResponse.put(ERROR_JSON_RESPONSE, folderHash);
				} else {
					jsonResponse = getTree(folderHash).serialize();
				}
				break;
			default:
				// Unknown commands are reported under the "err" key with "errUnknownCmd", not
				// under the "error" key that the other branches use.
				jsonResponse.put(ERR, ERR_UNKNOWN_CMD);
		}
		return jsonResponse;
	}

	/**
	 * Reads one init parameter as a single string. Values may be stored as String or String[], and
	 * for an array the first entry wins: {"site": ["a","b"]} yields "a". A missing key yields
	 * null, any other value type fails with ClassCastException, and an empty array fails with
	 * ArrayIndexOutOfBoundsException. A null or empty name is rejected up front.
	 */
	private String getParameterValue(String param) {
		if (param == null || param.equals(EMPTY_STRING)) {
			throw new IllegalArgumentException("VDocWEBExplorer error : DataProvider parameter \"" + param + "\" is null or empty");
		}

		if (mParameters.get(param) == null) {
			return null;
		}

		if (mParameters.get(param) instanceof String) {
			return (String) mParameters.get(param);
		}

		String[] valueList = (String[]) mParameters.get(param);
		return valueList[0];

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerNavigationSupport#make(java.lang.String, java.lang.String)
	 */
	@Override
	public MakeFolderBean make(String name, String parentPath) {
		// The factory is always given false for category mode here, unlike getTree, which passes
		// the configured flag.
		Object element = getFolderFromHash(parentPath);
		FolderWrapper folderWrapper = FolderWrapperFactory.getFolderWrapper(this.libraryModule, this.site, this.userContext, this.library, element,
				false, rootElement);
		return folderWrapper.makeFolder(name);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerNavigationSupport#remove(java.util.List,
	 * java.lang.Boolean)
	 */
	@Override
	public RemoveElementsBean remove(List<String> hashes, Boolean deleteFromRecycleBin) {

		// The hashes are passed to the bean undecoded, together with the shared module and user
		// context.
		return new RemoveElementsBean(this.libraryModule, this.userContext, hashes, deleteFromRecycleBin);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerNavigationSupport#rename(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public RenameElementBean rename(String hash, String name) {

		return new RenameElementBean(this.libraryModule, this.userContext, hash, name);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerNavigationSupport#paste(java.lang.String, java.util.List,
	 * java.lang.String, java.lang.Integer)
	 */
	@Override
	public PasteElementBean paste(String dst, List<String> targets, String cut, Integer copyOverwrite) {

		// Unlike the other command beans, paste also receives the root library.
		return new PasteElementBean(this.libraryModule, this.library, this.userContext, dst, targets, cut, copyOverwrite);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerAdvancedFileSupport#duplicate(java.util.List)
	 */
	@Override
	public DuplicateElementBean duplicate(List<String> targets) {

		return new DuplicateElementBean(this.libraryModule, this.userContext, targets);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerNavigationSupport#getSubElements(java.lang.String,
	 * java.lang.String, java.lang.Boolean)
	 */
	@Override
	public SubElementsBean getSubElements(String elementHash, String init, Boolean copyOverwrite) {
		// Lists the children of an element for the explorer. It returns null when a lookup throws
		// ModuleException, and a bean built from nulls with both flags false when init produced no
		// user context, as for the anonymous login.
		SubElementsBean subElements = null;

		try {
			if (this.userContext == null) {
				return new SubElementsBean(null, null, null, null, null, null, null, null, false, false);
			}
			Object element = null;

			// A missing hash, an empty one or the literal string "null" all mean "open the root".
			if (StringUtils.isEmpty(elementHash) || "null".equals(elementHash)) {

				if (this.rootElement == null) {
					// With no configured root, the wrapper gets no library and no element, and the
					// true flag marks the result as the root listing.
					FolderWrapper folderWrapper = FolderWrapperFactory.getFolderWrapper(this.libraryModule, this.site, this.userContext, null, null,
							this.categoryMode, this.rootElement);
					subElements = folderWrapper.getSubElements(true, init, copyOverwrite);
					return subElements;
				} else {
					element = this.rootElement;
				}

			} else {
				String elementId = URIUtils.decodeProtocolURI(elementHash);
				element = this.libraryModule.getElementByProtocolURI(elementId);
			}

			FolderWrapper folderWrapper;

			// A category root forces category mode on even when the categoryMode parameter was
			// false, so navigation beneath a category stays in category view.
			if (this.rootElement instanceof ICategory) {
				folderWrapper = FolderWrapperFactory.getFolderWrapper(this.libraryModule, this.site, this.userContext, this.library, element, true,
						this.rootElement);
			} else {
				folderWrapper = FolderWrapperFactory.getFolderWrapper(this.libraryModule, this.site, this.userContext, this.library, element, this.categoryMode,
						this.rootElement);
			}
			// The first wrapper argument tells it whether this element is the configured root;
			// when rootElement is null and a real element was resolved, it is false.
			if(element.equals(rootElement)){
				subElements = folderWrapper.getSubElements(true, init, copyOverwrite);
			}else{
				subElements = folderWrapper.getSubElements(false, init, copyOverwrite);
			}
		} catch (ModuleException e) {
			LOG.error(e);
		}
		return subElements;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerNavigationSupport#getParentElements(java.lang.String)
	 */
	@Override
	public ParentElementsBean getParentElements(String elementHash) {
		Object element = getFolderFromHash(elementHash);
		FolderWrapper folderWrapper = FolderWrapperFactory.getFolderWrapper(this.libraryModule, this.site, this.userContext, this.library, element,
				false, rootElement);
		return folderWrapper.getParentElements();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerNavigationSupport#getTree(java.lang.String)
	 */
	@Override
	public TreeBean getTree(String elementHash) {
		Object element = getFolderFromHash(elementHash);
		FolderWrapper folderWrapper = FolderWrapperFactory.getFolderWrapper(this.libraryModule, this.site, this.userContext, this.library, element,
				categoryMode, rootElement);
		return folderWrapper.getTree();
	}

	/**
	 * Shared decode-and-lookup for make, getParentElements, getTree and upload. A ModuleException
	 * is logged and yields null, which is then handed to the wrapper factory.
	 */
	private Object getFolderFromHash(String hash) {
		String elementId = URIUtils.decodeProtocolURI(hash);
		Object element = null;
		try {
			element = this.libraryModule.getElementByProtocolURI(elementId);
		} catch (ModuleException e) {
			LOG.error(e);
		}

		return element;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerFileSupport#upload(java.lang.String, java.util.Collection,
	 * java.lang.Integer)
	 */
	@SuppressWarnings("unused")
	@Override
	public UploadFileBean upload(String parentHash, Collection<UploadBean> uploadedFiles, Integer copyOverWrite) {
		// The whole upload, including the overwrite mode, is delegated to a wrapper built without
		// category mode.
		Object element = getFolderFromHash(parentHash);
		FolderWrapper folderWrapper = FolderWrapperFactory.getFolderWrapper(this.libraryModule, this.site, this.userContext, this.library, element,
				false, rootElement);
		return folderWrapper.upload(uploadedFiles, copyOverWrite);
	}

	@Override
	public DownloadFileBean getFileToDownload(String elementHash) {
		
		// Records the download history with the protocol "unknown" when the caller gives none.
		return this.getFileToDownload(elementHash, "unknown");
	}
	
	@Override
	public DownloadFileBean getFileToDownload(String elementHash , String protocol ) {
		
		try {
		
			// A hash that resolves to anything other than a file returns null, as does any module
			// or I/O failure after it is logged.
			Object element = this.libraryModule.getElementByProtocolURI(URIUtils.decodeProtocolURI(elementHash));
			
			if (!(element instanceof IFile)) {
				
				return null;
			}
		
			// Only the first attachment the module returns is served.
			IAttachment attachment = this.libraryModule.getAttachments((IFile) element).iterator().next();
		
			// The history event fires before the stream is handed out, so it is recorded even if
			// the caller never reads the stream.
			this.libraryModule.fireDownloadHistoryEvent(this.userContext, (IFile) element, protocol);
			
			// The bean receives the open input stream, which is not closed here; closing it falls
			// to whoever consumes the bean.
			return new DownloadFileBean(attachment.getShortName(), attachment.getInputStream());

		} catch (ModuleException | IOException e) {
			LOG.error(e);
			return null;
		}
	}
	
	@Override
	public DisplayFileBean getFileToDisplay(String elementHash) {
		
		// Starts with an empty URL, so non-file hashes and lookup failures still return a bean
		// rather than null.
		DisplayFileBean displayFileBean = new DisplayFileBean("");
		
		try {
			
			Object element = this.libraryModule.getElementByProtocolURI(URIUtils.decodeProtocolURI(elementHash));
			
			if (element instanceof IFile) {
				
				FileBean fileBean = new FileBean(this.libraryModule, (IFile) element, this.userContext);
				displayFileBean = new DisplayFileBean(fileBean.getUrl());
			}
		
		} catch (ModuleException e) {
			LOG.error(e);
		}

		return displayFileBean;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerTextFileSupport#getTextFile(java.lang.String,
	 * java.lang.Boolean)
	 */
	@Override
	public TextFileBean getTextFile(String hash, Boolean lockFile) {

		return new TextFileBean(this.libraryModule, this.userContext, hash, lockFile);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerTextFileSupport#setTextFile(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public FileBean setTextFile(String hash, String content) {
		// Saves edited text back to a file and checks it in. The content "VDocWEBExplorer-cancel"
		// acts as a sentinel: it only checks the file in and returns a FileBean built from nulls,
		// without writing anything.
		IFile file = null;
		try {
			file = (IFile) this.libraryModule.getElementByProtocolURI(URIUtils.decodeProtocolURI(hash));

			if ("VDocWEBExplorer-cancel".equals(content)) {
				this.libraryModule.beginTransaction();
				this.libraryModule.checkIn(this.userContext, file);
				this.libraryModule.commitTransaction();
				return new FileBean(null, null, null);
			}

			// The content is stored as an attachment named after the file in its own transaction,
			// and the check-in runs in a second one. If the attachment step throws, the check-in
			// is skipped.
			try (InputStream is = new ByteArrayInputStream(content.getBytes())) {
				this.libraryModule.beginTransaction();
				this.libraryModule.addAttachment(file, file.getName(), is);
				this.libraryModule.commitTransaction();
			}
			this.libraryModule.beginTransaction();
			this.libraryModule.checkIn(this.userContext, file);
			this.libraryModule.commitTransaction();

		} catch (ModuleException | IOException e) {
			LOG.error(e);
			// On failure the FileBean carries the exception message instead of file data.
			return new FileBean(e.getMessage());
		} finally {
			// Runs on every path, including the cancel return. A transaction still active here
			// means an exception struck between begin and commit, so its partial work is rolled
			// back.
			if(libraryModule.isTransactionActive()){
				libraryModule.rollbackTransaction();
			}
		}

		return new FileBean(this.libraryModule, file, this.userContext);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.vdocwebexplorer.dataproviders.interfaces.
	 * IWEBExplorerAdvancedFileSupport#makeFile(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public MakeFileBean makeFile(String phash, String name) {

		// Creation gets the undecoded parent hash; unlike make, no wrapper is involved.
		return new MakeFileBean(this.libraryModule, phash, this.userContext, name);
	}

	/**
	 * Names the actions disabled in folder mode. It is protected so a subclass can change the
	 * list, and getNotAllowedActions passes it a fresh set on each call.
	 */
	protected void folderNotAllowedActions (Set<String> notAllowedActions) {
		
		notAllowedActions.add("search");
		notAllowedActions.add("extract");
		notAllowedActions.add("archive");
		notAllowedActions.add("help");
		notAllowedActions.add("resize");
		notAllowedActions.add("quicklook");
		notAllowedActions.add("info");
		notAllowedActions.add("mkfile");
		notAllowedActions.add("file");
		notAllowedActions.add("edit");
	}
	
	/**
	 * Category mode blocks commands that create, move, edit or transfer content, 19 names against
	 * 10 in folder mode; "info" stays out of this set, so it is not disabled here.
	 */
	protected void categoryNotAllowedActions(Set<String> notAllowedActions) {
		
		notAllowedActions.add("rename");
		notAllowedActions.add("duplicate");
		notAllowedActions.add("mkfile");
		notAllowedActions.add("rm");
		notAllowedActions.add("mkdir");
		notAllowedActions.add("copy");
		notAllowedActions.add("cut");
		notAllowedActions.add("paste");
		notAllowedActions.add("upload");
		notAllowedActions.add("file");
		notAllowedActions.add("get");
		notAllowedActions.add("put");
		notAllowedActions.add("edit");
		notAllowedActions.add("resize");
		notAllowedActions.add("search");
		notAllowedActions.add("extract");
		notAllowedActions.add("archive");
		notAllowedActions.add("help");
		notAllowedActions.add("quicklook");
	}
	
	/**
	 * Checks a file out when unlock is false, or undoes its checkout when unlock is true, and
	 * returns the encoded hash of the element to refresh or an error code. It borrows its own
	 * library module, which finally releases on every path, early returns included.
	 */
	private String lockFile(String target, Boolean unlock) {

		String protocolURI = URIUtils.decodeProtocolURI(target);

		ILibraryModule libraryModule = Modules.getLibraryModule();

		String parentHash = "";

		try {
			Object object = libraryModule.getElementByProtocolURI(protocolURI);

			// Write permission is tested before the type, so a non-file without write rights
			// reports errPerm rather than errNotFile; canWrite must return exactly 1 to pass.
			if (ACLUtils.canWrite(libraryModule, object, this.userContext) != 1) {
				return ERR_PERM;
			}

			if (!(object instanceof IFile)) {
				return ERR_NOT_FILE;
			}

			IFile file = (IFile) object;

			// The save uses the module's logged-on user context, not the userContext field used
			// for the permission check.
			IContext context = libraryModule.getLoggedOnUserContext();

			// Locking an already locked file, or unlocking one that is not locked, returns an
			// error code instead of being ignored.
			if (unlock) {
				if (!file.isCheckedOut()) {
					return ERR_FILE_NOT_LOCKED;
				}
				file.undoCheckOut();
			} else {
				if (file.isCheckedOut()) {
					return ERR_FILE_LOCKED;
				}
				file.checkOut();
			}
			file.save(context);

			// When the file's parent folder has no parent of its own, the library's hash is
			// returned instead of that folder's; otherwise the parent folder's hash is returned.
			if (file.getParentFolder().getParentFolder() == null) {
				parentHash = URIUtils.encodeProtocolURI(file.getLibrary());
			} else {
				parentHash = URIUtils.encodeProtocolURI(file.getParentFolder());
			}

		} catch (ModuleException e) {
			LOG.error(e);
			parentHash = ERR_UNKNOWN;
		} finally {
			Modules.releaseModule(libraryModule);
		}
		return parentHash;
	}

	/**
	 * Replaces a file's content with the first uploaded file and answers {"added":[file]} so the
	 * UI can update that entry. A non-file target is answered under "err", and missing rights or
	 * an unreadable upload under "error". Module or JSON failures are logged, and whatever
	 * response was built so far, possibly empty, is returned.
	 */
	private JSONObject publish(String target, Collection<UploadBean> uploadBeans) {
		String protocolURI = URIUtils.decodeProtocolURI(target);

		ILibraryModule libraryModule = Modules.getLibraryModule();

		JSONObject jsonResponse = new JSONObject();

		try {
			Object object = libraryModule.getElementByProtocolURI(protocolURI);

			if (!(object instanceof IFile)) {
				jsonResponse.put(ERR, ERR_NOT_FILE);
				return jsonResponse;
			}

			if (ACLUtils.canWrite(libraryModule, object, this.userContext) == 1) {

				IFile file = (IFile) object;

				// Only the first element of uploadBeans is read, for both the stream and the
				// attachment name. try-with-resources closes the stream before the finally block
				// below runs.
				try (InputStream is = new FileInputStream(uploadBeans.iterator().next().getFile())) {
					String fileName = uploadBeans.iterator().next().getFileName();

					libraryModule.beginTransaction();
					libraryModule.addAttachment(file, fileName, is);
					libraryModule.commitTransaction();

				} catch (IOException e) {
					LOG.error(e);
					jsonResponse.put(ERROR_JSON_RESPONSE, I18nUtils.getTranslation("LG_VIEWER_CANT_READ_FILE"));
					return jsonResponse;
				} finally {
					// A transaction still active here means addAttachment or the commit threw, so
					// the partial change is undone.
					if(libraryModule.isTransactionActive()){
						libraryModule.rollbackTransaction();
					}
				}

				FileBean fileBean = new FileBean(libraryModule, file, this.userContext);

				JSONArray array = new JSONArray();
				array.put(fileBean.serialize());
				jsonResponse.put("added", array);
			} else {
				jsonResponse.put(ERROR_JSON_RESPONSE, ERR_PERM);
			}

		} catch (ModuleException | JSONException e) {

			LOG.error(e);
		} finally {
			Modules.releaseModule(libraryModule);
		}

		return jsonResponse;
	}
	
	/**
	 * Adds a version snapshot to a file, numbered one major or minor step past the highest version
	 * parsed from existing snapshot descriptions, and returns the hash to refresh. Unlike
	 * lockFile, the type is checked before the permission.
	 */
	private String createSnapshot(String target, Boolean major) {
		String protocolURI = URIUtils.decodeProtocolURI(target);

		ILibraryModule libraryModule = Modules.getLibraryModule();

		String parentHash = "";

		try {
			Object object = libraryModule.getElementByProtocolURI(protocolURI);

			if (!(object instanceof IFile)) {
				return ERR_NOT_FILE;
			}
			
			if (ACLUtils.canWrite(libraryModule, object, this.userContext) == 1) {
				IFile file = (IFile) object;

				IResourceHistory history = file.getHistory();
				
				List<IResourceHistory.ISnapshot> snapshots = (List<IResourceHistory.ISnapshot>) history.getSnapshots();
				// The seed version: with no snapshots, the new label is simply this value's next
				// major or minor.
				Version version = new Version(0, 0, null);
				// Find the highest existing version among the snapshot descriptions
				for (IResourceHistory.ISnapshot iSnapshot : snapshots) {
					// The descriptions this method writes are read back here as versions, so the
					// highest earlier snapshot drives the next number.
					Version current = new Version(iSnapshot.getDescription());
					if(current.compareTo(version)>0){
						version = current;
					}
				}
				
				if(major){
					version = version.getNextMajor();
				}else{
					version = version.getNextMinor();
				}
				
				// The label is the version's string form, recorded against the acting user.
				history.addSnapshot(version.toString(), this.userContext.getUser());
				

				if(file.getParentFolder().getParentFolder() == null){
					parentHash = URIUtils.encodeProtocolURI(file.getLibrary());
				}else{
					parentHash = URIUtils.encodeProtocolURI(file.getParentFolder());
				}
			} else {
				return ERR_PERM;
			}

		} catch (ModuleException e) {

			LOG.error(e);
			parentHash = ERR_UNKNOWN;
		} finally {
			Modules.releaseModule(libraryModule);
		}

		return parentHash;
	}

	/**
	 * Subscribes the acting user to a file or folder within its owning library and returns the
	 * encoded hash of its parent. Any element that is neither a file nor a folder yields
	 * errNotFileOrFolder, and a ModuleException yields errUnknown.
	 */
	private String subscribe(String target) {
		String protocolURI = URIUtils.decodeProtocolURI(target);

		ILibraryModule libraryModule = Modules.getLibraryModule();

		String parentHash = "";

		try {
			ILibraryElement libraryElement = (ILibraryElement) libraryModule.getElementByProtocolURI(protocolURI);
			ILibrary parent = getParentLibrary(libraryElement);
			if (parent != null) {
				libraryModule.subscribe(this.userContext, parent, libraryElement);
				parentHash = URIUtils.getParentEncodedProtocolURI(libraryElement);
			} else {
				return ERR_NOT_FILE_OR_FOLDER;
			}
		} catch (ModuleException e) {

			LOG.error(e);
			parentHash = ERR_UNKNOWN;
		} finally {
			Modules.releaseModule(libraryModule);
		}

		return parentHash;
	}

	/**
	 * Follows the same flow as subscribe but removes the subscription, with the same error codes.
	 */
	private String unsubscribe(String target) {
		String protocolURI = URIUtils.decodeProtocolURI(target);
		ILibraryModule libraryModule = Modules.getLibraryModule();
		String parentHash = "";
		try {
			ILibraryElement libraryElement = (ILibraryElement) libraryModule.getElementByProtocolURI(protocolURI);
			ILibrary parent = getParentLibrary(libraryElement);
			if (parent != null) {
				libraryModule.unsubscribe(this.userContext, parent, libraryElement);
				parentHash = URIUtils.getParentEncodedProtocolURI(libraryElement);
			} else {
				return ERR_NOT_FILE_OR_FOLDER;
			}
		} catch (ModuleException e) {
			LOG.error(e);
			parentHash = ERR_UNKNOWN;
		} finally {
			Modules.releaseModule(libraryModule);
		}
		return parentHash;
	}

	/**
	 * Returns the owning library of a file or folder, and null for any other element, including
	 * null.
	 */
	private ILibrary getParentLibrary(ILibraryElement libraryElement) {
		ILibrary parentLibrary = null;
		if (libraryElement instanceof IFile) {
			parentLibrary = ((IFile) libraryElement).getLibrary();
		} else if (libraryElement instanceof IFolder) {
			parentLibrary = ((IFolder) libraryElement).getLibrary();
		}
		return parentLibrary;
	}

	/** Error response variables */
	
	public static final String ERROR_JSON_RESPONSE = "error";
	
	/**
	 * Logs the module, JSON and I/O failures that the methods swallow.
	 */
	private static final Logger LOG = Logger.getLogger(FileCenterDataProvider.class);
	
	/** Empty string value. */
	private static final String EMPTY_STRING = "";

	/** Position of the information button in the file tab. */
	public static final int FILE_INFO_POSITION_FILE = 6;

	/** Position of the information button in the top bar. */
	public static final int FILE_INFO_POSITION_TOP_BAR = 4;

	/** Position of the notify button in the file tab. */
	public static final int NOTIFY_POSITION_FILE = 3;

	/** Position of the notify button in the top bar. */
	public static final int NOTIFY_POSITION_TOP_BAR = 3;
	
	/** Position of the subscriptions button in the top bar. */
	public static final int SUBSCRIPTIONS_POSITION_TOP_BAR = 5;
	
	
	/** Position of the security button in the file tab. */
	public static final int SECURITY_POSITION_FILE = 7;
	
	/** Position of the security button for a folder. */
	public static final int SECURITY_POSITION_FOLDER = 5;
	
	/** Position of the security button in the top bar. */
	public static final int SECURITY_POSITION_TOP_BAR = 5;
	

	/**
	 * Code returned when a command target is not a file; it starts with ERR so customCommand
	 * detects it.
	 */
	public static final String ERR_NOT_FILE = "errNotFile";
	
	/**
	 * Code returned when canWrite does not return 1.
	 */
	public static final String ERR_PERM = "errPerm";

	/** Error message when the current element is not a file nor a folder */
	public static final String ERR_NOT_FILE_OR_FOLDER = "errNotFileOrFolder";
	
	/**
	 * The prefix shared by every error code, tested with startsWith in customCommand; it is also
	 * the JSON key for non-file and unknown-command responses.
	 */
	public static final String ERR  = "err";
	
	/**
	 * Code reported for a command name that customCommand does not handle.
	 */
	public static final String ERR_UNKNOWN_CMD = "errUnknownCmd";

	/** Error message when the library module fails */
	public static final String ERR_UNKNOWN = "errUnknown";
	
	/** Error message when trying to unlock a unlocked file */ 
	public static final String ERR_FILE_NOT_LOCKED = "errFileNotLocked";
	
	/** Error message when trying to lock an already locked file */ 
	public static final String ERR_FILE_LOCKED = "errFileLocked";
	
	/** Log separator */
	protected static final String LOG_SEPARATOR=" - ";

	/** The Library Module context */
	protected IContext userContext = null;

	/** The root library */
	protected ILibrary library = null;
	/**
	 * Resolved in init with the sysadmin context and passed to every wrapper.
	 */
	protected ISite site = null;
	/**
	 * The element that browsing starts from: the root library, a folder or category under it, or
	 * null when none was configured or resolved. getSubElements compares against it to flag the
	 * root listing.
	 */
	protected Object rootElement = null;
	/**
	 * The init parameters; a value may be a String or a String[], and is read through
	 * getParameterValue.
	 */
	protected Map<String, Object> mParameters;
	/**
	 * Obtained in init for non-anonymous users and released in close; the lock, publish, snapshot
	 * and subscription helpers each use a separate module of their own.
	 */
	protected ILibraryModule libraryModule;
	/**
	 * Set from the categoryMode parameter; it selects the disabled-action set and the wrapper mode
	 * for getTree and getSubElements.
	 */
	protected Boolean categoryMode = false;

}
