/*
 * Checked exception on the VDoc SDK exception base, passing message, cause and message arguments
 * straight to that base; no code shown here throws or catches it.
 */
package com.jallera.vdocwebexplorer.exceptions;

import com.axemble.vdoc.sdk.exceptions.SDKException;

public class InvalidVersionValueException extends SDKException {

    private static final long serialVersionUID = 1L;

    public InvalidVersionValueException(String pStrMessage, Throwable pThrowable, String... pArgs) {
        super(pStrMessage, pThrowable, pArgs);
    }

    public InvalidVersionValueException(String pStrMessage, String... pArgs) {
        super(pStrMessage, pArgs);
    }

    public InvalidVersionValueException(Throwable pThrowable) {
        super(pThrowable);
    }
}
