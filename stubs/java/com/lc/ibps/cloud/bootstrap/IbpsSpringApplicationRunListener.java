// Stand-in for the platform's run listener: logs how long start-up took since the launch time.
package com.lc.ibps.cloud.bootstrap;

import java.time.Duration;
import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringApplicationRunListener;
import org.springframework.context.ConfigurableApplicationContext;

public class IbpsSpringApplicationRunListener implements SpringApplicationRunListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(IbpsSpringApplicationRunListener.class);

	public static LocalDateTime localDateTime;

	public IbpsSpringApplicationRunListener(SpringApplication application, String[] args) {
	}

	@Override
	public void started(ConfigurableApplicationContext context, Duration timeTaken) {
		LOGGER.info("Application started in {} ms", Duration.between(localDateTime, LocalDateTime.now()).toMillis());
	}

}
