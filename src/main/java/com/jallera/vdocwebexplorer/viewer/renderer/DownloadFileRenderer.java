/*
 * Streams a Convertable's content to the HTTP response as a file attachment; LightBoxHeader
 * installs it as the download button's custom renderer, so rendering that button sends the file
 * bytes instead of markup.
 */
package com.jallera.vdocwebexplorer.viewer.renderer;

import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.IRenderer;
import com.axemble.vdp.utils.StreamUtils;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadFileRenderer implements IRenderer {

    private final Convertable convertable;

    public DownloadFileRenderer(Convertable convertable) {
        this.convertable = convertable;
    }

    @Override
    public void doRender(IExecutionContext ec) throws IOException {
        // Headers are set before the output stream is opened, because the response body starts
        // with the copy below.
        ec.getResponse().setContentType("application/force-download");
        ec.getResponse().setHeader("Content-Transfer-Encoding", "binary");
        ec.getResponse().setHeader("Content-Disposition", "attachment; filename=\"" + convertable.getFileName() + "\";");
        // Try-with-resources closes both the source stream and the response stream after the copy,
        // even when the copy throws.
        try (InputStream inputStream = convertable.getInputStream();
             OutputStream output = ec.getResponse().getOutputStream()) {
            StreamUtils.Copy(inputStream, output);
        }
    }

}
