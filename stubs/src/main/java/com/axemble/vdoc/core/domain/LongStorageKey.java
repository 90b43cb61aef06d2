// Stand-in for VDoc host: LongStorageKey, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.core.domain;

public class LongStorageKey {
}
