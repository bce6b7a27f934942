// Stand-in for the platform's cluster-wide run-once lock: an in-process lock per key.
package com.lc.ibps.base.framework.validation.handler.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UniqueHandlerValidation implements IHandlerValidator<UniqueHandlerValidation> {

	private static final Set<String> HELD_KEYS = ConcurrentHashMap.newKeySet();

	private final String scene;

	private String takenKey;

	public UniqueHandlerValidation(String scene) {
		this.scene = scene;
	}

	@Override
	public HandlerValidationErrors validate(String key) {
		if (!HELD_KEYS.add(key)) {
			return new HandlerValidationErrors(StringUtil.build("The ", scene, " of '", key, "' is already running"));
		}
		takenKey = key;
		return new HandlerValidationErrors(null);
	}

	public void release() {
		if (null != takenKey) {
			HELD_KEYS.remove(takenKey);
			takenKey = null;
		}
	}

}
