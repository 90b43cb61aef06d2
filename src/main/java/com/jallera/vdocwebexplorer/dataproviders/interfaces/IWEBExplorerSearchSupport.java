package com.jallera.vdocwebexplorer.dataproviders.interfaces;

/**
 * Required interface to manage search operation
 * 
 */
public interface IWEBExplorerSearchSupport {

}
