// Stand-in for the maker's library (com.jallera.engineering.ui): OfficePDFViewerScreen, with only what VDocWEBExplorer calls.
package com.jallera.engineering.ui.screens;

public class OfficePDFViewerScreen {
}
