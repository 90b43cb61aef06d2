/*
 * Extends the file-center security view for one library element. The constructor resolves the
 * element from the navigation context and stores its id under the "currId" parameter. It also
 * works out once whether the logged-on user may manage the element's security. That flag drives
 * the rest: getObjects makes the view read-only without it, and fetchLine offers break-inheritance
 * links and the delete button only with it. onActionEvent intercepts the "properties" and "create"
 * actions and navigates to the webexplorer securityForm, with or without a "currId". Each method
 * that takes the library module releases it in a finally block.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.filecenter.ui.providers.views.FCSecurityViewProvider;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.supports.ISecuritySupport;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdocportal.security.beans.PermissionData;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.axemble.vdp.ui.framework.runtime.Container;
import com.axemble.vdp.ui.framework.widgets.CtlHyperLink;
import com.axemble.vdp.ui.framework.widgets.CtlList;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.ui.framework.widgets.CtlPopupMenu;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.jallera.vdocwebexplorer.utils.ACLUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONException;

public class SecurityViewProvider extends FCSecurityViewProvider {
	
	private static final Logger LOG = Logger.getLogger(SecurityViewProvider.class);
    /**
     * Id of the element whose security is shown; it stays null if resolving the element throws,
     * since both exceptions are only logged.
     */
    protected Long elementId;
    protected ILibraryElement libraryElement;
    /**
     * Set once in the constructor and false by default, so a failure while resolving the element
     * leaves the view read-only.
     */
    protected boolean canHandleSecurity;

    
    public SecurityViewProvider(INavigateContext ctx, CtlAbstractView view){
        super(ctx,view);
        
        // The module is released in finally whether or not resolution succeeds.
        ILibraryModule lb = Modules.getLibraryModule();
        try{
        	libraryElement = SecurityGroupProvider.getLibraryElementFromContext(ctx, lb);
            elementId = libraryElement.getId().toLong();
            
            // Expose the element id as the "currId" context parameter
            ctx.setParameter("currId", elementId);
            
            this.canHandleSecurity = ACLUtils.canHandleSecurity(lb, (ISecuritySupport)libraryElement, getLoggedOnContext());
            
        }catch(JSONException e){
        	LOG.error(e);
        }catch(ModuleException e){
        	LOG.error(e);
        }finally{
        	Modules.releaseModule(lb);
        }
    }
    
    @Override
    public void init() {
    	super.init();
        getView().setLabel(new CtlText(getStaticString("LG_WEBEXPLORER_SECURITY_LIGHTBOX_TITLE", libraryElement.getName())));
    }
    
    @Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Collection<Object> getObjects() {
    	
    	ILibraryModule lb = Modules.getLibraryModule();
    	try{
	    	// Without security rights, every widget in the buttons container is hidden and row
	    	// selection is turned off, so the user can still read the list but act on nothing.
	    	if(!canHandleSecurity){
	    		//si on a que les droits de transparence on ne peut ni sauvegarder ni détruire les objets de sécurité
	    		List<IWidget> buttons = (List)getView().getButtonsContainer().getWidgets();
	    		for(IWidget button : buttons){
	    			button.setHidden(true);
	    		}
	    		this.setSelectable(false);
	    	}
    	}finally{
    		Modules.releaseModule(lb);
    	}
    	
        // Set again on every fetch so the superclass lookup sees this element's id even if the
        // parameter changed after construction.
        context.setParameter("currId", elementId);
    	return super.getObjects();
    }
    
    @Override 
    public boolean onActionEvent(ActionEvent ev) {
        String actionObjName = null;
        // ev.source is cast to INamedWidget whenever present. A null event or source leaves the
        // name null, so neither branch matches and the superclass handles the event.
        if (ev != null && ev.source != null) {
            actionObjName = ((INamedWidget) ev.source).getName();
        }
        
        if ("properties".equals(actionObjName)) {
            // Navigate to the security form of the selected item
        	NavigateContext navCtx = new NavigateContext();
        	
        	navCtx.setClassName("webexplorer");
        	navCtx.setMethodName("securityForm");
        	Map<String, Object> parameters = context.getParameterMap();
        	// The popup item's object name identifies the clicked row and becomes the "currId"
        	// passed to securityForm.
        	parameters.put("currId", ((CtlPopupMenu.CtlPopupMenuItem)ev.getSource()).getObjectName());
        	navCtx.setParameters(parameters);
        	navCtx.setNavigationType(0);
        	Navigator.getNavigator().getCurrentNavigation().navigate(navCtx);
        	return true;
        } 
        else if ("create".equals(actionObjName)) {
            // Navigate to create form
        	NavigateContext navCtx = new NavigateContext();
        	navCtx.setClassName("webexplorer");
        	navCtx.setMethodName("securityForm");
        	Map<String, Object> parameters = context.getParameterMap();
        	// This is the only difference from the properties branch: securityForm is reached with
        	// no "currId" at all.
        	parameters.remove("currId");
        	navCtx.setParameters(parameters);
        	navCtx.setNavigationType(0);
        	Navigator.getNavigator().getCurrentNavigation().navigate(navCtx); // goto ctx
        	return true;
        }

        return super.onActionEvent(ev);
    }
    

    @Override
	@SuppressWarnings("unchecked")
    public ViewModelItem fetchLine(Object obj) {
        ViewModelItem tempModel = super.fetchLine(obj);
        // Each row object is a PermissionGroup. Its permission list is sorted in place with
        // SecurityEntityComparator, and each permission becomes one container in the list shown in
        // the "entity" column.
        PermissionGroup permGroup = (PermissionGroup) obj;
        List<PermissionData> permissions = permGroup.getPermissions();
		Collections.sort(permissions, new SecurityEntityComparator());
        Collection<Object> authorisations = new ArrayList<Object>();
        Container container;
        
		for (PermissionData tempPerm : permissions) {
			container = new Container(new FreeLayout());
			container.add(new CtlLocalizedText(tempPerm.getEntity()));
			
			// Offered only for an inherited permission and only to users who can handle security.
			// The link param carries the permission id as a string; the click handler reads it
			// back and passes it with currentId to breakInheritage.
			if(tempPerm.isInherited() && canHandleSecurity){
				CtlHyperLink breakInheritance = new CtlHyperLink("breakInheritage", new CtlLocalizedText("security.breakInheritage"));
				breakInheritance.addActionListener(new ActionListener() {
					@Override
					public void onClick(ActionEvent event) {
						CtlHyperLink link = (CtlHyperLink) event.source;
						String key = (String) link.getParam();
                        breakInheritage(currentId, key);
					}
				});
				breakInheritance.setParam(tempPerm.getId().toString());
                container.add(new CtlText(" ("));
                container.add(breakInheritance);
                container.add(new CtlText(")"));
			}
			authorisations.add(container);
		}
		tempModel.setValue("entity", new CtlList(authorisations));

		if(!canHandleSecurity){
    		//Without security rights, objects cannot be deleted
			tempModel.hideButton("delete");
		}
		
		return tempModel;
    }
    
}
