// Stand-in for the registration module's schema update, which is not here.
package com.lc.ibps.register.utils;

public class DBUtil {

	public static void updateDatabase() {
	}

}
