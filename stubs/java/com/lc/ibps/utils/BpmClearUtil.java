// Stand-in for the workflow clean-up, which is not here.
package com.lc.ibps.utils;

import org.springframework.core.env.Environment;

public class BpmClearUtil {

	public static void clear(Environment env) {
	}

	public static void clearVariable(Environment env) {
	}

	public static void updateBpmnAsyncStatus(Environment env) {
	}

}
