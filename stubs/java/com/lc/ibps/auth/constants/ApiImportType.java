// Stand-in for the auth module's API import types.
package com.lc.ibps.auth.constants;

public enum ApiImportType {

	NORMAL("normal");

	private final String value;

	ApiImportType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
