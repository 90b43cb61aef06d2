/*
 * Holds one display url, fixed by the constructor and never changed afterwards.
 */
package com.jallera.vdocwebexplorer.beans.base.objects;

/**
 * The url displaying a file.
 */
public class DisplayFileBean {
    private final String url;

    public DisplayFileBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
