// Stand-in for VDoc host: EzsToken, with only what VDocWEBExplorer calls.
package com.axemble.easysite.ui.servlets;

public class EzsToken {
}
