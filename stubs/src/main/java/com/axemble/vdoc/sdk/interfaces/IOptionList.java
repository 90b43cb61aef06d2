// Stand-in for VDoc host: IOptionList, a list of options (key, text).
package com.axemble.vdoc.sdk.interfaces;

import java.util.Collection;

public interface IOptionList extends IList {
	Collection<? extends IOption> getOptions();

	interface IOption {
		String getKey();

		String getText();
	}
}
