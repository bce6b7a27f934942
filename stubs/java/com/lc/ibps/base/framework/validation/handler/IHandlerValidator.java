// Stand-in for the platform's handler validator type.
package com.lc.ibps.base.framework.validation.handler;

public interface IHandlerValidator<T> {

	HandlerValidationErrors validate(String key);

}
