/*
 * Obtains one device location through the platform LocationManager, turns it into an address, and
 * reports every success or failure as a LocationCache to the single registered
 * SystemLocationListener. A call to startSysLocation checks permission and providers, registers
 * for updates and arms a 30-second timeout, and the first fix or the timeout stops updates. A fix
 * goes to a JSONP reverse-geocoding service first. If that fails it goes to a second JSON
 * geocoder, and if that fails too, an IP-based lookup finds the public IP through two chained HTTP
 * requests. Response parsing always runs on the main thread, and mSysLocManager, mIsStarted and
 * the timeout flag are the shared state that gate each step.
 */
package com.yy.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SystemLocationManager {
    private static final String TAG = "SystemLocationManager";

    /**
     * Delay in milliseconds before the timeout runnable falls back to a cached fix or the IP
     * lookup; 30 * 1000 is 30 seconds.
     */
    private static final int GPS_LOCATION_OVER_TIME = 30 * 1000;

    /**
     * Zero minimum time and distance ask the provider for updates as often as it can supply them,
     * though the listener stops updates after the first one.
     */
    private static final int GPS_UPDATE_MIN_TIME = 0;
    private static final float GPS_UPDATE_MIN_DIST = 0;

    /**
     * Codes reported in LocationCache: GPS_LOCATION_ADDRESS_SUCCESS marks a resolved address with
     * errorCode 0, and the others mark which stage failed.
     */
    public static final int GPS_LOCATION_ADDRESS_SUCCESS = 0x29a;
    public static final int GPS_LOCATION_ERROR = 0x29b;
    public static final int GPS_ADDRESS_ERROR = 0x29c;
    public static final int GPS_LOCATION_OVERTIME = 0x29d;
    public static final int GPS_LOCATION_NO_PERMISSION = 0x29e;
    public static final int GPS_LOCATION_NO_PROVIDER = 0x29f;
    public static final int IP_ADDRESS_ERROR = 0x2a0;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static SystemLocationManager mInstance;
    /**
     * Matches the first run of four dot-separated digit groups anywhere in a response body.
     */
    private static final String IPADRRESS_PAT =
            "\\d+\\.\\d+\\.\\d+\\.\\d+"; // ip地址匹配模式
    /**
     * The only receiver of results; every error and success path checks it for null and reports
     * nothing when it is unset.
     */
    private SystemLocationListener mListener;
    /**
     * Caller-supplied type from startSysLocation, copied into each reported LocationCache.
     */
    private int mBaidSdkErrorType;
    /**
     * Obtained in getSystemLocation and set back to null by stopLocate, so each new start must
     * pass through systemLocationCheck again to reacquire it.
     */
    private LocationManager mSysLocManager = null;
    /**
     * True between a successful requestLocationUpdates and stopLocate; it blocks a second
     * registration of the same listener.
     */
    private boolean mIsStarted = false;

    /**
     * Set when a timeout is armed and cleared by the first fix; the timeout runnable acts only
     * while it is still true.
     */
    private boolean mOnReceiveLocationTimeoutFlag = false;

    /**
     * SimpleDateFormat keeps mutable state, so it is used only from the parse methods, which all
     * run in runnables posted to the main thread.
     */
    private SimpleDateFormat mDateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SystemLocationManager getInstance() {
        if (mInstance == null) {
            mInstance = new SystemLocationManager();
        }
        return mInstance;
    }

    public void setSysLocationListener(SystemLocationListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns whether the checks passed and updates were attempted. On a permission or provider
     * failure, systemLocationCheck has already reported the reason to the listener.
     */
    public boolean startSysLocation(Context context, int type) {
        MLog.info(TAG, "startSysLocation ");
        this.mBaidSdkErrorType = type;
        // Must run before startLocate because it fills mSysLocManager, which startLocate requires.
        boolean ret = systemLocationCheck(context, type);
        if (ret) {
            startLocate();
            mOnReceiveLocationTimeoutFlag = true;
            // Removing first keeps at most one pending timeout when start is called again; the
            // timeout is armed even if startLocate declined because updates were already running.
            YYTaskExecutor.removeTask(mLocationTimeOutRunnable);
            YYTaskExecutor.postToMainThread(mLocationTimeOutRunnable, GPS_LOCATION_OVER_TIME);
        }
        return ret;
    }

    /**
     * Fires 30 seconds after a start unless a fix cleared the flag or stopLocate removed it. It
     * tries the network provider's last known fix, then the GPS one, and any exception leaves the
     * location null. A cached fix goes on to address lookup; otherwise the listener gets
     * GPS_LOCATION_OVERTIME and the IP-based lookup starts.
     */
    private Runnable mLocationTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG,
                    "mLocationTimeOutRunnable mOnReceiveLocationTimeoutFlag=" + mOnReceiveLocationTimeoutFlag);
            if (mOnReceiveLocationTimeoutFlag) {
                Location location = null;
                if (mSysLocManager != null) {
                    try {
                        location = mSysLocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location == null) {
                            location = mSysLocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    } catch (Exception ex) {
                    }
                    // Updates are stopped only when a manager exists; stopLocate also clears the
                    // manager, so a later start reacquires it.
                    stopLocate();
                }

                if (location != null) {
                    reqGetAddress(location);
                } else {
                    if (mListener != null) {
                        LocationCache locationCache = new LocationCache();
                        locationCache.type = mBaidSdkErrorType;
                        locationCache.errorCode = GPS_LOCATION_OVERTIME;
                        mListener.onReceiveLocation(locationCache);
                    }
                    reqGetAddressWithIp();
                }
            }
        }
    };

    /**
     * Receives updates from whichever provider startLocate chose and handles only the first fix,
     * because it stops updates immediately.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            MLog.info(TAG, "onLocationChanged ");
            // Clearing the flag and removing the runnable keep the timeout from reporting a second
            // result for this start.
            mOnReceiveLocationTimeoutFlag = false;
            YYTaskExecutor.removeTask(mLocationTimeOutRunnable);
            stopLocate();
            // A null fix is reported as GPS_LOCATION_ERROR and starts no fallback lookup.
            if (location == null) {
                MLog.info(TAG, "onLocationChanged is null");
                if (mListener != null) {
                    LocationCache locationCache = new LocationCache();
                    locationCache.type = mBaidSdkErrorType;
                    locationCache.errorCode = GPS_LOCATION_ERROR;
                    mListener.onReceiveLocation(locationCache);
                }
                return;
            }

            // Any exception while logging or starting the address request is only logged, so in
            // that case no result reaches the listener.
            try {
                MLog.info(TAG,
                        "onLocationChanged getLatitude = " + location.getLatitude() + " getLongitude = "
                                + location.getLongitude());
                reqGetAddress(location);
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }

        }

        // The status and provider callbacks only log; provider changes neither restart nor stop
        // the request.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            MLog.info(TAG, "onStatusChanged: " + provider + ", status " + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            MLog.info(TAG, "onProviderEnabled: " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            MLog.info(TAG, "onProviderDisabled: " + provider);
        }
    };

    /**
     * Registers mLocationListener and returns true only if updates were requested. It returns
     * false when there is no manager, updates are already running, permission is denied, or the
     * platform call throws.
     */
    private boolean startLocate() {
        if (mSysLocManager == null || mIsStarted) {
            return false;
        }

        if (!hasGPSPermission(RuntimeContext.sApplicationContext)) {
            return false;
        }

        try {
            // Prefers the network provider when it is enabled and otherwise asks GPS;
            // systemLocationCheck has already required that at least one of them is enabled.
            if (mSysLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mSysLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, GPS_UPDATE_MIN_TIME,
                        GPS_UPDATE_MIN_DIST, mLocationListener);
            } else {
                mSysLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_UPDATE_MIN_TIME, GPS_UPDATE_MIN_DIST, mLocationListener);
            }
            mIsStarted = true;
            return true;
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        return false;
    }

    /**
     * Returns false only when the package manager reports ACCESS_FINE_LOCATION as denied; a null
     * context, a null package manager or an exception all count as granted.
     */
    private boolean hasGPSPermission(Context context) {
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    int permission =
                            pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName());
                    if (permission == PackageManager.PERMISSION_DENIED) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return true;
        }

        return true;
    }

    /**
     * Also removes the timeout runnable, so calling it cancels any pending fallback. It returns
     * true only when updates were registered and have now been removed.
     */
    public boolean stopLocate() {
        MLog.info(TAG, "stopLocate");
        boolean ret = false;
        try {
            YYTaskExecutor.removeTask(mLocationTimeOutRunnable);
            if (mSysLocManager != null && mIsStarted) {
                if (mLocationListener != null) {
                    mSysLocManager.removeUpdates(mLocationListener);
                }
                mSysLocManager = null;
                mIsStarted = false;
                ret = true;
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        return ret;

    }

    /**
     * First address lookup for a fix. Success parses the JSONP body; a request error or any parse
     * exception reports GPS_ADDRESS_ERROR and falls back to reqGetBaiduAddress with the same fix.
     */
    private void reqGetAddress(final Location location) {
        // This service takes longitude first: a fix at latitude 10.5 and longitude 20.25 is sent
        // as location=20.25,10.5.
        String url = String.format(
                "http://location.example/getaddr?callback=jsonp_l7iywd6ch7sal&location=%s,%s"
                , location.getLongitude(), location.getLatitude());

        MLog.info(TAG, "reqGetAddress url = " + url);
        OkHttpUtils.getDefault().get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception error, int id) {
                if (mListener != null) {
                    LocationCache locationCache = new LocationCache();
                    locationCache.type = GPS_ADDRESS_ERROR;
                    locationCache.errorCode = mBaidSdkErrorType;
                    mListener.onReceiveLocation(locationCache);
                }
                MLog.error(TAG, "reqGetAddress onErrorResponse  = " + error);
                reqGetBaiduAddress(location);
            }

            @Override
            public void onResponse(final String response, int id) {
                // Parsing is posted to the main thread, which keeps mDateFmt use and the listener
                // call on one thread.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MLog.info(TAG, "reqGetAddress  = " + "start run" + " response = " + response);
                            parseAMapJSONP(response, location);
                        } catch (Throwable e) {
                            if (mListener != null) {
                                LocationCache locationCache = new LocationCache();
                                locationCache.type = GPS_ADDRESS_ERROR;
                                locationCache.errorCode = mBaidSdkErrorType;
                                mListener.onReceiveLocation(locationCache);
                            }
                            MLog.error(TAG, e);
                            reqGetBaiduAddress(location);
                        }
                    }
                });
            }
        });
    }

    /**
     * Second address lookup, reached when the first fails. Here latitude comes first, so latitude
     * 10.5 and longitude 20.25 give location=10.5,20.25. Request errors, a nonzero status and any
     * parse exception report GPS_ADDRESS_ERROR and start the IP-based lookup.
     */
    private void reqGetBaiduAddress(final Location location) {
        String url = String.format("http://api.map.baidu.com/geocoder/v2/?output=json&ret_coordtype=gcj02ll&pois=1&precise=1&ak=YOUR_BAIDU_AK&location=%s,%s",
                location.getLatitude(), location.getLongitude());
        // the access key is masked before logging
        MLog.info(TAG, "reqGetBaiduAddress url = " + url.replaceAll("ak=[^&]*", "ak=***"));
        OkHttpUtils.getDefault().get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception error, int id) {
                if (mListener != null) {
                    LocationCache locationCache = new LocationCache();
                    locationCache.type = GPS_ADDRESS_ERROR;
                    locationCache.errorCode = mBaidSdkErrorType;
                    mListener.onReceiveLocation(locationCache);
                }
                reqGetAddressWithIp();
                MLog.error(TAG, "reqGetBaiduAddress onErrorResponse = " + error);
            }

            @Override
            public void onResponse(final String response, int id) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MLog.info(TAG, "reqGetBaiduAddress start run");
                            parseBaiduJson(response, location);
                        } catch (Throwable e) {
                            if (mListener != null) {
                                LocationCache locationCache = new LocationCache();
                                locationCache.type = GPS_ADDRESS_ERROR;
                                locationCache.errorCode = mBaidSdkErrorType;
                                mListener.onReceiveLocation(locationCache);
                            }
                            MLog.error(TAG, e);
                            reqGetAddressWithIp();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports IP_ADDRESS_ERROR, the final failure of the fallback chain; it starts no further
     * request.
     */
    private void onGetIpAddressErrCallback() {
        if (mListener != null) {
            LocationCache locationCache = new LocationCache();
            locationCache.type = IP_ADDRESS_ERROR;
            locationCache.errorCode = mBaidSdkErrorType;
            mListener.onReceiveLocation(locationCache);
        }
    }

    /**
     * Public entry to the IP-based lookup, which needs no fix and no prior start.
     */
    public void reqGetAddressWithIp() {
        getOuterIP();
    }

    /**
     * Last step of the IP lookup: resolves the discovered public IP to an address. Request errors
     * and parse exceptions both report IP_ADDRESS_ERROR.
     */
    private void getIpLocationFromServer(final String ip) {
        String url = String.format("http://location.example/ip?ip=%s", ip);
        OkHttpUtils.getDefault().get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception error, int id) {
                onGetIpAddressErrCallback();
                MLog.error(TAG, "reqGetAddressWithIp onErrorResponse = " + error);
            }

            @Override
            public void onResponse(final String response, int id) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MLog.info(TAG, "reqGetAddressWithIp start run");
                            parseIpJson(response);
                        } catch (Throwable e) {
                            onGetIpAddressErrCallback();
                            MLog.error(TAG, e);
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds a result from the first element of the ipaddr array. A missing array makes
     * getJSONArray throw, which the caller turns into IP_ADDRESS_ERROR; an empty array is reported
     * here.
     */
    private void parseIpJson(String data) throws JSONException {
        if (mListener == null) {
            return;
        }
        LocationCache locationCache;
        {
            JSONArray arrayIpJson = new JSONObject(data).getJSONArray("ipaddr");
            if (arrayIpJson == null || arrayIpJson.length() <= 0) {
                onGetIpAddressErrCallback();
                return;
            }
            JSONObject ipJsonObj = arrayIpJson.getJSONObject(0);
            if (ipJsonObj == null) {
                return;
            }
            locationCache = new LocationCache();
            locationCache.country = ipJsonObj.optString("country");
            locationCache.province = ipJsonObj.optString("province");
            locationCache.city = ipJsonObj.optString("city");
            locationCache.district = ipJsonObj.optString("district");
            locationCache.street = ipJsonObj.optString("street");
            // optString yields empty strings for missing fields, so the address is the
            // concatenation of whichever parts exist.
            locationCache.addr =
                    locationCache.country + locationCache.province + locationCache.city + locationCache.district + locationCache.street;

            // Expects longitude then latitude: "20.25,10.5" gives longitude 20.25 and latitude
            // 10.5. Any other number of parts leaves both unset, and a non-numeric part throws to
            // the caller.
            String locationStr = ipJsonObj.optString("location");
            if (!TextUtils.isEmpty(locationStr)) {
                String[] locationStrArr = locationStr.split(",");
                if (locationStrArr.length == 2) {
                    locationCache.longitude = Double.parseDouble(locationStrArr[0]);
                    locationCache.latitude = Double.parseDouble(locationStrArr[1]);
                }
            }
            // The IP lookup has no fix time, so the current time is used.
            locationCache.timeStr = mDateFmt.format(new Date());
            locationCache.type = GPS_LOCATION_ADDRESS_SUCCESS;
            locationCache.errorCode = 0;
            mListener.onReceiveLocation(locationCache);
        }
    }

    /**
     * Parses the second geocoder's JSON. A nonzero status throws, so the caller reports
     * GPS_ADDRESS_ERROR and moves on to the IP lookup; a missing result object returns without any
     * report.
     */
    private void parseBaiduJson(String data, Location location) throws JSONException {
        if (mListener == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject(data);
        int status = jsonObject.optInt("status");
        if (status != 0) {
            throw new JSONException("status " + status);
        }
        LocationCache locationCache;
        {
            JSONObject baiduJsonObj = jsonObject.optJSONObject("result");
            if (baiduJsonObj == null) {
                return;
            }
            JSONObject addressComponentJsonObj =
                    baiduJsonObj.optJSONObject("addressComponent");
            locationCache = new LocationCache();
            // Without addressComponent the result is still delivered, but none of the address,
            // coordinate, time, type or errorCode fields are set here; only the POI list is
            // filled.
            if (addressComponentJsonObj != null) {
                locationCache.country = addressComponentJsonObj.optString("country");
                locationCache.province = addressComponentJsonObj.optString("province");
                locationCache.city = addressComponentJsonObj.optString("city");
                locationCache.district = addressComponentJsonObj.optString("district");
                locationCache.street = addressComponentJsonObj.optString("street");
                // formatted_address is used when present; otherwise the parts are concatenated,
                // with empty strings for missing ones.
                if (baiduJsonObj.has("formatted_address")) {
                    locationCache.addr = baiduJsonObj.optString("formatted_address");
                } else {
                    locationCache.addr = locationCache.country + locationCache.province
                            + locationCache.city + locationCache.district + locationCache.street;
                }
                locationCache.latitude = location.getLatitude();
                locationCache.longitude = location.getLongitude();
                // The time comes from the fix itself, not from when the lookup finished.
                locationCache.timeStr = mDateFmt.format(new Date(location.getTime()));
                locationCache.type = GPS_LOCATION_ADDRESS_SUCCESS;
                locationCache.errorCode = 0;
            }

            JSONArray poisArray = baiduJsonObj.optJSONArray("pois");
            if (poisArray != null) {
                LocationCachePoi locationCachePoi;
                int arrayLen = poisArray.length();
                for (int i = 0; i < arrayLen; i++) {
                    locationCachePoi = new LocationCachePoi();
                    // A non-object element throws ClassCastException, which the caller's Throwable
                    // catch handles like a bad response.
                    JSONObject poisObject = (JSONObject) poisArray.get(i);
                    String name = poisObject.optString("name");
                    // The first POI's name is also kept as latelyLocationCachePoisName; every POI,
                    // including the first, is added to the list.
                    if (i == 0) {
                        locationCache.latelyLocationCachePoisName = name;
                    }
                    locationCachePoi.mName = name;
                    locationCache.locationCachePoisList.add(locationCachePoi);
                }
            }
            MLog.info(TAG, "reqGetAddress parseBaiduJson locationCache:" + locationCache);
            mListener.onReceiveLocation(locationCache);
        }
    }

    /**
     * Parses the first geocoder's JSONP reply. A rescode of 200 produces a result; any other code
     * goes straight to reqGetBaiduAddress without reporting an error first.
     */
    private void parseAMapJSONP(String response, Location location) throws JSONException {
        if (mListener == null) {
            return;
        }
        // Keeps the text between the first '(' and the last ')', so cb({"rescode":200}) becomes
        // {"rescode":200}. A reply with no ')' makes substring throw, which the caller handles.
        String jsonBody =
                response.substring(response.indexOf("(") + 1, response.lastIndexOf(")"));
        JSONObject jsonObject = new JSONObject(jsonBody);
        int status = jsonObject.optInt("rescode");
        if (status == 200) {
            JSONObject addrJsonObj;
            {
                addrJsonObj = jsonObject.optJSONObject("address");
                LocationCache locationCache = new LocationCache();
                if (addrJsonObj != null) {
                    locationCache.country = addrJsonObj.optString("country");
                    locationCache.province = addrJsonObj.optString("province");
                    locationCache.city = addrJsonObj.optString("city");
                    locationCache.district = addrJsonObj.optString("district");
                    locationCache.street = addrJsonObj.optString("street");
                    if (addrJsonObj.has("formatted_address")) {
                        locationCache.addr =
                                addrJsonObj.optString("formatted_address");
                    } else {
                        locationCache.addr = locationCache.country + locationCache.province
                                + locationCache.city + locationCache.district + locationCache.street;
                    }
                    locationCache.latitude = location.getLatitude();
                    locationCache.longitude = location.getLongitude();
                    locationCache.timeStr = mDateFmt.format(new Date(location.getTime()));
                    locationCache.type = GPS_LOCATION_ADDRESS_SUCCESS;
                    locationCache.errorCode = 0;
                }

                // POIs are read from the top-level poi array, not from inside the address object.
                JSONArray poisArray = jsonObject.optJSONArray("poi");
                if (poisArray != null) {
                    LocationCachePoi locationCachePoi;
                    int arrayLen = poisArray.length();
                    for (int i = 0; i < arrayLen; i++) {
                        locationCachePoi = new LocationCachePoi();
                        JSONObject poisObject = (JSONObject) poisArray.get(i);
                        String name = poisObject.optString("name");
                        if (i == 0) {
                            locationCache.latelyLocationCachePoisName = name;
                        }
                        locationCachePoi.mName = name;
                        locationCache.locationCachePoisList.add(locationCachePoi);
                    }
                }
                MLog.info(TAG, "reqGetAddress parseAMapJSONP locationCache:" + locationCache);
                mListener.onReceiveLocation(locationCache);
            }
        } else {
            reqGetBaiduAddress(location);
        }
    }

    /**
     * Fetches the platform LocationManager lazily, only when permission is not denied, and returns
     * whether a manager is now held.
     */
    private boolean getSystemLocation(Context context) {
        if (mSysLocManager == null && context != null) {
            if (hasGPSPermission(context)) {
                mSysLocManager =
                        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
        }

        if (mSysLocManager == null) {
            MLog.info(TAG, "init SystemLocationManager failed");
            return false;
        }
        return true;
    }

    /**
     * Reports GPS_LOCATION_NO_PERMISSION or GPS_LOCATION_NO_PROVIDER to the listener and returns
     * false in those cases. It returns true only when a manager exists and the network or GPS
     * provider is enabled.
     */
    private boolean systemLocationCheck(Context context, int type) {
        if (!hasGPSPermission(context)) {
            if (mListener != null) {
                LocationCache locationCache = new LocationCache();
                locationCache.type = type;
                locationCache.errorCode = GPS_LOCATION_NO_PERMISSION;
                mListener.onReceiveLocation(locationCache);
            }
            return false;
        }
        if (getSystemLocation(context)) {
            boolean isEnable = mSysLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || mSysLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isEnable) {
                return true;
            } else {
                if (mListener != null) {
                    LocationCache locationCache = new LocationCache();
                    locationCache.type = type;
                    locationCache.errorCode = GPS_LOCATION_NO_PROVIDER;
                    mListener.onReceiveLocation(locationCache);
                }
                return false;
            }
        }
        // Reached when no manager could be obtained; getSystemLocation only logs this failure.
        return false;
    }

    /**
     * Finds the public IP in two hops. The first page is searched for a URL, that URL is fetched,
     * and the first dotted IP in its body goes to getIpLocationFromServer. An error or a missing
     * match at either hop reports IP_ADDRESS_ERROR.
     */
    private void getOuterIP() {
        // Step.1 获取ip重定向地址
        String requestURL = "http://nstool.netease.com/";
        OkHttpUtils.getDefault().get().url(requestURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onGetIpAddressErrCallback();
            }

            @Override
            public void onResponse(String response, int id) {
                String neteasooIpAddressIp = null;
                if (!TextUtils.isEmpty(response)) {
                    // Matches a run of the letters h, t and p followed by ://, then everything up
                    // to whitespace or a single quote; only the first match is used.
                    Pattern pattern = Pattern.compile("[http]+://[^\\s']*");
                    Matcher matcher = pattern.matcher(response);
                    if (matcher.find()) {
                        neteasooIpAddressIp = matcher.group();
                    }
                }

                if (!TextUtils.isEmpty(neteasooIpAddressIp)) {
                    OkHttpUtils.getDefault().get().url(neteasooIpAddressIp).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onGetIpAddressErrCallback();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String ip = null;
                            if (!TextUtils.isEmpty(response)) {
                                Pattern pattern = Pattern.compile(IPADRRESS_PAT);
                                Matcher matcher = pattern.matcher(response);
                                if (matcher.find()) {
                                    ip = matcher.group();
                                }
                            }
                            if (!TextUtils.isEmpty(ip)) {
                                getIpLocationFromServer(ip);
                            } else {
                                onGetIpAddressErrCallback();
                            }

                        }
                    });
                } else {
                    onGetIpAddressErrCallback();
                }
            }
        });
    }

    /**
     * Single-method callback for both successes and failures; each result arrives as one
     * LocationCache whose type and errorCode tell which.
     */
    public interface SystemLocationListener {
        void onReceiveLocation(LocationCache locationCache);
    }

}
