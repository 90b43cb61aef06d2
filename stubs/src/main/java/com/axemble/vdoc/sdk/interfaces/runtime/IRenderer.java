// Stand-in for VDoc host: IRenderer, a custom renderer answering a request itself (e.g. a button's download).
package com.axemble.vdoc.sdk.interfaces.runtime;

import java.io.IOException;

public interface IRenderer {
	void doRender(IExecutionContext executionContext) throws IOException;
}
