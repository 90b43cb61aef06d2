/*
 * Checked exception used by the data provider contract, declared by init, initElFinder,
 * getNotAllowedActions, getCustomButtons and close; every constructor passes its arguments
 * unchanged to the standard Exception constructor.
 */
package com.jallera.vdocwebexplorer.exceptions;

public class VDocWEBExplorerException extends Exception {

    public VDocWEBExplorerException() {
        super();
    }

    public VDocWEBExplorerException(String pStrMessage, Throwable pThrowable, boolean pWritableStackTrace, boolean pEnableSuppression) {
        super(pStrMessage, pThrowable, pWritableStackTrace, pEnableSuppression);
    }

    public VDocWEBExplorerException(String pStrMessage, Throwable pThrowable) {
        super(pStrMessage, pThrowable);
    }

    public VDocWEBExplorerException(String pStrMessage) {
        super(pStrMessage);
    }

    public VDocWEBExplorerException(Throwable pThrowable) {
        super(pThrowable);
    }
}
