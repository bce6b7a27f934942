// Stand-in for the platform's secret settings: the request and inner secrets, null when not set.
package com.lc.ibps.cloud.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SecrectConfig {

	@Value("${secret.request.value:#{null}}")
	private String requestSecretValue;

	@Value("${secret.inner.value:#{null}}")
	private String innerSecretValue;

	public String getRequestSecretValue() {
		return requestSecretValue;
	}

	public String getInnerSecretValue() {
		return innerSecretValue;
	}

}
