// Stand-in for VDoc host: CollectionUtils, typed views of raw collections.
package com.axemble.vdp.utils;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {
	private CollectionUtils() {
	}

	/** The elements of the collection that are of the given class (none for a null collection). */
	public static <T> Collection<T> cast(Collection<?> collection, Class<T> type) {
		Collection<T> result = new ArrayList<>();
		if (collection != null) {
			for (Object element : collection) {
				if (type.isInstance(element)) {
					result.add(type.cast(element));
				}
			}
		}
		return result;
	}
}
