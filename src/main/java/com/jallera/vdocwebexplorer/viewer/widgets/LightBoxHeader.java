/*
 * Builds the lightbox header bar, which holds a title widget and one list-layout container of
 * controls that all act through a shared ViewerNavigation. The constructor creates the controls
 * once, in a fixed order. Each render then recomputes the parts that depend on the current file:
 * the download renderer, the download button's disabled state, and whether previous and next are
 * clickable. Server-side clicks on navigation and close go to ViewerNavigation, so the next render
 * reflects the file it now points to.
 */
package com.jallera.vdocwebexplorer.viewer.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.foundation.layouts.ListLayout;
import com.axemble.vdp.ui.framework.runtime.NamedContainer;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlHyperLink;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.jallera.vdocwebexplorer.utils.ElfinderUtils;
import com.jallera.vdocwebexplorer.utils.File3DUtils;
import com.jallera.vdocwebexplorer.viewer.navigation.ViewerDirection;
import com.jallera.vdocwebexplorer.viewer.navigation.ViewerNavigation;
import com.jallera.vdocwebexplorer.viewer.renderer.DownloadFileRenderer;

public class LightBoxHeader extends Widget {

    /**
     * Used both as the ready button's control name and, through its id attribute, as its DOM id.
     */
    public final static String BUTTON_READY = "readyButton";
    public static final String STYLE = "style";

    protected Widget title;
    protected final NamedContainer buttonsContainer;
    private final CtlButton readyButton;
    private final CtlButton downloadButton;
    private final CtlButton closeButton;
    private final CtlHyperLink prevButton;
    private final CtlHyperLink nextButton;
    private final CtlHyperLink maximizeButton;
    /**
     * Source of the endpoint, the current Convertable, the prev/next availability and the
     * file-change and close actions.
     */
    private ViewerNavigation viewerNavigation;


    /**
     * The order of the add calls is the order of the controls in the list layout: endpoint, ready,
     * previous, next, maximize, download, close.
     */
    public LightBoxHeader(ViewerNavigation viewerNavigation) {
        this.viewerNavigation = viewerNavigation;
        buttonsContainer = new NamedContainer(new ListLayout());
        buttonsContainer.add(this.viewerNavigation.getEndPoint());
        readyButton = createReadyButton();
        buttonsContainer.add(readyButton);
        prevButton = createNavigationButton(ViewerDirection.PREV_FILE);
        buttonsContainer.add(prevButton);
        nextButton = createNavigationButton(ViewerDirection.NEXT_FILE);
        buttonsContainer.add(nextButton);
        maximizeButton = createMaximizeButton();
        buttonsContainer.add(maximizeButton);
        downloadButton = createDownloadButton();
        buttonsContainer.add(downloadButton);
        closeButton = createCloseButton();
        buttonsContainer.add(closeButton);
    }

    private CtlButton createReadyButton() {
        // The button is hidden with inline CSS and gets an id equal to its name, so the page can
        // locate it as "readyButton".
        CtlButton readyButton = new CtlButton(BUTTON_READY, new CtlLocalizedText("LG_READY_BUTTON"));
        readyButton.addAttribute("id", readyButton.getName());
        readyButton.addAttribute(STYLE, "display: none;");
        // The listener body is empty, so a click on this button runs no logic in this class.
        readyButton.addActionListener(new ActionListener() {
            @Override
            public void onClick(ActionEvent actionEvent) {
            }
        });
        return readyButton;
    }

    private CtlButton createDownloadButton() {
        CtlButton downloadButton = new CtlButton("download", new CtlLocalizedText("LG_VIEWER_DOWNLOAD_BUTTON"));
        // Targeting "_blank" sends the download response to a new window, so the viewer page is
        // not replaced by the file stream.
        downloadButton.setTarget("_blank");
        return downloadButton;
    }

    private CtlButton createCloseButton() {
        CtlButton closeButton = new CtlButton("closeButton", new CtlLocalizedText("LG_VIEWER_CLOSE_BUTTON"));
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void onClick(ActionEvent actionEvent) {
                onCloseClick();
            }
        });
        return closeButton;
    }

    private CtlHyperLink createMaximizeButton() {
        // The maximize link has only a "#" URL and an inline onclick that calls
        // viewerFullScreen(); it has no server-side listener, so maximizing happens in the
        // browser.
        CtlHyperLink maximizeButton = new CtlHyperLink("maximize", " ");
        maximizeButton.setUrl("#");
        maximizeButton.addAttribute("class", "viewerLink maximize");
        maximizeButton.addAttribute("onclick", "javascript:viewerFullScreen();");
        return maximizeButton;
    }

    private CtlHyperLink createNavigationButton(final ViewerDirection direction) {
        // The direction's button name serves as both the control name and the second CSS class,
        // for example "viewerLink " followed by that name.
        CtlHyperLink navigationButton = new CtlHyperLink(direction.getButtonName(), "");
        navigationButton.addAttribute("class", "viewerLink " + direction.getButtonName());
        navigationButton.addActionListener(new ActionListener() {
            @Override
            public void onClick(ActionEvent actionEvent) {
                onNavigationClick(direction);
            }
        });
        return navigationButton;
    }

    @Override
    public IWritable render() throws RenderException {
        if (isHidden()) {
            return null;
        }
        TemplateWriter tw = this.getCtrlTemplateWriter("../custom/controls/viewer.lightbox.header.html");
        // A new renderer is attached on each render so the download serves the file the navigation
        // currently points to, not the one shown when the header was built.
        downloadButton.setCustomRenderer(new DownloadFileRenderer(viewerNavigation.getConvertable()));
        // The button is disabled only when 3D downloads are locked and the current extension is a
        // 3D one; every other case re-enables it explicitly, because the same button object is
        // reused across renders.
        if (File3DUtils.download3dFilesIsLocked()
                && File3DUtils.is3DExtension(viewerNavigation.getConvertable().getFileExtension())) {
            downloadButton.setDisabled(true);
        } else {
            downloadButton.setDisabled(false);
        }
        // For example, on the last file hasNextFile() is false, so the next link gets
        // "pointer-events: none;" and data-has-more="false".
        checkHasMore(nextButton, viewerNavigation.hasNextFile());
        checkHasMore(prevButton, viewerNavigation.hasPreviousFile());
        tw.setEntry("title", getTitle());
        tw.setEntry("buttonsContainer", buttonsContainer);
        return tw;
    }

    /**
     * Setting pointer-events to none stops the browser from delivering clicks to the link, while
     * data-has-more exposes the same state to page scripts and styles.
     */
    private void checkHasMore(CtlHyperLink button, boolean hasMore) {
        if (hasMore) {
            button.addAttribute(STYLE, "pointer-events: inherit;");
            button.addAttribute("data-has-more", "true");
        } else {
            button.addAttribute(STYLE, "pointer-events: none;");
            button.addAttribute("data-has-more", "false");
        }
    }

    private void onNavigationClick(ViewerDirection direction) {
        // Lightbox resizing is re-enabled before the file changes, and the same happens before
        // closing.
        viewerNavigation.enableLightboxResizing();
        viewerNavigation.changeFile(direction);
    }

    private void onCloseClick() {
        viewerNavigation.enableLightboxResizing();
        viewerNavigation.closeClient();
        // After the viewer client closes, the file explorer is refreshed.
        ElfinderUtils.refresh();
    }

    public NamedContainer getButtonsContainer() {
        return buttonsContainer;
    }

    /**
     * Returns null until setTitle is called; render passes the value to the template unchanged.
     */
    public Widget getTitle() {
        return title;
    }

    public void setTitle(Widget title) {
        this.title = title;
    }
}
