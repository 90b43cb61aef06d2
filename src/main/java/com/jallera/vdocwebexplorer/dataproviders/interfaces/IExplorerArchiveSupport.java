package com.jallera.vdocwebexplorer.dataproviders.interfaces;

/**
 * Required interface to manage extracting of compressed archives
 * 
 */
public interface IExplorerArchiveSupport {
}
