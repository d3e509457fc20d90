/*
 * Reads Wi-Fi state, connection status, signal level and link speed, and switches the Wi-Fi radio
 * on or off through WifiManager and ConnectivityManager. Each helper fetches its system service
 * per call and keeps no state; several map a null service or a caught exception to a fallback such
 * as false, 0 or WIFI_STATE_UNKNOWN.
 */
package com.duowan.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtils {
	
	/**
	 * Number of levels used when calculating the Wi-Fi signal level.
	 */
	public static final int RSSI_LEVEL_COUNT = 5;
	
	/**
	 * Value that means invalid.
	 */
	public static final int INVALID_VALUE = -1;

	public static int getWifiState(Context context) {
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (null == wifiMgr) {
			return WifiManager.WIFI_STATE_UNKNOWN;
		}

		return wifiMgr.getWifiState();
	}
	
	/**
	 * Check whether the active network is a connected Wi-Fi network
	 */
	public static boolean isWifiConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null)
				return false;
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null)
				return false;
			if (!info.isConnected())
				return false;
			return (info.getType() == ConnectivityManager.TYPE_WIFI);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Calculates signal strength between a given number of levels
	 */
	public static int getSignalLevel(Context context) {
		int level = 0;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (null == wifiInfo) {
				level = 0;
			} else {
				// With RSSI_LEVEL_COUNT of 5, calculateSignalLevel yields a bucket from 0
				// (weakest) to 4 (strongest); null connection info or any exception, including a
				// missing WifiManager, leaves level at 0.
				level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(),
						RSSI_LEVEL_COUNT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return level;
	}
	
	/**
	 * Calculates Wi-Fi link speed, in Mbps
	 */
	public static int getLinkSpeed(Context context) {
		int speed = 0;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (null == wifiInfo) {
				speed = 0;
			} else {
				// A caught exception also leaves speed at 0, the same value as a null connection
				// info.
				speed = wifiInfo.getLinkSpeed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return speed;
	}

	public static boolean setWifiEnabled(Context context, int wifiState) {
		boolean enabled = false;
		// Only the two settled states work as commands; WIFI_STATE_ENABLING, DISABLING or UNKNOWN
		// return false without touching the radio.
		if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
			enabled = true;
		} else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
			enabled = false;
		} else {
			return false;
		}

		boolean result = true;
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		try {
			// The platform's own boolean is returned; a SecurityException, such as from a missing
			// permission, becomes false.
			result = wifiMgr.setWifiEnabled(enabled);
		} catch (SecurityException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
