// Stand-in for the platform's BeanUtils: emptiness of a collection.
package com.lc.ibps.base.core.util;

import java.util.Collection;

public class BeanUtils {

	public static boolean isNotEmpty(Collection<?> collection) {
		return null != collection && !collection.isEmpty();
	}

}
