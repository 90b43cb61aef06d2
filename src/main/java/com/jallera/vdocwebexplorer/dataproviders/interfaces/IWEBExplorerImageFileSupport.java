package com.jallera.vdocwebexplorer.dataproviders.interfaces;

/**
 * Required interface to manage image features
 * 
 */
public interface IWEBExplorerImageFileSupport {
}
