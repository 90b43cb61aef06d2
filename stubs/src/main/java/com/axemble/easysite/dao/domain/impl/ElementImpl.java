// Stand-in for VDoc host: ElementImpl, with only what VDocWEBExplorer calls.
package com.axemble.easysite.dao.domain.impl;

public class ElementImpl {
}
