// Stand-in for the workflow task synchronisation, which is not here.
package com.lc.ibps.utils;

import org.springframework.core.env.Environment;

public class BpmTaskSyncUtil {

	public static void autoSyncTaskPending(Environment env) {
	}

	public static void autoSyncTaskRevokable(Environment env) {
	}

	public static void autoExecTask(Environment env) {
	}

}
