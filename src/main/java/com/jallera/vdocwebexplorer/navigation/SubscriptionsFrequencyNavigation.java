/*
 * Shows a panel where the logged-on user picks their subscription frequency for one library, and
 * saves the choice as soon as it changes. The library is named by the protocol URI in the
 * LIBRARY_ID context parameter, which SubscriptionsGroupProvider sets, and getLibrary resolves and
 * caches it. render builds a heading and a horizontal radio group with one option per
 * SubscriptionFrequency value, preselecting the value from getFrequency. Choosing another option
 * fires changeFrequencyListener, which stores the new frequency and shows a confirmation message;
 * there is no separate save step.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.modules.IBaseLibraryModule.SubscriptionFrequency;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.navigations.BaseNavigation;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.axemble.vdp.ui.framework.runtime.Container;
import com.axemble.vdp.ui.framework.widgets.CtlDiv;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.RadioInputComponent;
import com.axemble.vdp.ui.framework.widgets.list.ListLayout;
import com.axemble.vdp.ui.framework.widgets.list.Option;
import com.jallera.vdocwebexplorer.utils.ElfinderUtils;

public class SubscriptionsFrequencyNavigation extends BaseNavigation {

	private static final Logger LOG = Logger.getLogger(SubscriptionsFrequencyNavigation.class);

	private String libraryId;

	private transient ILibraryModule libraryModule = null;
	/**
	 * Cached after the first successful lookup; a failed lookup leaves it null, so the next call
	 * tries again.
	 */
	private ILibrary library = null;

	
	public SubscriptionsFrequencyNavigation(INavigateContext context) {
		super(context);
		this.libraryId = getContext().getParameterString(SubscriptionsGroupProvider.LIBRARY_ID);
	}

	// GETTERS
	////////////////////////////////////////////////////////////////////////////
	protected ILibrary getLibrary(ILibraryModule lb) {
		if (library == null) {
			try {
				// libraryId holds a protocol URI, so the element is looked up by URI and cast to
				// ILibrary.
				library = (ILibrary) lb.getElementByProtocolURI(libraryId);
			} catch (ModuleException e) {
				LOG.error("Error while getting library", e);
			}
		}
		return library;
	}
	
	
    // RENDER METHODS
	////////////////////////////////////////////////////////////////////////////
    @Override
    public IWritable render() throws RenderException {
    	Container container = new Container(new FreeLayout());
    	CtlHtmlTag title = new CtlHtmlTag("h2");
    	title.setContent(new CtlText(getStaticString("LG_WEBEXPLORER_SUBSCRIPTIONS_FREQUENCY")));
    	container.add(title);

    	RadioInputComponent radioGroup = new RadioInputComponent();
    	radioGroup.setPresentationMode("horizontal");
    	((ListLayout) radioGroup.getLayout()).setNbOfColumns(3);
    	radioGroup.setAllowReset(false);
    	radioGroup.showResetButton(false);
		
    	SubscriptionFrequency frequency = getFrequency();
    	
    	Option option;
		for (SubscriptionFrequency freq : SubscriptionFrequency.values()) {
			// Option keys are the enum names, which the change listener maps back with fromName.
			// Labels come from a resource key built from the upper-cased name; for example, a name
			// weekly would read LG_WEBEXPLORER_SUBSCRIPTIONS_FREQ_WEEKLY.
			option = new Option(freq.getName(), getStaticString("LG_WEBEXPLORER_SUBSCRIPTIONS_FREQ_" + freq.getName().toUpperCase()));
			radioGroup.addOption(option);
			
			// frequency is null only when getSubscriptionFrequency threw; in that case no option
			// is preselected.
			if (frequency != null && frequency.equals(freq)) {
				radioGroup.setSelectedOption(option);
    		}
		}
    	radioGroup.addChangeListener(changeFrequencyListener);
    	// Lets the radio group raise its change events, which changeFrequencyListener relies on to
    	// save the choice.
    	radioGroup.setThrowEvents(true);
    	container.add(radioGroup);
    	
    	return new CtlDiv(container, "subscriptions-frequency");
    }
    
    private SubscriptionFrequency getFrequency() {
    	SubscriptionFrequency frequency = null;
    	ILibraryModule lb = Modules.getLibraryModule();
    	try {
	    	ILibrary library = getLibrary(lb);
	    	frequency = lb.getSubscriptionFrequency(getLoggedOnContext(), library);
	    	/* Si on n'en a pas, la fréquence est à "quotidien"*/
	    	if (frequency == null) {
	    		frequency = SubscriptionFrequency.DAILY;
	    		// The default is written back, so later reads find a stored value instead of null.
	    		lb.setSubscriptionFrequency(getLoggedOnContext(), library, frequency);
	    	}
    	} catch (LibraryModuleException e) {
    		LOG.error("Error while getting subscriptions frequency", e);
    	} finally {
    		Modules.releaseModule(lb);
    	}
    	return frequency;
    }
    
    
    // INNER CLASS AND METHOD
    ////////////////////////////////////////////////////////////////////////////
    protected ChangeListener changeFrequencyListener = new ChangeListener() {
        @Override
        public void onChange(ChangeEvent ev) {
            RadioInputComponent radioGroup = (RadioInputComponent) ev.source;
            ILibraryModule lb = Modules.getLibraryModule();
            try {
            	// getSelectedKey returns the chosen option's key, a SubscriptionFrequency name set
            	// in render. The confirmation message is shown only if the save did not throw.
            	lb.setSubscriptionFrequency(getLoggedOnContext(), getLibrary(lb), SubscriptionFrequency.fromName((String) radioGroup.getSelectedKey()));
            	ElfinderUtils.showLocalizedClientMessage("LG_WEBEXPLORER_SUBSCRIPTIONS_FREQUENCY_SAVED");
            	
            } catch (LibraryModuleException e) {
            	LOG.error("Error while saving subscription frequency", e);
            } finally {
        		Modules.releaseModule(lb);
        	}
        }
    };

}
