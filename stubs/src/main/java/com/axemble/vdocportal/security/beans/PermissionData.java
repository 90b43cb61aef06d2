// Stand-in for VDoc host: PermissionData, with only what VDocWEBExplorer calls.
package com.axemble.vdocportal.security.beans;

public class PermissionData {
}
