// Stand-in for the platform's validation result: an error message, or none.
package com.lc.ibps.base.framework.validation.handler;

public class HandlerValidationErrors {

	private final String error;

	public HandlerValidationErrors(String error) {
		this.error = error;
	}

	public boolean hasError() {
		return null != error;
	}

}
