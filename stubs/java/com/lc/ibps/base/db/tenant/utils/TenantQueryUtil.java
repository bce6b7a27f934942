// Stand-in for the platform's tenant queries: the approved tenants come from tenant.passed, a comma list of id:code.
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TenantQueryUtil {

	public static List<Map> findAllPassed(String appName) {
		List<Map> tenants = new ArrayList<>();
		for (String tenant : AppUtil.getProperty("tenant.passed", "").split(",")) {
			if (StringUtil.isNotBlank(tenant)) {
				String[] idAndCode = tenant.trim().split(":", 2);
				tenants.add(Map.of("id", idAndCode[0], "code", idAndCode.length > 1 ? idAndCode[1] : ""));
			}
		}
		return tenants;
	}

	public static Map get(String id) {
		return findAllPassed(null).stream().filter(tenant -> id.equals(tenant.get("id"))).findFirst().orElse(null);
	}

}
