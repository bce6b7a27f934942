// Stand-in for the form case restore, which is not here.
package com.lc.ibps.form.utils;

import org.springframework.core.env.Environment;

public class CaseRestoreUtil {

	public static void autoRestore(Environment env) {
	}

}
