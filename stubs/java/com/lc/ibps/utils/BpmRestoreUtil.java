// Stand-in for the workflow restore, which is not here.
package com.lc.ibps.utils;

public class BpmRestoreUtil {

	public static void autoRestore() {
	}

}
