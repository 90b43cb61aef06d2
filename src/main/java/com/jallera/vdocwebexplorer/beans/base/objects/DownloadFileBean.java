package com.jallera.vdocwebexplorer.beans.base.objects;

import java.io.InputStream;

/**
 * A file to stream as a download: its name and content.
 */
public class DownloadFileBean {
    private final String fileName;
    private final InputStream inputStream;

    public DownloadFileBean(String fileName, InputStream inputStream) {
        this.fileName = fileName;
        this.inputStream = inputStream;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
