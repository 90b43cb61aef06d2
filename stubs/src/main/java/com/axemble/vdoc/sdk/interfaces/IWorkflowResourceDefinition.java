// Stand-in for VDoc host: IWorkflowResourceDefinition, the definition of a process's documents.
package com.axemble.vdoc.sdk.interfaces;

public interface IWorkflowResourceDefinition extends IResourceDefinition {
}
