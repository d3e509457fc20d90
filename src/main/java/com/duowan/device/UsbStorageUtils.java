/*
 * Controls USB mass storage and mounting of the external volume by reaching the platform mount
 * service through reflection. initMountServiceMethods resolves the service object and six of its
 * methods into static fields; isReflectionReady reports whether all six are present, and every
 * public method checks it first and reruns the full initialization until it is. Each public method
 * then invokes one cached method on the shared service object and turns any thrown exception into
 * false.
 */
package com.duowan.device;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;

public class UsbStorageUtils {

	/**
	 * Proxy returned by the Stub's asInterface for the "mount" binder; it is the receiver for
	 * every cached Method below.
	 */
	private static Object mountService = null;
	private static Method setUsbMassStorageEnabledMethod = null;
	private static Method isUsbMassStorageEnabledMethod = null;
	private static Method isUsbMassStorageConnectedMethod = null;
	private static Method unmountVolumeMethod = null;
	private static Method mountVolumeMethod = null;
	private static Method getVolumeStateMethod = null;

	public static boolean isUsbMassStorageEnabled(Context context) {
		if (false == isReflectionReady()) {
			if (false == initMountServiceMethods(context)) {
				return false;
			}
		}

		try {
			Object result = isUsbMassStorageEnabledMethod.invoke(mountService);
			// A null or non-Boolean result throws inside the try and is reported as false.
			return (Boolean) result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean setUsbMassStorageEnabled(Context context,
			boolean enabled) {
		if (false == isReflectionReady()) {
			if (false == initMountServiceMethods(context)) {
				return false;
			}
		}

		try {
			Object[] args = new Object[1];
			if (true == enabled) {
				args[0] = Boolean.valueOf(true);
			} else {
				args[0] = Boolean.valueOf(false);
			}
			// The service's own return value is ignored, so true below means only that no
			// exception was thrown.
			setUsbMassStorageEnabledMethod.invoke(mountService, args);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static boolean isUsbMassStorageConnected(Context context) {
		if (false == isReflectionReady()) {
			if (false == initMountServiceMethods(context)) {
				return false;
			}
		}

		try {
			Object result = isUsbMassStorageConnectedMethod
					.invoke(mountService);
			return (Boolean) result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Check whether the external volume is mounted
	 */
	public static boolean isExternalStorageMounted(Context context) {
		if (false == isReflectionReady()) {
			if (false == initMountServiceMethods(context)) {
				return false;
			}
		}
		
		// Starts empty so that a failed lookup or invoke falls through to the not-mounted answer.
		String state = "";
		try {
			Object[] args = new Object[1];
			File externalDir = Environment.getExternalStorageDirectory();
			args[0] = externalDir.toString();
			Object result = getVolumeStateMethod.invoke(mountService, args);
			state = (String) result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Only the exact state string "mounted" counts; any other volume state, such as read-only,
		// gives false.
		if (state.equals("mounted")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Manage external volume mount. Set mounted to true to mount the external
	 * volume, false to unmount it
	 */
	public static boolean setExternalVolumeMounted(Context context,
			boolean mounted) {
		if (false == isReflectionReady()) {
			if (false == initMountServiceMethods(context)) {
				return false;
			}
		}

		File externalDir = Environment.getExternalStorageDirectory();
		String externalStorage = externalDir.toString();

		if (true == mounted) {
			int result = -1;
			try {
				Object[] args = new Object[1];
				args[0] = externalStorage;
				Object obj = mountVolumeMethod.invoke(mountService, args);
				result = (Integer) obj;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// mountVolume reports a status code; anything but 0 is treated as failure.
			if (0 != result) {
				return false;
			}
		} else {
			try {
				Object[] args = new Object[2];
				args[0] = externalStorage;
				// The second argument is passed as false; unlike mounting, the outcome of
				// unmountVolume is not inspected, so only an exception yields false.
				args[1] = false;
				unmountVolumeMethod.invoke(mountService, args);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	private static boolean isReflectionReady() {
		if (null != setUsbMassStorageEnabledMethod
				&& null != isUsbMassStorageEnabledMethod
				&& null != isUsbMassStorageConnectedMethod
				&& null != unmountVolumeMethod && null != mountVolumeMethod
				&& null != getVolumeStateMethod) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean initMountServiceMethods(Context context) {
		Class<?> mountServiceClass = null;
		Class<?> serviceManagerClass = null;
		Class<?> mountServiceListenerClass = null;
		Method getServiceMethod = null;
		Method asInterfaceMethod = null;

		try {
			// Each class lookup has its own try, so a missing platform class ends initialization
			// with false before mountService or any Method is stored.
			mountServiceClass = Class.forName("android.os.storage.IMountService");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		try {
			serviceManagerClass = Class.forName("android.os.ServiceManager");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		try {
			mountServiceListenerClass = Class
					.forName("android.os.storage.IMountServiceListener");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		try {
			Class<?>[] getServiceMethodParamType = new Class[1];
			getServiceMethodParamType[0] = String.class;
			getServiceMethod = serviceManagerClass.getMethod("getService",
					getServiceMethodParamType);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// The Stub is found by scanning the public nested classes of IMountService for the exact
		// binary name with its $ separator.
		Class<?> mountServiceStub = null;
		if (null != mountServiceClass) {
			Class<?>[] classes = mountServiceClass.getClasses();
			String mountServiceStubName = new String();
			for (int i = 0; i < classes.length; i++) {
				mountServiceStubName = classes[i].getName();
				if (mountServiceStubName
						.equals("android.os.storage.IMountService$Stub")
						|| mountServiceStubName == "android.os.storage.IMountService$Stub") {
					mountServiceStub = classes[i];
					break;
				}
			}
		}
		if (null == mountServiceStub) {
			return false;
		}

		// Initialization also requires the listener Stub to be present among
		// IMountServiceListener's nested classes.
		Class<?> mountServiceListenerStub = null;
		Class<?>[] cls = mountServiceListenerClass.getClasses();
		for (int i = 0; i < cls.length; i++) {
			String fullClsName = cls[i].getName();
			if (fullClsName.equals("android.os.storage.IMountServiceListener$Stub")
					|| fullClsName == "android.os.storage.IMountServiceListener$Stub") {
				mountServiceListenerStub = cls[i];
				break;
			}
		}
		if (null == mountServiceListenerStub) {
			return false;
		}

		Object mount = null;
		Object[] args = new Object[1];
		args[0] = "mount";
		if (null != getServiceMethod) {
			try {
				// ServiceManager.getService is static, hence the null receiver; it looks up the
				// binder registered under the name "mount".
				mount = getServiceMethod.invoke(null, args);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		Method[] methods = mountServiceStub.getMethods();
		for (int i = 0; i < methods.length; i++) {
			String methodName = methods[i].getName();
			if (methodName.equals("asInterface")) {
				asInterfaceMethod = methods[i];
				break;
			}
		}
		if (null == asInterfaceMethod) {
			return false;
		}
		try {
			// asInterface wraps the binder into an IMountService proxy; mountService is assigned
			// even if the method scan below comes up short.
			mountService = asInterfaceMethod.invoke(null, mount);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		Method[] mountServiceFuncs = mountServiceClass.getMethods();
		// Methods are matched by name alone; callers pass fixed argument counts, so a platform
		// signature with other parameters makes invoke throw and the caller return false.
		for (int i = 0; i < mountServiceFuncs.length; i++) {
			String methodName = mountServiceFuncs[i].getName();
			if (methodName.equals("setUsbMassStorageEnabled")) {
				setUsbMassStorageEnabledMethod = mountServiceFuncs[i];
			} else if (methodName.equals("isUsbMassStorageEnabled")) {
				isUsbMassStorageEnabledMethod = mountServiceFuncs[i];
			} else if (methodName.equals("isUsbMassStorageConnected")) {
				isUsbMassStorageConnectedMethod = mountServiceFuncs[i];
			} else if (methodName.equals("unmountVolume")) {
				unmountVolumeMethod = mountServiceFuncs[i];
			} else if (methodName.equals("mountVolume")) {
				mountVolumeMethod = mountServiceFuncs[i];
			} else if (methodName.equals("getVolumeState")) {
				getVolumeStateMethod = mountServiceFuncs[i];
			}
		}

		// Returns false if any of the six names was not found, leaving the found ones cached and
		// causing a full retry on the next public call.
		return isReflectionReady();
	}
}
