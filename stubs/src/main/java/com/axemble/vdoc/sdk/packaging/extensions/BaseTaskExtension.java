// Stand-in for VDoc host: BaseTaskExtension, a task a deployment package runs.
package com.axemble.vdoc.sdk.packaging.extensions;

import java.util.Map;

public abstract class BaseTaskExtension {
	protected abstract void execute(Map<String, String> parameters);

	/** Host side: the package runs the task with its parameters. */
	public void run(Map<String, String> parameters) {
		execute(parameters);
	}
}
