// Stand-in for the auth module's client registry, which is not here.
package com.lc.ibps.auth.repository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AuthClientRepository {
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthClientRepository.class);

	public void logging() {
		LOGGER.info("Auth client registry: not available in this service");
	}

}
