// Stand-in for the registration module's constants: registration is on when the JVM property register.enabled is true.
package com.lc.ibps.register.constants;

public class RegDBConstants {

	public static final boolean REGISTER_ENABLED = Boolean.getBoolean("register.enabled");

}
