// Stand-in for the amap location SDK's client (com.amap.api.location.AMapLocationClient): asks the system
// LocationManager for the last known position (network, then GPS, then passive), fills the address with the
// system Geocoder when one is there, and answers the listener on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Unlike the real client, which asks the amap location service for a fresh fix, this stub only
 * reads the system's last known fixes and keeps the newest of them. On a device with no recent
 * fix, every request ends in error 4. The address is looked up even when setNeedAddress(false) was
 * set.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable locateOnce = this::locate;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locateOnce);
        handler.post(locateOnce);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateOnce);
    }

    public boolean isStarted() { return started; }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) return;
        AMapLocation result = query();
        AMapLocationListener l = listener;
        if (l != null) l.onLocationChanged(result);
        if (option.isOnceLocation()) {
            started = false;
        } else if (started) {
            handler.postDelayed(locateOnce, Math.max(1000, option.getInterval()));
        }
    }

    private AMapLocation query() {
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // provider not allowed or not there
                }
            }
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_CONNECTION, "no location found");
        }
        // The location type is only ever GPS (1) or wifi (5) here. Network and passive fixes both
        // count as wifi, and cell (6) never occurs.
        AMapLocation loc = new AMapLocation(best);
        loc.setLocationType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    loc.setCountry(a.getCountryName());
                    loc.setProvince(a.getAdminArea());
                    loc.setCity(a.getLocality());
                    loc.setDistrict(a.getSubLocality());
                    loc.setStreet(a.getThoroughfare());
                    loc.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                    loc.setPoiName(a.getFeatureName());
                }
            } catch (Exception ignored) {
                // no address for this position
            }
        }
        return loc;
    }

    private AMapLocation error(int code, String info) {
        AMapLocation loc = new AMapLocation("amap");
        loc.setErrorCode(code);
        loc.setErrorInfo(info);
        loc.setLocationDetail(info);
        return loc;
    }
}
