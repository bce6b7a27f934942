// Stand-in for the platform's launcher: runs the Spring application.
package com.lc.ibps.cloud.bootstrap;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

public class IbpsApplication {

	public static ConfigurableApplicationContext run(Class<?> source, String[] args) {
		return SpringApplication.run(source, args);
	}

}
