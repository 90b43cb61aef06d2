package com.jallera.vdocwebexplorer.dataproviders.interfaces;

import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractUploadFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.DisplayFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.DownloadFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.UploadBean;

import java.util.Collection;

/**
 * Required interface to manage classic file feartures
 * 
 */
public interface IWEBExplorerFileSupport {

    /**
     * This method uploads one or multiple files
     * 
     * @param hash
     * @param files
     * @param copyOverwrite 1 when existing files are overwritten
     * @return
     */
    public AbstractUploadFileBean upload(String hash, Collection<UploadBean> files, Integer copyOverwrite);

    /**
     * download the content of file identified by the given path hash
     * 
     * @param hash
     * @return
     */
    public DownloadFileBean getFileToDownload(String hash);

    /**
     * download the content of file identified by the given path hash
     * 
     * @param hash
     * @param protocol the protocol the download is recorded with
     * @return
     */
    public DownloadFileBean getFileToDownload(String hash, String protocol);

    /**
     * Looks up the file identified by the given path hash so it can be displayed, returning a
     * DisplayFileBean. The hash is the same path hash that the download and upload methods take.
     */
    public DisplayFileBean getFileToDisplay(String hash);

}
