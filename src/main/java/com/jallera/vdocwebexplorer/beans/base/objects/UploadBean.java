package com.jallera.vdocwebexplorer.beans.base.objects;

import java.io.File;

/**
 * An uploaded file: its name and the temporary file holding its content.
 */
public class UploadBean {
    private final String fileName;
    private final File file;

    public UploadBean(String fileName, File file) {
        this.fileName = fileName;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }
}
