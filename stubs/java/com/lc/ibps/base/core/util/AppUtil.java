// Stand-in for the platform's AppUtil: static access to the application context and its settings.
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	private static Environment env() {
		return context.getEnvironment();
	}

	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}

	public static void publishEvent(ApplicationEvent event) {
		context.publishEvent(event);
	}

	public static String getProperty(String key) {
		return env().getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return env().getProperty(key, defaultValue);
	}

	public static String getProtocol() {
		return env().getProperty("server.ssl.enabled", Boolean.class, false) ? "https://" : "http://";
	}

	public static String getApplicationClientIp() {
		return getProperty("spring.cloud.client.ip-address");
	}

	public static int getServerPort() {
		return env().getRequiredProperty("local.server.port", Integer.class);
	}

	public static String getApplicationName() {
		return getProperty("spring.application.name");
	}

}
