// Stand-in for VDoc host: IProject, a project of an organization.
package com.axemble.vdoc.sdk.interfaces;

public interface IProject {
}
