// Stand-in for the platform's application settings: the name and the port the server is bound to.
package com.lc.ibps.cloud.config;

import com.lc.ibps.base.core.util.AppUtil;

import org.springframework.stereotype.Component;

@Component
public class ApplicationConfig {

	public String getName() {
		return AppUtil.getApplicationName();
	}

	public int getPort() {
		return AppUtil.getServerPort();
	}

}
