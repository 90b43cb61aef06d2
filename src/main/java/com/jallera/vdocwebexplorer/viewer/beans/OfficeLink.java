/*
 * Holds one stored office link: the reference and label of its row, the file it points to, when it
 * was converted and its checksum. buildOfficeLink fills it from a table row and saveLink writes it
 * into a new row.
 */
package com.jallera.vdocwebexplorer.viewer.beans;

import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.axemble.vdoc.sdk.utils.Logger;

import java.util.Date;

public class OfficeLink {

    private static final Logger LOG = Logger.getLogger(OfficeLink.class);

    /**
     * Setters do not check their input, so any field may be null and saveLink stores whatever has
     * been set.
     */
    protected String reference;
    protected String label;
    protected IProtocolSupport protocolSupport;
    protected Date convertedDate;
    protected String checksum;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public IProtocolSupport getProtocolSupport() {
        return protocolSupport;
    }

    public void setProtocolSupport(IProtocolSupport protocolSupport) {
        this.protocolSupport = protocolSupport;
    }

    public Date getConvertedDate() {
        return convertedDate;
    }

    public void setConvertedDate(Date convertedDate) {
        this.convertedDate = convertedDate;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
