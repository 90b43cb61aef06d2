/*
 * Paste reply bean; inherits the shared paste-and-rename JSON serialization unchanged.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

public abstract class AbstractPasteElementBean extends AbstractPasteAndRenameElementBean {
}
