// Stand-in for the platform's request context: the current URI and user IP, held for the current thread.
package com.lc.ibps.base.web.context;

public class ContextUtil {

	private static final ThreadLocal<String> CURRENT_URI = new ThreadLocal<>();
	private static final ThreadLocal<String> CURRENT_USER_IP = new ThreadLocal<>();

	public static void setCurrentUri(String uri) {
		CURRENT_URI.set(uri);
	}

	public static void setCurrentUserIp(String ip) {
		CURRENT_USER_IP.set(ip);
	}

}
