/*
 * Queries and toggles the Wi-Fi hotspot through WifiManager methods found by name at runtime.
 * initWifiApMethods scans the manager's public methods once, stores up to four matches in static
 * fields and sets a flag, so later calls reuse them; a method that was not found stays null for
 * the life of the process. Each public entry point runs that scan first and turns missing methods,
 * failed invocations or a missing hotspot configuration into a boolean result.
 */
package com.duowan.connectivity;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class WifiApUtils {

	/**
	 * Set after the first scan even if some Method fields stayed null, which prevents any rescan.
	 */
	private static boolean reflectionInitialized = false;
	private static Method isWifiApEnabledMethod = null;
    private static Method setWifiApEnabledMethod = null;
	private static Method getWifiApConfigurationMethod = null;
    private static Method getWifiApStateMethod = null;
    private static final int WIFI_AP_STATE_FAILED = 4;
    private static final int WIFI_AP_STATE_UNAVAILABLE = 11;

	public static boolean isWifiApEnabled(Context context) {
		
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Fails only when no WifiManager is available on the first call; once the flag is set it
		// always succeeds.
		boolean result = initWifiApMethods(wifiManager);
		if (false == result) {
			return false;
		}
		if (null == isWifiApEnabledMethod) {
			return false;
		} else {
			Boolean enabled = false;
			try {
				Object obj = isWifiApEnabledMethod.invoke(wifiManager);
				enabled = (Boolean) obj;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return enabled;
		}
	}

	public static boolean setWifiApEnabled(Context context, boolean enabled) {
		WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
		boolean reflectionReady = initWifiApMethods(wifiManager);
		if (false == reflectionReady) {
			return false;
		}
		// The current hotspot configuration is passed back as the first argument, so toggling
		// keeps the existing settings; without it nothing is attempted.
		WifiConfiguration wifiConfig = getWifiApConfiguration(wifiManager);
		
		if (null == wifiConfig) {
			return false;
		}
		Object[] args = new Object[2];
		args[0] = wifiConfig;
		args[1] = enabled;
		
		if (enabled) {
            // Refuse while Wi-Fi is enabled or enabling
            int wifiState = WifiUtils.getWifiState(context);
            if (wifiState == WifiManager.WIFI_STATE_ENABLED
                    || wifiState == WifiManager.WIFI_STATE_ENABLING) {
                return false;
            }
            if (null == getWifiApStateMethod) {
        		return false;
        	}
            
            // If the state method throws or returns something other than an Integer, this reads as
            // WIFI_AP_STATE_FAILED, which the next check answers with true without trying to
            // enable.
            int wifiApState = getWifiApState(wifiManager);
            if (wifiApState == WIFI_AP_STATE_FAILED 
            		|| wifiApState == WIFI_AP_STATE_UNAVAILABLE) {
            	return true;
            }
            
            try {
            	boolean success = true;
            	if (null == setWifiApEnabledMethod) {
                	return true;
            	}
            	Object result = setWifiApEnabledMethod.invoke(wifiManager, args);
            	// A null or non-Boolean return leaves success at true, so only an explicit false
            	// from the platform reports failure.
            	if (result instanceof Boolean) {
            		success = (Boolean) result;
            	}
            	return success;
            } catch (Exception e) {
				e.printStackTrace();
				return false;
            }
        } else {
        	// Disabling skips the Wi-Fi and hotspot state checks and goes straight to the call.
        	try {
        		boolean success = true;
        		if (null == setWifiApEnabledMethod) {
                	return true;
            	}
            	Object result = setWifiApEnabledMethod.invoke(wifiManager, args);
            	if (result instanceof Boolean) {
            		success = (Boolean) result;
            	}
        		return success;
        	} catch (Exception e) {
        		e.printStackTrace();
        		return false;
        	}
        }
	}
	
	private static boolean initWifiApMethods(WifiManager wifiManager) {
		if (reflectionInitialized) {
			return true;
		}
		if (null == wifiManager) {
			return false;
		}
		Method[] methods = wifiManager.getClass().getMethods();
		if (null == methods) {
			return false;
		}
		
		int len = methods.length;
		// Matches on name only; if several public methods shared a name, the last one in
		// getMethods order would be kept.
		for (int i = 0; i < len; i++) {
			Method m = methods[i];
			if (m.getName().equals("isWifiApEnabled")) {
				isWifiApEnabledMethod = m;
				continue;
			}
			if (m.getName().equals("setWifiApEnabled")) {
				setWifiApEnabledMethod = m;
				continue;
			}
			if (m.getName().equals("getWifiApConfiguration")) {
				getWifiApConfigurationMethod = m;
				continue;
			}
			if (m.getName().equals("getWifiApState")) {
				getWifiApStateMethod = m;
				continue;
			}
		}
		
		reflectionInitialized = true;
		return true;
	}
	
	private static WifiConfiguration getWifiApConfiguration(WifiManager wifiManager) {
		WifiConfiguration wifiConfig = null;
		try {
			if (null == getWifiApConfigurationMethod) {
				return wifiConfig;
			}
			Object obj = getWifiApConfigurationMethod.invoke(wifiManager);
			wifiConfig = (WifiConfiguration) obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wifiConfig;
	}
	
	private static int getWifiApState(WifiManager wifiManager) {
		// Default returned when the method is absent or the call fails.
		int wifiApState = WIFI_AP_STATE_FAILED;
		try {
			if (null == getWifiApStateMethod) {
				return wifiApState;
			}
			Object obj = getWifiApStateMethod.invoke(wifiManager);
			wifiApState = (Integer) obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wifiApState;
	}
}
