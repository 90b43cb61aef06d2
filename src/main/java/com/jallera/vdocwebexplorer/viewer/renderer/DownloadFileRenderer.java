package com.jallera.vdocwebexplorer.viewer.renderer;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.IRenderer;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.utils.StreamUtils;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadFileRenderer implements IRenderer {

    private static final Logger LOG = Logger.getLogger(DownloadFileRenderer.class);

    private final Convertable convertable;

    public DownloadFileRenderer(Convertable convertable) {
        this.convertable = convertable;
    }

    @Override
    public void doRender(IExecutionContext ec) throws IOException {
        ILibraryModule libraryModule = Modules.getLibraryModule();
        try {
            IFile file = (IFile) libraryModule.getElementByProtocolURI(convertable.toProtocolSupport().getProtocolURI());
            IAttachment attachment = libraryModule.getAttachments(file).iterator().next();
            ec.getResponse().setContentType("application/force-download");
            ec.getResponse().setHeader("Content-Transfer-Encoding", "binary");
            ec.getResponse().setHeader("Content-Disposition", "attachment; filename=\"" + attachment.getShortName() + "\";");
            try (InputStream inputStream = attachment.getInputStream();
                 OutputStream output = ec.getResponse().getOutputStream()) {
                StreamUtils.Copy(inputStream, output);
            }
        } catch (ModuleException e) {
            LOG.error(e);
            ec.getResponse().setStatus(500);
        } finally {
            Modules.releaseModule(libraryModule);
        }
    }

}
