// Stand-in for the Dify settings check, which is not here.
package com.lc.ibps.common.util;

public class DifyVarUtil {

	public static void checkVar() {
	}

}
