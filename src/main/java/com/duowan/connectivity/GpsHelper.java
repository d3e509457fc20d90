package com.duowan.connectivity;

import android.content.Context;
import android.location.LocationManager;

/**
 * State of the GPS location provider.
 */
public class GpsHelper {

    /**
     * True when the GPS provider is switched on in the system settings; false when it is off or
     * the device has no location service.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
