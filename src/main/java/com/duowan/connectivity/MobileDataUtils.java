/*
 * Reads and toggles the cellular data setting, and checks whether the active connection is
 * cellular. The read uses the secure settings table and the toggle uses a ConnectivityManager
 * method looked up by reflection; both return false on API levels up to Froyo.
 */
package com.duowan.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class MobileDataUtils {

	private static final String MOBILE_DATA_KEY = "mobile_data";
	private static final int TYPE_MOBILE = 0;
	private static final int TYPE_WIFI = 1;

	public static boolean isMobileDataEnabled(Context context) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			return false;
		} else {
			// A stored 1 counts as enabled; a missing key falls back to 0 and so reads as
			// disabled.
			int state = Settings.Secure.getInt(context.getContentResolver(),
					MOBILE_DATA_KEY, 0);
			if (state == 1) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	public static boolean isMobileNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm)
                return false;
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (null == info)
                return false;
            if (!info.isConnected())
                return false;
            // Reached only for an existing, connected active network; any exception in the lookups
            // falls through to false below.
            return info.getType() == TYPE_MOBILE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;  
    }  

	public static boolean setMobileDataEnabled(Context context, boolean enabled) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			return false;
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return setMobileDataEnabledInternal(connectivityManager,
					Boolean.valueOf(enabled));
		}
	}

	private static boolean setMobileDataEnabledInternal(
			ConnectivityManager conMan, Boolean enabled) {
		// Yields the primitive boolean class, so getMethod matches a setMobileDataEnabled(boolean)
		// signature; invoke later unboxes the Boolean argument.
		final Class<?> conman = boolean[].class.getComponentType();
		try {
			// Hidden API, reached through reflection
			Method setMobileDataEnabledMethod = ConnectivityManager.class
					.getMethod("setMobileDataEnabled", conman);
			if (null != setMobileDataEnabledMethod) {
				Object[] args = new Object[1];
				args[0] = enabled;
				// The earlier accessibility flag is saved here and put back once the call returns
				// normally.
				boolean accessible = setMobileDataEnabledMethod.isAccessible();
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(conMan, args);
				setMobileDataEnabledMethod.setAccessible(accessible);
				return true;
			}
		} catch (Exception e) {
			// Any reflection failure is reported as false; true only means the call ran without
			// throwing.
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
