// Stand-in for the maker's library (com.jallera.ui): IAjaxCallable, with only what VDocWEBExplorer calls.
package com.jallera.ui;

public interface IAjaxCallable {
}
