// Stand-in for the platform's DbUtil: the configured database type.
package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.core.util.AppUtil;

public class DbUtil {

	public static String getCurDBtype() {
		return AppUtil.getProperty("db.type");
	}

}
