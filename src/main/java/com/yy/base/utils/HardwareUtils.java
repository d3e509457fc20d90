/*
 * Static device helpers: a CPU core count cached in memory and in SettingFlags, classification of
 * the SIM operator code, SIM-presence and dual-SIM checks, permission checks, and view layer
 * settings. APIs that may be missing on a device are reached through reflection. Each helper wraps
 * its work so that a failure is logged and a default is returned instead: false, an empty string,
 * or no change.
 */
package com.yy.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.yy.base.logger.MLog;
import com.yy.base.utils.network.NetworkUtils;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.regex.Pattern;

public class HardwareUtils {

	private final static String TAG = "HardwareUtils";

	/**
	 * Default of 1 is the value returned when nothing else is known; sHasInitCpuCoreCount makes
	 * every call after the first return the cached value.
	 */
	private static int sCpuCoreCount = 1;
	private static boolean sHasInitCpuCoreCount = false;

	/**
	 * Gets the number of cores available in this device, across all processors.
	 * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
	 * 
	 * @return The number of cores, or 1 if failed to get result
	 */
	public static int getCpuCoreCount() {
		if (sHasInitCpuCoreCount) {
			return sCpuCoreCount;
		}
		// Reuses a count stored by an earlier run; the -1 default means no value is stored, and
		// any non-positive value falls through to the filesystem scan.
		sCpuCoreCount = SettingFlags.getIntValue("CpuCoreCount", -1);
		if (sCpuCoreCount > 0) {
			sHasInitCpuCoreCount = true;
			return sCpuCoreCount;
		}

		// Private Class to display only CPU devices in the directory listing
		class CpuFilter implements FileFilter {
			@Override
			public boolean accept(File pathname) {
				// Check if filename is "cpu", followed by one or more digits
				try {
					// Matches names such as cpu0 or cpu12, but not cpufreq or cpuidle.
					if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
						return true;
					}
				} catch (Throwable t) {
					MLog.error("HardwareUtil", "Empty Catch on " + "accept", t,  new Object[0]);
				}
				return false;
			}
		}

		// Get directory containing CPU info
		File dir;
		try {
			dir = new File(CPU_INFO_CORE_COUNT_FILE_PATH);
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuFilter());
			// If the directory cannot be listed, listFiles gives null, the resulting exception is
			// caught, and the count stays at -1 until the clamp below raises it to 1.
			sCpuCoreCount = files.length;
			// Persisted only after a successful listing, so a clamped fallback of 1 is not stored
			// and the scan is tried again in a later process.
			SettingFlags.setIntValue("CpuCoreCount", sCpuCoreCount);
		} catch (Throwable t) {
			MLog.error("HardwareUtil", "Empty Catch on " + "getCpuCoreCount", t,  new Object[0]);
		}

		// this method should never return 0
		if (sCpuCoreCount < 1) {
			sCpuCoreCount = 1;
		}
		sHasInitCpuCoreCount = true;
		return sCpuCoreCount;
	}

	// 文件夹directory
	private static final String CPU_INFO_CORE_COUNT_FILE_PATH = "/sys/devices/system/cpu/";

	public static String getSimOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSimOperator();
		} catch (Exception e) {
			MLog.error("HardWareUtils", "getSimOperator e = " + e);
		}
		return "";
	}

	public static String getOperator(Context context) {
		String simOperator = getSimOperator(context);
		if (StringUtils.isEmpty(simOperator)) {
			Log.i(TAG, "No sim operator.");
			return ChinaOperator.UNKNOWN;
		}

		// Matching is by prefix of the operator code; for example "46001" maps to UNICOM, and any
		// code not listed maps to UNKNOWN.
		if (simOperator.startsWith("46003") || simOperator.startsWith("46005")) {
			return ChinaOperator.CTL;
		} else if (simOperator.startsWith("46001") || simOperator.startsWith("46006")) {
			return ChinaOperator.UNICOM;
		} else if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.startsWith("46007")
		        || simOperator.startsWith("46020")) {
			return ChinaOperator.CMCC;
		} else {
			return ChinaOperator.UNKNOWN;
		}
	}

	public static class ChinaOperator { // 中国运营商
		public final static String UNKNOWN = "Unknown";
		public final static String CMCC = "CMCC"; // 中国移动
		public final static String UNICOM = "UNICOM"; // 中国联通
		public final static String CTL = "CTL"; // 中国电信
	}

	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, including a denied permission, is caught and an empty string is
			// returned.
			return tm.getLine1Number();
		} catch (Exception e) {
			MLog.error("HardWareUtils", "getSimOperator e = " + e);
		}
		return "";
	}

	public static boolean hasSimCard(Context context) {
		return isSIMCardOK(context);
	}

	private static boolean isSIMCardOK(Context context) {
		boolean result = false;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int state = tm.getSimState();
			MLog.info("HardWareUtils", "SIM state = " + state);
			// A ready SIM always counts; otherwise, on a device detected as dual-SIM, any state
			// other than absent (for example PIN required) also counts as a card.
			if (state == TelephonyManager.SIM_STATE_READY) {
				result = true;
			} else if (isDualSIM(context)) {
				if (state != TelephonyManager.SIM_STATE_ABSENT) {
					result = true; // 没有IMSI，但有发信号卡
				}
			}
		} catch (Throwable t) {
			MLog.error("HardWareUtils", "isSIMCardOK e = " + t);
		}
		return result;
	}

	public static boolean isDualSIM(Context context) {
		try {
			Method methods[] = SmsManager.class.getDeclaredMethods();
			int count = 0;
			for (Method method : methods) {
				// Counts the public sendTextMessage overloads declared on SmsManager. Two or more
				// are taken to mean dual-SIM, so a device with only the single base-API overload
				// yields false.
				if (method.getName().equals("sendTextMessage")) {
					// this sendTextMessage exists in base API
					int modifiers = method.getModifiers();
					if (Modifier.isPublic(modifiers)) {
						count++;
					}
				}
			}
			return count >= 2;
		} catch (Throwable e) {
			MLog.error("HardwareUtils", "Exeption when printSmsAPI " + e.toString());
			return false;
		}
	}

	public interface TelephonyApi {
		public String getImei(Context context);
	}

	public static boolean isMtkDualSIM(Context context) {
		// Returns true whenever getSimStateGemini exists and both slot calls succeed, whatever
		// states they return; any reflection failure yields false.
		boolean result = true;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Method getSimStateGemini = TelephonyManager.class.getMethod("getSimStateGemini", new Class[] { int.class });

			Object ob_state0 = getSimStateGemini.invoke(tm, new Object[] { Integer.valueOf(0) });
			Object ob_state1 = getSimStateGemini.invoke(tm, new Object[] { Integer.valueOf(1) });

			MLog.info("HardWareUtils", "isDualSIM check " + ob_state0 + ", " + ob_state1);
		} catch (Exception e) {
			MLog.info("HardWareUtils", "call MTK API getSimStateGemini e = " + e);
			result = false;
		}
		return result;
	}

	/**
	 * outState needs at least two slots. Each slot is written only when its call returns an
	 * Integer, and the result is true only when both calls do.
	 */
	public static boolean getDualSIMStatesForMtk(Context context, int[] outState) {
		boolean result = false;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			Method getSimStateGemini = TelephonyManager.class.getMethod("getSimStateGemini", new Class[] { int.class });
			Object ob_state0 = getSimStateGemini.invoke(tm, new Object[] { Integer.valueOf(0) });
			Object ob_state1 = getSimStateGemini.invoke(tm, new Object[] { Integer.valueOf(1) });

			if (ob_state0 instanceof Integer) {
				outState[0] = (Integer) ob_state0;
			}
			if (ob_state1 instanceof Integer) {
				outState[1] = (Integer) ob_state1;
			}
			if ((ob_state0 instanceof Integer) && (ob_state1 instanceof Integer)) {
				result = true;
			}
		} catch (Exception e) {
			MLog.error("HardWareUtils", "call MTK API getSimStateGemini e = " + e);
			result = false;
		}
		return result;
	}

	public static boolean checkPermissions(Context context, String permission) {
		boolean result = false;
		try {
			// On M and later, Context.checkSelfPermission is called reflectively; before M, the
			// package manager is asked about the app's own package. Any throwable yields false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Class<?> clazz = Class.forName("android.content.Context");
				Method method = clazz.getMethod("checkSelfPermission", String.class);
				int rest = (Integer) method.invoke(context, permission);

				result = (rest == PackageManager.PERMISSION_GRANTED);
			} else {
				PackageManager pm = context.getPackageManager();
				if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
					result = true;
				}
			}
		} catch (Throwable e) {
			MLog.error("checkPermissions", e);
			result = false;
		}

		return result;
    }

	public static String getMac(Context context) {
		return NetworkUtils.getMac(context);
	}

	/**
	 * These class-local values are translated to View's constants below, so callers pass these
	 * rather than View's values.
	 */
	public static final int LAYER_TYPE_NONE = 0;
	public static final int LAYER_TYPE_SOFTWARE = 1;
	public static final int LAYER_TYPE_HARDWARE = 2;

    public static void setLayerType(View view, int layerType) {
    	try {
            Integer layerTypeValue = Integer.valueOf(-1);
            switch (layerType) {
            case LAYER_TYPE_NONE:
                layerTypeValue = View.LAYER_TYPE_NONE;
                break;
            case LAYER_TYPE_SOFTWARE:
                layerTypeValue = View.LAYER_TYPE_SOFTWARE;
                break;
            case LAYER_TYPE_HARDWARE:
                layerTypeValue = View.LAYER_TYPE_HARDWARE;
                break;
            default:
                // An unsupported value throws, the exception is caught and logged by the handler
                // below, and the view is left unchanged.
                throw new RuntimeException("unsupported layer type");
            }
            if (-1 == layerTypeValue.intValue()) {
                return;
            }
            view.setLayerType(layerTypeValue.intValue(), null);
    	} catch (Exception e) {
    		MLog.error(TAG, e);
    	}
    }

    public static void buildLayer(View v) {
    	try {
            // buildLayer is looked up reflectively; if the lookup or the call fails, the error is
            // only logged.
            Method method = View.class.getMethod("buildLayer");
            method.invoke(v);
    	} catch (Exception e) {
    		MLog.error(TAG, e);
    	}
    }

    public static boolean isMi2Phone() {
        boolean bRet = false;
        String strModel = Build.MODEL;
        if (strModel != null && strModel.length() > 0) {
            // Case-insensitive prefix test on Build.MODEL; a null or empty model gives false.
            if (strModel.toLowerCase().startsWith("mi 2")) {
                bRet = true;
            }
        }
        return bRet;
    }
}
