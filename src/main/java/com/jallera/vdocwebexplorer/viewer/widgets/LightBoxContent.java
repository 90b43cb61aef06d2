/*
 * A lightbox body widget that renders a free-layout container through the lightbox content
 * template; callers fill the container through getContainer before it is rendered.
 */
package com.jallera.vdocwebexplorer.viewer.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.axemble.vdp.ui.framework.runtime.Container;
import com.axemble.vdp.ui.framework.template.TemplateWriter;

public class LightBoxContent extends Widget {

    /**
     * Created once in the constructor and returned as the same instance, so anything added to it
     * is what the template receives.
     */
    protected Container container;

    public LightBoxContent() {
        container = new Container(new FreeLayout());
    }

    public Container getContainer() {
        return container;
    }

    @Override
    public IWritable render() throws RenderException {
        // A hidden widget writes nothing: null is returned instead of a template.
        if (isHidden()) {
            return null;
        }
        TemplateWriter tw = this.getCtrlTemplateWriter("../custom/controls/viewer.lightbox.content.html");
        tw.setEntry("content", container);
        return tw;
    }
}
