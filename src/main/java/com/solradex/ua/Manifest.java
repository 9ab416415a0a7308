/*
 * Holds the MiPush receive permission name as a string constant.
 */
package com.solradex.ua;

public final class Manifest {
	public static final class permission {
		public static final String MIPUSH_RECEIVE = "com.solradex.ua.permission.MIPUSH_RECEIVE";
	}
}
