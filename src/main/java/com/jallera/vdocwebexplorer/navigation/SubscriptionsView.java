/*
 * Lists the logged-on user's subscriptions in one library as rows of a view, and lets the user
 * open an element's location, switch recursive subscription on folders and categories, or
 * unsubscribe by deleting rows. The library comes from the libraryid request parameter and is
 * resolved lazily, as is the library module. getObjects fetches the subscriptions, fetchLine
 * builds each row from them, and afterFetch releases the module, which the getters acquire again
 * on next use. The categoryMode parameter decides whether folders or categories get a
 * reach-location link. Checkbox changes go to one shared listener that acquires and releases its
 * own module.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.commons.utils.ImageIconCache;
import com.axemble.vdoc.core.exceptions.MissingObjectException;
import com.axemble.vdoc.core.exceptions.VDocException;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.interfaces.ILibrarySubscription;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.CtlImage;
import com.axemble.vdp.ui.framework.widgets.CtlListView;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.CheckboxInputComponent;
import com.axemble.vdp.ui.navigation.NavigationObject;
import com.jallera.vdocwebexplorer.utils.ElfinderUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SubscriptionsView extends BaseViewProvider implements ICollectionViewProvider<ILibrarySubscription> {

    private static final Logger LOG = Logger.getLogger(SubscriptionsView.class);
    private static final String COLUMN_TYPE_ICON = "typeIcon";
    private static final String COLUMN_LABEL = "label";
    private static final String COLUMN_TYPE_LABEL = "typeLabel";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_MODIFICATION_DATE = "modificationDate";
    private static final String COLUMN_RECURSIVE = "recursive";
    private final String libraryId;
    private final boolean categoryMode;
    private final CtlListView listView;
    /**
     * Acquired lazily by getLibraryModule and released and reset to null in afterFetch, so code
     * must go through the getter rather than read this field directly.
     */
    private ILibraryModule libraryModule = null;
    /**
     * Resolved once from libraryId and cached; if the lookup fails it stays null and the next
     * getLibrary call tries again.
     */
    private ILibrary library;

    /**
     * Instantiates a new Subscriptions view.
     *
     * @param context the context
     * @param view    the view
     */
    public SubscriptionsView(final INavigateContext context, final CtlAbstractView view) {
        super(context, view);
        this.libraryId = getContext().getParameterString("libraryid");
        // parseBoolean gives false for a missing parameter or any value other than "true" in any
        // letter case, so folder mode is the default.
        this.categoryMode = Boolean.parseBoolean(getContext().getParameterString("categoryMode"));
        this.listView = view.getListView();
    }

    @Override
    public void init() {
        // Marks the list as a scrollable area before the base init runs.
        this.listView.addAttribute("data-vdp-scrollable-area", "");
        super.init();
    }

    /**
     * @return ILibraryModules
     */
    protected ILibraryModule getLibraryModule() {
        if (this.libraryModule == null) {
            this.libraryModule = Modules.getLibraryModule();
        }
        return this.libraryModule;
    }

    /**
     * @return ILibrary
     */
    protected ILibrary getLibrary() {
        if (this.library == null) {
            try {
                // The libraryid parameter is expected to hold a protocol URI that resolves to a
                // library; any other element type would fail this cast.
                this.library = (ILibrary) getLibraryModule().getElementByProtocolURI(libraryId);
            } catch (ModuleException e) {
                LOG.error("Error while getting library", e);
            }
        }
        return this.library;
    }

    @Override
    public Collection getObjects() {
        Collection<ILibrarySubscription> librarySubscriptions = new ArrayList<>();

        try {
            // On a ModuleException the error is logged and the empty list made above is returned,
            // so the view shows no rows instead of failing.
            librarySubscriptions = getLibraryModule().getSubscriptions(getLoggedOnContext(), getLibrary(), false);
        } catch (ModuleException e) {
            LOG.error("Error while getting subscriptions", e);
        }
        return librarySubscriptions;
    }

    @Override
    public ViewModelItem fetchLine(final ILibrarySubscription iLibrarySubscription) {
        ViewModelItem viewModelItem = new ViewModelItem(iLibrarySubscription);
        final ILibraryElement libraryElement = iLibrarySubscription.getLibraryElement();
        // A failure here is only logged, so the row is still built but may lack its type label,
        // icon or reach-location action.
        try {
            // Element type and open action
            setElementType(viewModelItem, libraryElement);
        } catch (LibraryModuleException e) {
            LOG.error(e);
        }

        // Element Name
        viewModelItem.setValue(COLUMN_LABEL, libraryElement.getName());

        // Element Path
        viewModelItem.setValue(COLUMN_PATH, getPath(libraryElement));

        // Modification Date
        Date modificationDate = null;
        // Only folders and files carry a modification date here; categories and other elements
        // leave the column null.
        if (libraryElement instanceof IFolder) {
            modificationDate = ((IFolder) libraryElement).getModifiedDate();
        } else if (libraryElement instanceof IFile) {
            modificationDate = ((IFile) libraryElement).getModifiedDate();
        }

        viewModelItem.setValue(COLUMN_MODIFICATION_DATE, modificationDate);

        // Recursive Action
        if (iLibrarySubscription.getLibraryElement() instanceof IFile) {
            viewModelItem.setValue(COLUMN_RECURSIVE, "");
        } else {
            viewModelItem.setValue(COLUMN_RECURSIVE, generateRecursiveCheckbox(iLibrarySubscription));
        }

        return viewModelItem;
    }

    @Override
    public void afterFetch() {
        // Releases the module used for the whole fetch and clears the field so a later call
        // acquires a fresh one.
        Modules.releaseModule(libraryModule);
        libraryModule = null;
    }

    /**
     * Set element type to the item setting up the correct behaviour.
     *
     * @param viewModelItem  the view model item
     * @param libraryElement the library element
     * @throws LibraryModuleException the library module exception
     */
    protected void setElementType(final ViewModelItem viewModelItem, final ILibraryElement libraryElement) throws LibraryModuleException {
        String typeLabel = "LG_FC_TYPE_FILE";
        String typeIcon = "file";
        String url = null;

        // In folder mode only folders get a link to themselves, in category mode only categories
        // do, and files always link to their parent location.
        if (libraryElement instanceof IFolder) {
            // folder
            typeLabel = "LG_FC_TYPE_FOLDER";
            typeIcon = "folder";
            if (!categoryMode) {
                url = getCurrentBaseUrl() + URIUtils.encodeProtocolURI(libraryElement);
            }
        } else if (libraryElement instanceof ICategory) {
            // category
            typeLabel = "LG_FC_TYPE_CATEGORY";
            typeIcon = "category";
            if (categoryMode) {
                url = getCurrentBaseUrl() + URIUtils.encodeProtocolURI(libraryElement);
            }
        } else {
            // file
            url = getCurrentBaseUrl() + URIUtils.getParentEncodedProtocolURI(libraryElement);
        }
        // type label
        viewModelItem.setValue(COLUMN_TYPE_LABEL, getStaticString(typeLabel));

        // type icon
        if (libraryElement instanceof IFile) {
            // The file's icon is picked from the short name of its attachment, so the file
            // extension decides the icon.
            viewModelItem.setValue(COLUMN_TYPE_ICON, new CtlImage(ImageIconCache.getIconUriFromFilename(getLibraryModule().getAttachment((IFile) libraryElement, "").getShortName(), "large")));
        } else {
            viewModelItem.setValue(COLUMN_TYPE_ICON, new CtlImage(ImageIconCache.getIconUri(typeIcon, "large")));
        }

        // No action is added when no URL was set, as for a category in folder mode or a folder in
        // category mode.
        if (null != url) {
            final NavigationObject action = new NavigationObject("reachLocation", getStaticString("LG_FC_REACH_LOCATION"));
            action.setUrl(url);
            viewModelItem.addAdditionalAction(action);
        }
    }

    /**
     * Returns the path of the parent of the element, relative to the library ("/" at the library root).
     *
     * @param elt the library element
     * @return the parent path
     */
    protected String getPath(ILibraryElement elt) {
        try {
            String path = getLibraryModule().getProtocolPath(elt);
            // Keeps only the part after the library name; for a tail of "/docs/a.txt" the next
            // step cuts at the last "a.txt" minus one character to give "/docs", while "/a.txt"
            // gives an empty string and so "/".
            path = path.substring(path.indexOf(getLibrary().getName()) + getLibrary().getName().length());
            if (StringUtils.isNotEmpty(path)) {
                path = path.substring(0, path.lastIndexOf(elt.getName()) - 1);
            }
            return StringUtils.isEmpty(path) ? "/" : path;
        } catch (ModuleException e) {
            throw new MissingObjectException(getStaticString("LG_FC_LIBRARY_NOT_FOUND"), e);
        }
    }

    private Widget generateRecursiveCheckbox(final ILibrarySubscription iLibrarySubscription) {
        // A null recursive flag counts as recursive, so the switch starts on unless the
        // subscription says false.
        boolean isRecursive = iLibrarySubscription.isSubscriptionRecursive() == null || iLibrarySubscription.isSubscriptionRecursive();

        final CheckboxInputComponent checkbox = new CheckboxInputComponent(isRecursive);

        checkbox.setThrowEvents(true);
        // The subscription's protocol URI is stored on the checkbox so the shared listener can
        // find which element was changed.
        checkbox.setParam(iLibrarySubscription.getProtocolURI());
        checkbox.addChangeListener(recursiveListener);
        checkbox.setAdditionalCssStyle("btn-switch");

        return checkbox;
    }

    /**
     * Shared by every row's checkbox; it acquires its own library module and releases it in the
     * finally block, separate from the field that afterFetch releases.
     */
    private final ChangeListener recursiveListener = new ChangeListener() {
        @Override
        public void onChange(final ChangeEvent event) {
            if (event.getSource() instanceof CheckboxInputComponent) {
                final Object param = ((CheckboxInputComponent) event.getSource()).getParam();

                if (param instanceof String) {
                    final ILibraryModule libraryModule = Modules.getLibraryModule();

                    try {
                        if (StringUtils.isNotEmpty((String) param)) {
                            final Object libraryElement = libraryModule.getElementByProtocolURI((String) param);

                            // Only a URI that resolves to a category or folder is acted on;
                            // anything else is ignored with no message shown.
                            if (libraryElement instanceof ICategory || libraryElement instanceof IFolder) {
                                libraryModule.setSubscriptionRecursive(getLoggedOnContext(),
                                        getLibrary(),
                                        (ILibraryElement) libraryElement);
                                ElfinderUtils.showLocalizedClientMessage("LG_WEBEXPLORER_SAVED");
                            }
                        }
                    } catch (ModuleException e) {
                        LOG.error(e);
                        throw new VDocException(e);
                    } finally {
                        Modules.releaseModule(libraryModule);
                    }
                }
            }
        }
    };

    @Override
    protected void delete(final List<?> itemsToRemove) {
        // The base removal runs first; if an unsubscribe then fails, the loop stops, the error is
        // rethrown as VDocException and the refresh below is skipped.
        super.delete(itemsToRemove);

        try {
            for (Object subscription : itemsToRemove) {
                getLibraryModule().unsubscribe(getLoggedOnContext(), getLibrary(), ((ILibrarySubscription) subscription).getLibraryElement());
            }
        } catch (ModuleException e) {
            LOG.error(e);
            throw new VDocException(e);
        }

        refresh();
    }

    @Override
    protected void refresh() {
        // Queues a script that syncs any elFinder instance on the page, then refreshes the view
        // itself.
        ElfinderUtils.refresh();
        super.refresh();
    }

    /**
     * Builds the site URL plus topic URI and "/index?t=" with the current time in milliseconds, so
     * each link differs, ending in "#elf_" for the encoded element URI to follow.
     */
    private String getCurrentBaseUrl() {
        return getSiteModule().getExecutionContext().getBaseSiteUrl()
                + getSiteModule().getExecutionContext().getTopic().getURI()
                + "/index?t=" + new Date().getTime()
                + "#elf_";
    }
}
