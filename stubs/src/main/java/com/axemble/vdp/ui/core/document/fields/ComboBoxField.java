// Stand-in for VDoc host: ComboBoxField, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.core.document.fields;

public class ComboBoxField {
}
