// Stand-in for the file clean-up, which is not here.
package com.lc.ibps.cloud.file.util;

public class FileCleanUtil {

	public static void autoClean() {
	}

}
