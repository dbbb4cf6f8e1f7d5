/*
 * Holds one permission name as a compile-time string constant.
 */
package com.zalvenex.fishnpeche;

public final class Manifest {
	public static final class permission {
	public static final String MAPS_RECEIVE="com.tutos.android.gmapv2.permission.MAPS_RECEIVE";
	}
}
