// Stand-in for the platform's dynamic data source holder: the data source alias of the current thread.
package com.lc.ibps.base.datasource.dynamic;

public class DbContextHolder {

	public static final String DEFAULT_DS_ALIAS = "dataSource_Default";

	private static final ThreadLocal<String> DS_ALIAS = ThreadLocal.withInitial(() -> DEFAULT_DS_ALIAS);

	public static void setDataSource(String dsAlias, String dbType) {
		DS_ALIAS.set(dsAlias);
	}

	public static String getDataSource() {
		return DS_ALIAS.get();
	}

}
