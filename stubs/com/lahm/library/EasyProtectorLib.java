// Stand-in for com.lahm.library.EasyProtectorLib (EasyProtector's checks; not served): its emulator
// check reads the build properties and sensors that tell an emulator from a phone.
package com.lahm.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

public final class EasyProtectorLib {

    private EasyProtectorLib() {
    }

    /** Returns true when the device looks like an emulator; the callback gets the facts read. */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        if (context == null) {
            return false;
        }
        int suspect = 0;
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT.toLowerCase();
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase();
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        if (fingerprint.startsWith("generic") || fingerprint.contains("vbox") || fingerprint.contains("test-keys")) {
            suspect++;
        }
        if (model.contains("emulator") || model.contains("android sdk built for") || model.contains("google_sdk")) {
            suspect++;
        }
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")) {
            suspect++;
        }
        PackageManager pm = context.getPackageManager();
        boolean camera = pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (!camera) {
            suspect++;
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean light = sm != null && sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
        if (!light) {
            suspect++;
        }
        if (callback != null) {
            callback.findEmulator("fingerprint=" + fingerprint + " model=" + model + " hardware=" + hardware
                    + " camera=" + camera + " lightSensor=" + light + " suspect=" + suspect);
        }
        return suspect >= 3;
    }
}
