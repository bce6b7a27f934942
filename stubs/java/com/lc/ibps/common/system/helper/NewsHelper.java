// Stand-in for the news module, which is not here.
package com.lc.ibps.common.system.helper;

import org.springframework.core.env.Environment;

public class NewsHelper {

	public static void handleExpiredNews(Environment env) {
	}

}
