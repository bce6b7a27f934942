// Stand-in for the platform's validation helpers: creates the run-once validator and releases it after the run.
package com.lc.ibps.base.framework.validation.handler;

import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;

public class HandlerValidationUtil {

	public static IHandlerValidator<UniqueHandlerValidation> createUniqueHandlerValidator(String key, String scene, Object data, Object params) {
		return new UniqueHandlerValidation(scene);
	}

	public static void processAfterInvoke(IHandlerValidator<?> validator) {
		if (validator instanceof UniqueHandlerValidation) {
			((UniqueHandlerValidation) validator).release();
		}
	}

}
