/*
 * Holds an Android Context, given through setContext, and uses it to report whether Wi-Fi is on.
 * Without a context the check returns false.
 */
package com.zalvenex.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MobilTools {

	private static Context context = null;
	
	public static void setContext(Context newContext) {
		context = newContext;
	}

	public static boolean isWifiEnable() {
		boolean brep = false;
		if (context != null) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			Boolean wifiEnabled = false;
			try {
				wifiEnabled = wifiManager.isWifiEnabled();	
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Counts the ENABLING state as on, so a radio that is still starting up already
			// reports true.
			brep = (wifiManager.isWifiEnabled() || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING);
		}
		return brep;
	}
	

	
	
}
