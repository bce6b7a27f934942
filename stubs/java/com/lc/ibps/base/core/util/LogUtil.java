// Stand-in for the platform's LogUtil: sets the logging MDC, null clears it.
package com.lc.ibps.base.core.util;

import java.util.Map;

import org.slf4j.MDC;

public class LogUtil {

	public static void setMDC(Map<String, String> mdc) {
		if (null == mdc) {
			MDC.clear();
		} else {
			MDC.setContextMap(mdc);
		}
	}

}
