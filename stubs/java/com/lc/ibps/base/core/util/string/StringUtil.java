// Stand-in for the platform's StringUtil: joining and blank checks.
package com.lc.ibps.base.core.util.string;

public class StringUtil {

	public static String build(Object... values) {
		StringBuilder builder = new StringBuilder();
		for (Object value : values) {
			builder.append(value);
		}
		return builder.toString();
	}

	public static boolean isNotBlank(String value) {
		return null != value && !value.isBlank();
	}

}
