// Stand-in for the platform's tenant context: a tenant forced on the current thread.
package com.lc.ibps.base.saas.context;

import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

public class TenantContext {

	private static final ThreadLocal<Object> FORCE_TENANT = new ThreadLocal<>();

	public static void forceTenantObject(Object tenant) {
		FORCE_TENANT.set(tenant);
	}

	public static void clearForceTenantObject() {
		FORCE_TENANT.remove();
	}

	// No user's own tenant is logged in here, so its data source is the default one.
	public static String getTenantDsAlias() {
		return DbContextHolder.DEFAULT_DS_ALIAS;
	}

}
