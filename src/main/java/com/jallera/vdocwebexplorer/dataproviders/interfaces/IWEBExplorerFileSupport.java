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
     * @param id
     * @return
     */
    public AbstractUploadFileBean upload(String hash, Collection<UploadBean> files, Integer id);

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
     * @param cmd
     * @return
     */
    public DownloadFileBean getFileToDownload(String hash, String cmd);

    public DisplayFileBean getFileToDisplay(String hash);

}
