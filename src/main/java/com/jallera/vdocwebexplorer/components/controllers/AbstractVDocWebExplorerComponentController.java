/*
 * Backs the web explorer components. When the element instance is bound and the site is not in
 * edit context mode, it adds a navigation component to the parent block of this component. That
 * component calls method "open" on navigation class "webexplorerScreenOpen". Subclasses inherit
 * this setup and build their own render models.
 */
package com.jallera.vdocwebexplorer.components.controllers;

import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.sdk.components.ComponentsFactory;
import com.axemble.sdk.components.enhancement.builders.NavigationComponent;
import com.axemble.vdoc.sdk.impl.EzsExecutionContext;
import com.axemble.vdoc.sdk.impl.base.BaseComponentController;

public abstract class AbstractVDocWebExplorerComponentController extends BaseComponentController {

    /**
     * No-op default that subclasses may override to react to a named event and its value.
     */
    protected void processEvent(String eventName, String eventValue) {
        // Do nothing.
    }

    @Override
    public void setElementInstance(ElementImpl instance) {
        super.setElementInstance(instance);

        // Get context.
        ContextHandler contextHandler = ((EzsExecutionContext) EzsToken.getSiteModule().getExecutionContext())
                .getContextHandler();

        // If not edit mode then add screen component to display web explorer.
        if (!contextHandler.isEditContextMode(contextHandler.getContextMode())) {
            // Only reached outside edit mode, so in edit mode no screen opener is added.
            ComponentsFactory componentsFactory = getSiteModule().getComponentsFactory();
            NavigationComponent screenComponent = componentsFactory.newNavigationComponent();
            screenComponent.setNavigationClass("webexplorerScreenOpen");
            screenComponent.setNavigationMethod("open");
            getComponent().getParentBlock().addComponent(screenComponent);
        }
    }
}
