// Stand-in for the platform's MDCUtil: puts a fresh trace id in the logging MDC.
package com.lc.ibps.cloud.util;

import java.util.UUID;

import org.slf4j.MDC;

public class MDCUtil {

	public static void setDefaultMDC() {
		MDC.put("traceId", UUID.randomUUID().toString().replace("-", ""));
	}

}
