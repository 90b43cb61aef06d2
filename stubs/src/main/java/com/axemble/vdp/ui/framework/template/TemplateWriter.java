// Stand-in for VDoc host: TemplateWriter, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.template;

public class TemplateWriter {
}
