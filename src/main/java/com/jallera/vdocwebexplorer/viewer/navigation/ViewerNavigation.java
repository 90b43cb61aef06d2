package com.jallera.vdocwebexplorer.viewer.navigation;

import com.axemble.fc.FCManagers;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.navigations.BaseNavigation;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlDiv;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.jallera.ui.utils.AjaxCallableUtils;
import com.jallera.ui.widgets.JavaScriptEndPoint;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.PathUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.AttachementAdapter;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.FileConvertableAdapter;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.ConversionException;
import com.jallera.vdocwebexplorer.viewer.navigation.strategies.ConverterStrategy;
import com.jallera.vdocwebexplorer.viewer.navigation.strategies.ConverterStrategyFactory;
import com.jallera.vdocwebexplorer.viewer.widgets.LightBoxContent;
import com.jallera.vdocwebexplorer.viewer.widgets.LightBoxHeader;

import java.util.LinkedList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Lightbox that shows one file from a list of siblings. It starts the file's conversion in the
 * background and polls through the JavaScript end point until the conversion ends.
 */
public class ViewerNavigation extends BaseNavigation implements JavaScriptEndPoint.Callback {

    private static final Logger LOG = Logger.getLogger(ViewerNavigation.class);

    /**
     * {@link #getEndPoint()}
     */
    public static final String TARGET_VIEWER = "EXPLORER_VIEWER";

    /**
     * Viewer waiting function name
     */
    public static final String EVENT_WAITING = "WAITING";

    /**
     * Class attribute
     */
    public static final String CLASS_ATTRIBUTE = "class";

    /**
     * Future.get timeout
     */
    public static final int TIMEOUT = 30;

    /**
     * Viewer loading numbers
     */
    public static final int LOAD_CIRCLE_COUNT = 5;

    /**
     * Viewer loading spinner
     */
    protected final CtlDiv preloadDiv;

    /**
     * Light box header
     */
    protected final LightBoxHeader lightBoxHeader;

    /**
     * Light box content
     */
    protected final LightBoxContent lightBoxContent;

    /**
     * ToC
     */
    protected final LinkedList<String> fileUrisList;
    /**
     * EndPoint
     */
    protected final JavaScriptEndPoint endPoint = new JavaScriptEndPoint(TARGET_VIEWER, this, 100);
    /**
     * IS it fullScreenMode ?
     */
    private final boolean isFullscreenMode;
    /**
     * Is it embeddedMode mode ?
     */
    private final boolean isEmbeddedMode;

    /**
     * Viewer loading message
     */
    protected final CtlDiv preloadMessage;

    /**
     * Convertable adapter
     */
    private Convertable convertable;

    /**
     * Current file index in {@link #fileUrisList}
     */
    private int currentFileIndex;
    /**
     * Converter strategy
     */
    private ConverterStrategy converterStrategy;
    /**
     * Actual conversion result
     */
    private Future<?> conversionResult;

    /**
     * Constructor
     *
     * @param context Navigate Context
     */
    public ViewerNavigation(final INavigateContext context) {
        // The order matters here: the sibling list must exist before the current index is looked
        // up, and the strategy must exist before the preload message, whose text key comes from
        // it.
        super(context);

        // Mode
        this.isFullscreenMode = getContextBooleanParameter("fullscreenMode", false);
        this.isEmbeddedMode = getContextBooleanParameter("embeddedMode", false);

        // Light box components
        this.lightBoxHeader = new LightBoxHeader(this);
        this.lightBoxContent = new LightBoxContent();

        // ToC
        this.fileUrisList = parseELFinderSiblings();

        // Selected file
        final String hash = getContextStringParameter("hash", null);
        final String protocolURI = URIUtils.decodeProtocolURI(hash);
        // This is -1 when the selected URI is not among the siblings. Then there is no previous
        // file, and "next" moves to index 0.
        this.currentFileIndex = fileUrisList.indexOf(protocolURI);
        this.convertable = asConvertable(protocolURI);
        this.converterStrategy = initConverterStrategy(convertable);

        this.preloadMessage = createPreloadMessageDiv(converterStrategy.getWaitingMessageTranslationKey());
        this.preloadDiv = createPreLoadDiv();
    }

    /**
     * @return the loading message
     */
    private CtlDiv createPreloadMessageDiv(final String viewerLoadingTranslationKey) {
        final CtlDiv preloadMessageDiv = new CtlDiv();
        preloadMessageDiv.addAttribute(CLASS_ATTRIBUTE, "loading-message");
        // The text comes from the strategy's translation key. The progress bar div is nested
        // inside the message div.
        preloadMessageDiv.addContent(new CtlText(I18nUtils.getTranslation(viewerLoadingTranslationKey)));

        final CtlDiv progressbar = new CtlDiv();
        progressbar.addAttribute(CLASS_ATTRIBUTE, "elfinder-notify-progressbar");
        final CtlDiv progress = new CtlDiv();
        progress.addAttribute(CLASS_ATTRIBUTE, "elfinder-notify-progress");
        progressbar.addContent(progress);
        preloadMessageDiv.addContent(progressbar);

        return preloadMessageDiv;
    }

    /**
     * @return the loading div
     */
    private CtlDiv createPreLoadDiv() {
        final CtlDiv preloadDiv = new CtlDiv();
        preloadDiv.addAttribute(CLASS_ATTRIBUTE, "loader-circles-wrapper");

        // Each pass adds one wrapper holding one circle, so 5 iterations give 10 divs under the
        // outer wrapper.
        for (int i = 0; i < LOAD_CIRCLE_COUNT; ++i) {

            final CtlDiv loaderCircleWrapper = new CtlDiv();
            loaderCircleWrapper.addAttribute(CLASS_ATTRIBUTE, "loader-circle-wrapper");

            final CtlDiv loaderCircle = new CtlDiv();
            loaderCircle.addAttribute(CLASS_ATTRIBUTE, "loader-circle");

            loaderCircleWrapper.addContent(loaderCircle);
            preloadDiv.addContent(loaderCircleWrapper);
        }
        return preloadDiv;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(final Element screenElement) {
        // The title is read from the convertable chosen in the constructor.
        super.init(screenElement);
        // Set title
        lightBoxHeader.setTitle(new CtlText(convertable.getFileName()));
    }

    /**
     * @return the ToC
     */
    private LinkedList<String> parseELFinderSiblings() {
        final String siblings = getContextStringParameter("siblings", "");
        // A missing or empty value counts as absent, because the default here is also empty.
        if (StringUtils.isEmpty(siblings)) {
            throw new IllegalArgumentException("siblings parameter is mandatory !");
        }
        final LinkedList<String> fileUrisList = new LinkedList<>();
        try {
            final JSONArray jsonSiblings = new JSONArray(siblings);
            for (int i = 0; i < jsonSiblings.length(); ++i) {
                // Each entry must be a JSON object with an "id"; any other element fails this
                // cast. Malformed JSON becomes an SDKException.
                final JSONObject jsonObject = (JSONObject) jsonSiblings.get(i);
                fileUrisList.add(URIUtils.decodeProtocolURI(jsonObject.getString("id")));
            }
            return fileUrisList;
        } catch (JSONException e) {
            throw new SDKException(e);
        }
    }

    /**
     * @param protocolURI Protocol URI to the current file
     * @return the corresponding convertable
     */
    private Convertable asConvertable(final String protocolURI) {
        final ILibraryModule libraryModule = Modules.getLibraryModule();
        try {
            try {
                // A null result means the URI names no library element. The file is then looked up
                // as a stored attachment by the leaf of the path.
                final IFile file = (IFile) libraryModule.getElementByProtocolURI(protocolURI);
                Convertable convertable;
                if (file == null) {
                    convertable = new AttachementAdapter(
                            FCManagers.getFileManager().getDBFile(PathUtils.getLeafPath(protocolURI)));
                } else {
                    convertable = new FileConvertableAdapter(file);
                }
                return convertable;
            } catch (ModuleException e) {
                throw new SDKException(e);
            }
        } finally {
            // The module is released whether the lookup succeeds or throws.
            Modules.releaseModule(libraryModule);
        }
    }

    /**
     * Initialize the good converter strategy, if an exception occurs during init, change the strategy to Exception.
     *
     * @param convertable the file to convert
     * @return the converter strategy
     */
    private ConverterStrategy initConverterStrategy(final Convertable convertable) {
        // A failure while choosing a strategy becomes an exception strategy, so the viewer still
        // renders something instead of failing.
        try {
            return ConverterStrategyFactory.getInstance(convertable);
        } catch (ConversionException e) {
            return ConverterStrategyFactory.getInstance(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWritable render() throws RenderException {
        // Light box
        final TemplateWriter tw = getTemplateWriter("viewer.lightbox.html");
        if (!isEmbeddedMode) {
            tw.setEntry("lightBoxHeader", lightBoxHeader);
        }
        tw.setEntry("lightBoxContent", lightBoxContent);

        // Background loading
        try {
            // A future that is already done is rendered at once. Otherwise the spinner is shown
            // and the client polls with the WAITING event.
            this.conversionResult = converterStrategy.start();
            if (conversionResult.isDone()) {
                // Job finished render the viewer
                switchToRender();
            } else {
                // Job still running wait
                switchToWaiting();
            }

        } catch (Exception e) {
            // switch to exception strategy
            this.converterStrategy = ConverterStrategyFactory.getInstance(e);
            // Any failure while starting or rendering replaces the strategy with an exception
            // strategy, and that one is rendered immediately.
            switchToRender();
        }

        // Fullscreen in maximized
        disableLightboxResizing();

        return tw;
    }

    /**
     * User switch to viewer preload message
     */
    private void switchToWaiting() {
        this.lightBoxContent.getContainer().add(preloadDiv);
        // addFirst puts the message above the spinner. After the page loads, the first WAITING
        // call is sent to this end point.
        this.lightBoxContent.getContainer().addFirst(preloadMessage);
        // Launch JS call to check status
        Navigator.getNavigator().getRootNavigator().addRenderScriptAfterLoad(AjaxCallableUtils.buildJavaScriptCall(TARGET_VIEWER, EVENT_WAITING));
    }

    /**
     * User switch to viewer widget
     */
    private void switchToRender() {
        // After both preload widgets are removed, clear also drops any earlier content, so only
        // the strategy's widget remains.
        this.lightBoxContent.getContainer().remove(preloadDiv);
        this.lightBoxContent.getContainer().remove(preloadMessage);
        this.lightBoxContent.getContainer().clear();
        this.lightBoxContent.getContainer().add(converterStrategy.toWidget());
        // Fullscreen in maximized
        disableLightboxResizing();
    }

    /**
     * Overrides the light box h and v resize to experience apparent full-screen
     */
    private void disableLightboxResizing() {
        // Both this method and enableLightboxResizing act only in fullscreen mode, so the saved
        // function exists whenever it is restored.
        if (!isFullscreenMode) {
            return;
        }
        // keep the original resize function once, even when run again while it is overridden
        Navigator.getNavigator().getRootNavigator().addRenderOnceScript("var ptrLightBoxResize = ptrLightBoxResize || null;");
        Navigator.getNavigator().getRootNavigator().addRenderOnceScript("if (ptrLightBoxResize === null) eval('ptrLightBoxResize =' + lightBoxResize.toString());");
        Navigator.getNavigator().getRootNavigator().addRenderOnceScript("lightBoxResize = null;");
        // The replacement sizes the content to the viewer height minus the header height, for
        // example 800 - 40 = 760 pixels.
        Navigator.getNavigator().getRootNavigator()
                .addRenderOnceScript("lightBoxResize = function() { var viewerContent = $('.viewer-content');"
                        + "viewerContent.height($('.viewer').height()-$('.viewer-lightBoxHeader').height()); };");
    }

    /**
     * Resume original script
     */
    public final void enableLightboxResizing() {
        if (!isFullscreenMode) {
            return;
        }
        // This relies on ptrLightBoxResize having been set by disableLightboxResizing.
        Navigator.getNavigator().getRootNavigator().addRenderOnceScript("lightBoxResize = ptrLightBoxResize;");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String processEvent(final String eventName, final JSONObject jsonObject) {
        String js;
        // WAITING is the only event handled; any other name throws.
        if (EVENT_WAITING.equalsIgnoreCase(eventName)) {
            // Each poll blocks up to TIMEOUT (30) seconds on the conversion future.
            try {
                // Wait for job results
                final Object result = conversionResult.get(TIMEOUT, TimeUnit.SECONDS);
                // Create the viewer component (Render)
                converterStrategy.onSuccess(result);
                // Press "Ready" (Download non-supported file)
                js = uglyPressReadyButton();
            } catch (ExecutionException e) {
                // Job finish with an exception
                LOG.error(e);
                // The cause is passed on when it is an Exception; for any other cause the
                // ExecutionException itself is passed. The strategy is then swapped for an
                // exception strategy built from the ExecutionException.
                converterStrategy.onException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                this.converterStrategy = ConverterStrategyFactory.getInstance(e);
                // Press "Ready" (Download non-supported file)
                js = uglyPressReadyButton();
            } catch (TimeoutException | InterruptedException e) {
                // Resume on the next callback
                LOG.debug(e);
                // On timeout or interrupt the client gets a call to the same event, so polling
                // repeats until the future finishes.
                js = AjaxCallableUtils.buildJavaScriptCall(TARGET_VIEWER, eventName);
            }
        } else {
            throw new SDKException("Oops");
        }
        return js;
    }

    /**
     * Emulate a "ready" button click
     *
     * @return the corresponding js call
     */
    private String uglyPressReadyButton() {
        // This expects the header's button container to hold a CtlButton named "readyButton". The
        // fire message with "1" is returned as JavaScript that emulates its click.
        final CtlButton readyButton = (CtlButton) lightBoxHeader.getButtonsContainer().get("readyButton");
        return readyButton.buildFireMessage(readyButton.getUserId(), "1");
    }

    /**
     * Return boolean contained in the context
     *
     * @param defaultValue Default value if the context doesn't have the info
     * @return the corresponding boolean
     */
    private boolean getContextBooleanParameter(final String key, final boolean defaultValue) {
        // A missing key or a value that can't be read as a boolean yields the default.
        final JSONObject parameters = (JSONObject) getContext().getParameterObject("parameters");
        try {
            return parameters.getBoolean(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /**
     * Return String contained in the context
     *
     * @param defaultValue Default value if the context doesn't have the info
     * @return the corresponding String
     */
    private String getContextStringParameter(final String key, String defaultValue) {
        final JSONObject parameters = (JSONObject) getContext().getParameterObject("parameters");
        try {
            // An empty string yields the default as well, so "" is treated the same as a missing
            // key.
            return StringUtils.isEmpty(parameters.getString(key)) ? defaultValue : parameters.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /**
     * Change actual file
     *
     * @param direction
     */
    public void changeFile(final ViewerDirection direction) {
        ILibraryModule libraryModule = null;
        try {
            libraryModule = Modules.getLibraryModule();
            switch (direction) {
                case PREV_FILE:
                    // At either end of the list the index and file stay unchanged.
                    if (hasPreviousFile()) {
                        this.currentFileIndex--;
                        this.convertable = asConvertable(fileUrisList.get(currentFileIndex));
                    }
                    break;
                case NEXT_FILE:
                    if (hasNextFile()) {
                        this.currentFileIndex++;
                        this.convertable = asConvertable(fileUrisList.get(currentFileIndex));
                    }
                    break;
                default:
                    throw new IllegalStateException("Unsupported direction");
            }

            // Update strategy and header title
            this.converterStrategy = initConverterStrategy(convertable);
            lightBoxHeader.setTitle(new CtlText(convertable.getFileName()));
            // Destroy previous element
            this.lightBoxContent.getContainer().clear();

        } finally {
            Modules.releaseModule(libraryModule);
        }
    }

    /**
     * @return if the is a previous file in the ToC
     */
    public boolean hasPreviousFile() {
        // At index 0 or -1 there is no previous file.
        return currentFileIndex > 0;
    }

    /**
     * @return if the is a next file in the ToC
     */
    public boolean hasNextFile() {
        // For a list of 3 files, the last index with a next file is 1.
        return currentFileIndex < fileUrisList.size() - 1;
    }

    /**
     * @return the displayed {@link Convertable}
     */
    public Convertable getConvertable() {
        return convertable;
    }

    /**
     * @return the end point for JS calls
     */
    public JavaScriptEndPoint getEndPoint() {
        return endPoint;
    }
}
