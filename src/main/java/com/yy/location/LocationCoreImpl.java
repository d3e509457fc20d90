/*
 * Finds the device location, first with a single-shot AMap request and, on error or after 15 s
 * without a result, through SystemLocationManager and then an IP lookup. Each successful fix
 * becomes mCurLocationCache. It is dispatched to LocationController as GetLocationSuccess when its
 * type passes isLocationValid, saved field by field to the "MyLocation" SharedPreferences, and
 * sent as an UPDATE_LOCATION notification at most once every five minutes. Callers use
 * getRecentLocationInfo or getRealRecentLocation, which start a request unless a valid fix younger
 * than eight minutes is cached. A task that reposts itself on the main thread refreshes the
 * location every fifteen minutes once a long stay in background or a network recovery with a stale
 * cache has started it.
 */
package com.yy.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.appbase.location.UpdateMyLocationEventArgs;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.connectivity.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.base.connectivity.IConnectivityCore;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Owns one AMapLocationClient from construction until onTerminate, and registers itself as the
 * SystemLocationManager singleton's listener, so results from both sources land in the same
 * fields.
 */
final class LocationCoreImpl implements ILocationCore {
    private static final String TAG = "LocationCoreImpl";

    /**
     * Key of a whole LocationCache stored as Gson JSON; readCurLocation reads it only when the
     * per-field keys are absent, and writeCurLocation deletes it on every save.
     */
    private static final String PREF_CUR_LOCATION = "PREF_CUR_LOCATION";

    /**
     * All intervals are milliseconds compared against SystemClock.elapsedRealtime: 5 min
     * background gap, 15 min refresh period, 1 s AMap interval option, 8 min cache freshness and 5
     * min between server pushes.
     */
    private static final int BACK_FORE_INTERVAL = 5 * 60 * 1000;
    private static final int GPS_AVAIL_DEFAULT_INTERVAL = 15 * 60 * 1000;
    private static final int GPS_AVAIL_FAST_INTERVAL = 1 * 1000;
    private static final int GPS_CACHE_AVAIL_TIME = 8 * 60 * 1000;
    private static final int GPS_UPDATE_MIN_INTERVAL_TIME = 5 * 60 * 1000;
    /**
     * One retry means a failed AMap result triggers at most one more start before falling back to
     * the system location.
     */
    private static final int DEFAULT_LOCATION_RETRY_TIMES = 1;

    /**
     * Shared by every formatUTC call; it is created on first use and gets its pattern replaced on
     * later calls.
     */
    private static SimpleDateFormat sdf;

    private Context mContext;

    /**
     * Task id of the last AMap start that actually ran; the retry in the listener reuses it.
     */
    private long mlastTaskID;

    private Gson mGson = new Gson();


    /**
     * Time of the last real AMap start, 0 before the first; requests within 3 s of it do not
     * restart the client.
     */
    private long startLocationTime;
    /**
     * Time of the last successful fix. It stays 0 after construction even when a persisted cache
     * is loaded, so that cache counts as fresh only if the device has been up for under eight
     * minutes.
     */
    private long mLocationUpdatedTime = 0L;
    /**
     * Time of the last UPDATE_LOCATION notification, used by updateImUserMyLocation to throttle
     * pushes.
     */
    private long mLocationUpdatedTOServerTime = 0L;
    private long myUserId = -1;

    private AMapLocationClient mAMapLocationClient;
    private LocationCache mCurLocationCache;


    /**
     * Set by every AMap start and cleared by the next successful fix, so each request pushes at
     * most one location update.
     */
    private boolean mIsNeedUpImUserDateType = false;
    private List<Long> mTaskIDRequesetCache = Collections.synchronizedList(new ArrayList<Long>());
    /**
     * True while an AMap start awaits its result; tryToUseSystemLocation acts only while it is
     * set, and clearTimeOutRunnable resets it.
     */
    private boolean mOnReceiveLocationTimeoutFlag = false;
    /**
     * Reset to false by each AMap start and set back by any callback from either listener, success
     * or error.
     */
    private boolean isOnLocationListenerReceive = true;
    private boolean isLocationError = false;

    private long mOnBackStartTime;
    /**
     * Stays true until the first onFore2background, so a foreground event before any background
     * event schedules nothing.
     */
    private boolean isFirst = true;
    private boolean isAppOnBackground = false;

    //当系统服务和高德服务都无法提供位置时为ture
    private boolean isAllLocationFail = false;

    /**
     * 定位错误重试次数
     */
    private int mRetryTime = 0;

    /**
     * 等待接收地址的超时任务
     */
    private Runnable mLocationTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "mLocationTimeOutRunnable mOnReceiveLocationTimeoutFlag = " + mOnReceiveLocationTimeoutFlag + " isOnLocationListenerReceive = " + isOnLocationListenerReceive);
            // Runs 15 s after an AMap start unless a success clears it first.
            tryToUseSystemLocation();
        }
    };

    /**
     * Called on timeout and for rejected rapid restarts. It either re-dispatches the current
     * cache, when a callback came without error, or asks the system provider and then the IP
     * lookup.
     */
    private void tryToUseSystemLocation() {
        MLog.info(TAG," [tryToUseSystemLocation] mOnReceiveLocationTimeoutFlag = %s isOnLocationListenerReceive = %s, isLocationError = %s",mOnReceiveLocationTimeoutFlag, isOnLocationListenerReceive, isLocationError);

        // A false flag means no AMap start is pending or a result was already handled, so nothing
        // is done.
        if (mOnReceiveLocationTimeoutFlag) {
            // Clearing first keeps a later timeout from falling back a second time for the same
            // start.
            clearTimeOutRunnable();
            if (isOnLocationListenerReceive && !isLocationError) {
                notifyOnReceiveLocation();
            } else {
                // The fixed code 667 is passed in the same argument where the listener passes the
                // AMap error code; a false return falls back to reqGetAddressWithIp.
                boolean useSys = SystemLocationManager.getInstance().startSysLocation(mContext, 667);
                MLog.info(TAG, "useSys = %s", useSys);
                if (!useSys) {
                    SystemLocationManager.getInstance().reqGetAddressWithIp();
                }
            }
        }
    }

    /**
     * 启动定位的任务
     */
    private Runnable mLocationDefaultTypeTask = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "mLocationDefaultTypeTask run");
            // Removing any queued copy first keeps the chain to one pending instance.
            YYTaskExecutor.removeTask(mLocationDefaultTypeTask);
            mTaskIDRequesetCache.add(TaskIDUtil.getInstance().getTaskID());
            // Goes through the 3 s guard in startAMapLocationLock, so a start right after another
            // is not repeated.
            startAMapLocation(TaskIDUtil.getInstance().getTaskID(), DEFAULT_LOCATION_RETRY_TIMES);
            mIsNeedUpImUserDateType = true;
            // Reschedules itself every 15 min until onTerminate removes it; onBack2foreground and
            // onConnectivityChange remove it and repost it at 1 s, which restarts the cycle.
            YYTaskExecutor.postToMainThread(mLocationDefaultTypeTask, GPS_AVAIL_DEFAULT_INTERVAL);
        }
    };

    /**
     * 定位回调
     */
    public AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            isOnLocationListenerReceive = true;
            // Success is judged by error code 0 alone; whether the fix is dispatched then depends
            // on isLocationValid of its location type inside notifyOnReceiveLocation.
            if (location != null
                    && location.getErrorCode() == 0) {
                isLocationError = false;
                mRetryTime = 0;
                clearTimeOutRunnable();
                isAllLocationFail = false;
                mCurLocationCache = toLocationCache(location);
                // A failure while dispatching, pushing or saving is only logged, so the timestamp
                // and stop below still run.
                try {
                    notifyOnReceiveLocation();
                    if (mIsNeedUpImUserDateType) {
                        mIsNeedUpImUserDateType = false;
                        updateImUserMyLocation(location.getCountry(), location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet(), location.getLongitude(), location.getLatitude());
                    }
                    writeCurLocation();
                } catch (Throwable e) {
                    MLog.error(TAG, e);
                }
                mLocationUpdatedTime = SystemClock.elapsedRealtime();
                // Options request one fix, so the client is stopped after each success.
                stopAMapLocation();
            } else {
                isLocationError = true;
                if (location != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("定位失败: \n");
                    sb.append("错误码: " + location.getErrorCode() + "\n");
                    sb.append("错误信息: " + location.getErrorInfo() + "\n");
                    sb.append("错误描述: " + location.getLocationDetail());
                    MLog.info(TAG, "AMapLocationListener onReceiveLocation =" + sb.toString());
                }

                // With one retry the first failure restarts with mRetryTime 0, and a second
                // failure falls back to the system provider. A retry within 3 s of the previous
                // start is diverted to tryToUseSystemLocation instead.
                if (mRetryTime > 0) {
                    mRetryTime--;
                    startAMapLocation(mlastTaskID, mRetryTime);
                } else {
                    stopAMapLocation();
                    // When the callback carries no location object the system manager gets 667;
                    // otherwise it gets the AMap error code.
                    int baiduSdkErrorType = 667;
                    if (location != null) {
                        baiduSdkErrorType = location.getErrorCode();
                    }
                    MLog.info(TAG, "AMapLocationListener startSysLocation baiduSdkErrorType =" + baiduSdkErrorType);
                    boolean useSys = SystemLocationManager.getInstance().startSysLocation(mContext, baiduSdkErrorType);
                    if (!useSys) {
                        SystemLocationManager.getInstance().reqGetAddressWithIp();
                    }
                }
            }
        }
    };

    private SystemLocationManager.SystemLocationListener mSystemLocationListener = new SystemLocationManager.SystemLocationListener() {
        @Override
        public void onReceiveLocation(LocationCache locationCache) {
            if (locationCache != null) {
                MLog.info(TAG, "SystemLocationManager onReceiveLocation =" + locationCache);

                isOnLocationListenerReceive = true;
                // Only type 666 is accepted as a fix. It follows the same steps as an AMap success
                // but does not stop the AMap client.
                if (locationCache.type == 666) {
                    clearTimeOutRunnable();
                    isAllLocationFail = false;
                    mCurLocationCache = locationCache;
                    try {
                        notifyOnReceiveLocation();
                        if (mIsNeedUpImUserDateType) {
                            mIsNeedUpImUserDateType = false;
                            updateImUserMyLocation(locationCache.country, locationCache.province, locationCache.city, locationCache.district, locationCache.street, locationCache.longitude, locationCache.latitude);
                        }
                        writeCurLocation();
                    } catch (Throwable e) {
                        MLog.error(TAG, e);
                    }
                    mLocationUpdatedTime = SystemClock.elapsedRealtime();
                } else if (locationCache.type == 672) {
                    isAllLocationFail = true;
                    LocationController.getInstance().dispatch(new GetIpAddressError());
                } else {
                    MLog.info(TAG, "onReceiveLocation error type =  " + locationCache.type + " errorcode = " + locationCache.errorCode);
                }
            }
        }
    };

    /**
     * Sets the listener before the options and loads the persisted location, so the cache getters
     * can return a value before any fix arrives.
     */
    public LocationCoreImpl(Context context) {
        mContext = context;
        MLog.info(TAG, "init");
        mAMapLocationClient = new AMapLocationClient(mContext);
        mAMapLocationClient.setLocationListener(mAMapLocationListener);
        aMapLocationSetting();
        mCurLocationCache = readCurLocation();
        isFirst = true;
        SystemLocationManager.getInstance().setSysLocationListener(mSystemLocationListener);
    }

    /**
     * Rebuilds the last saved location from the per-field keys, or else from the whole-object JSON
     * key. It returns null when neither exists.
     */
    public static LocationCache readCurLocation() {
        SharedPreferences sp = LocationPref.instance();
        if (sp.contains(LocationPref.CUR_LOCATION_ADDR)) {
            LocationCache locationInfo = new LocationCache();
            locationInfo.addr = sp.getString(LocationPref.CUR_LOCATION_ADDR, null);
            locationInfo.country = sp.getString(LocationPref.CUR_LOCATION_COUNTRY, null);
            locationInfo.province = sp.getString(LocationPref.CUR_LOCATION_PROVINCE, null);
            locationInfo.city = sp.getString(LocationPref.CUR_LOCATION_CITY, null);
            locationInfo.district = sp.getString(LocationPref.CUR_LOCATION_DISTRICT, null);
            locationInfo.street = sp.getString(LocationPref.CUR_LOCATION_STREET, null);
            // A stored coordinate that is not numeric makes Double.valueOf throw, and that is not
            // caught here.
            locationInfo.latitude = LocationPref.getDouble(sp, LocationPref.CUR_LOCATION_LATITUDE);
            locationInfo.longitude = LocationPref.getDouble(sp, LocationPref.CUR_LOCATION_LONGITUDE);
            locationInfo.type = sp.getInt(LocationPref.CUR_LOCATION_TYPE, -1);
            locationInfo.timeStr = sp.getString(LocationPref.CUR_LOCATION_TIMESTR, null);
            locationInfo.errorCode = sp.getInt(LocationPref.CUR_LOCATION_ERROR, -1);
            if (sp.contains(LocationPref.LATELYLOCATIONCACHEPOISNAME)) {
                locationInfo.latelyLocationCachePoisName = sp.getString(LocationPref.LATELYLOCATIONCACHEPOISNAME, null);
            }

            try {
                // Only the POI list parse is guarded; a bad list leaves locationCachePoisList
                // unset while the other fields are still returned.
                if (sp.contains(LocationPref.LOCATIONCACHEPOISLIST)) {
                    String locationCachePoisList = sp.getString(LocationPref.LOCATIONCACHEPOISLIST, null);
                    Type type = new TypeToken<ArrayList<LocationCachePoi>>() {
                    }.getType();
                    locationInfo.locationCachePoisList = new Gson().fromJson(locationCachePoisList, type);
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }

            MLog.info(TAG, "readCurLocation cache " + locationInfo);
            return locationInfo;
        } else if (LocationPref.instance().contains(PREF_CUR_LOCATION)) {
            Object obj = getObj(PREF_CUR_LOCATION, LocationCache.class);
            if (obj != null && obj instanceof LocationCache) {
                LocationCache locationInfo = (LocationCache) obj;
                MLog.info(TAG, "readCurLocation getObj cache =" + locationInfo);
                return locationInfo;
            }
        }
        MLog.info(TAG, "readCurLocation is null");
        return null;
    }

    /**
     * Malformed JSON makes Gson throw, and the exception reaches readCurLocation's caller.
     */
    private static Object getObj(String name, Class<?> clazz) {
        String json = LocationPref.instance().getString(name, "");
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Formats an epoch-millisecond time with the Locale.CHINA formatter, defaulting to "yyyy-MM-dd
     * HH:mm:ss" for a null or empty pattern. It returns "NULL" if the formatter could not be
     * built.
     */
    public static String formatUTC(long time, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = LocationCoreImpl.sdf;
        if (sdf == null) {
            try {
                // The first call builds the formatter with the requested pattern, so no
                // applyPattern is needed on that path.
                LocationCoreImpl.sdf = new SimpleDateFormat(format, Locale.CHINA);
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        } else {
            sdf.applyPattern(format);
        }
        return LocationCoreImpl.sdf == null ? "NULL" : LocationCoreImpl.sdf.format(time);
    }

    /**
     * Key names and typed access for the "MyLocation" preferences file shared by the read and
     * write paths.
     */
    private static class LocationPref {

        private static final String COMMONREF_NAME = "MyLocation";

        private static final String CUR_LOCATION_ADDR = "c_loca_addr";

        private static final String CUR_LOCATION_COUNTRY = "c_loca_country";

        private static final String CUR_LOCATION_PROVINCE = "c_loca_province";

        private static final String CUR_LOCATION_CITY = "c_loca_city";

        private static final String CUR_LOCATION_DISTRICT = "c_loca_district";

        private static final String CUR_LOCATION_STREET = "c_loca_street";

        private static final String CUR_LOCATION_LATITUDE = "c_loca_latitude";

        private static final String CUR_LOCATION_LONGITUDE = "c_loca_longitude";

        private static final String CUR_LOCATION_TYPE = "c_loca_type";

        private static final String CUR_LOCATION_ERROR = "c_loca_error";

        private static final String CUR_LOCATION_TIMESTR = "c_loca_timeStr";

        private static final String LATELYLOCATIONCACHEPOISNAME = "latelyLocationCachePoisName";

        private static final String LOCATIONCACHEPOISLIST = "locationCachePoisList";
        /**
         * Created lazily from the application context on the first instance() call and then reused
         * by every caller.
         */
        private volatile static SharedPreferences sInst;

        public synchronized static SharedPreferences instance() {
            if (sInst == null) {
                synchronized (LocationPref.class) {
                    if (sInst == null) {
                        sInst = SharedPreferencesUtils.INSTANCE.getSharedPreferences(RuntimeContext.sApplicationContext, COMMONREF_NAME, Context.MODE_PRIVATE);
                    }
                }
            }
            return sInst;
        }

        /**
         * Doubles are stored as strings, so getDouble must read them back as strings.
         */
        public static void putDouble(SharedPreferences.Editor editor, String p, double l) {
            editor.putString(p, String.valueOf(l));
        }

        /**
         * A missing or empty value reads as 0, so an unsaved coordinate becomes 0.0.
         */
        public static double getDouble(SharedPreferences preferences, String key) {
            String value = preferences.getString(key, null);
            return TextUtils.isEmpty(value) ? 0 : Double.valueOf(value);
        }

    }

    /**
     * 定位请求参数设置
     */
    private void aMapLocationSetting() {
        // Configures one fix per start, the latest fix, battery-saving mode, with address fields
        // and without the SDK cache or mock positions.
        AMapLocationClientOption mLocationClientOption = new AMapLocationClientOption();

        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationClientOption.setOnceLocation(true);
        mLocationClientOption.setOnceLocationLatest(true);
        mLocationClientOption.setInterval(GPS_AVAIL_FAST_INTERVAL);
        mLocationClientOption.setNeedAddress(true);
        mLocationClientOption.setWifiActiveScan(true);
        mLocationClientOption.setMockEnable(false);
        // 20 s HTTP timeout, longer than the 15 s timeout runnable, so the fallback can start
        // before the SDK gives up.
        mLocationClientOption.setHttpTimeOut(2000*10);
        mLocationClientOption.setLocationCacheEnable(false);
        mAMapLocationClient.setLocationOption(mLocationClientOption);
    }

    /**
     * 通知一次定位结束
     */
    public void notifyOnReceiveLocation() {
        // Dispatches only when a cache exists and its type passes isLocationValid; an invalid
        // cache produces no event.
        if (mCurLocationCache != null && isLocationValid(mCurLocationCache.type)) {
            LocationController.getInstance().dispatch(new GetLocationSuccess(mCurLocationCache));
        }
    }

    /**
     * Resets the pending flag as well as the queued runnable so tryToUseSystemLocation becomes a
     * no-op.
     */
    private void clearTimeOutRunnable() {
        mOnReceiveLocationTimeoutFlag = false;
        YYTaskExecutor.removeTask(mLocationTimeOutRunnable);
    }

    /**
     * Marks the next success for a server push and then applies the background and rate guards.
     */
    private void startAMapLocation(long taskId, int retryTimes) {
        mIsNeedUpImUserDateType = true;
        startAMapLocationLock(taskId, retryTimes);
    }

    private void startAMapLocationLock(long taskId, int retryTimes) {
        // No start happens while in background, and the request is dropped rather than queued.
        if (!isAppOnBackground) {
            long curTime = SystemClock.elapsedRealtime();
            long timeInterval = curTime - startLocationTime;
            // Example: a start at 10 000 ms and another at 11 500 ms gives an interval of 1 500,
            // so the second does not restart the client and the pending state is handled by
            // tryToUseSystemLocation.
            if (timeInterval < 3000
                    && timeInterval >= 0) {
                tryToUseSystemLocation();
                if (mCurLocationCache != null) {
                    isLocationValid(mCurLocationCache.type);
                }
                MLog.info(TAG, "startAMapLocation time  < GPS_AVAIL_FAST_INTERVAL *5 startLocationTime = " + startLocationTime + " nowTime =" + curTime + " taskId = " + taskId);
            } else {
                MLog.info(TAG, "startAMapLocation retryTime = " + retryTimes + " taskId = " + taskId);
                // State for the new attempt is set before startLocation so a quick callback sees
                // the retry count and the cleared receive flag.
                mlastTaskID = taskId;
                mRetryTime = retryTimes;
                startLocationTime = curTime;
                mOnReceiveLocationTimeoutFlag = true;
                isOnLocationListenerReceive = false;
                mAMapLocationClient.startLocation();
                YYTaskExecutor.removeTask(mLocationTimeOutRunnable);
                // 30 * 500 = 15 000 ms; the earlier timeout is removed first so only one is
                // pending.
                YYTaskExecutor.postToMainThread(mLocationTimeOutRunnable, 30 * 500);
            }
        } else {
            MLog.info(TAG, "startAMapLocation isAppOnBackground = true");
        }
    }

    /**
     * Errors from the SDK are logged rather than thrown, so callbacks and success paths can always
     * call this.
     */
    private void stopAMapLocation() {
        try {
            if (mAMapLocationClient != null) {
                MLog.info(TAG, "stopAMapLocation.stop()");
                mAMapLocationClient.stopLocation();
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    @Override
    public void upadateMyLocation() {
        // Pushes the cached location on demand, still subject to the five-minute throttle in
        // updateImUserMyLocation.
        if (mCurLocationCache != null && isLocationValid(mCurLocationCache.type)) {
            updateImUserMyLocation(mCurLocationCache.country, mCurLocationCache.province, mCurLocationCache.city, mCurLocationCache.district, mCurLocationCache.street, mCurLocationCache.longitude, mCurLocationCache.latitude);
        } else {
            if (mCurLocationCache != null) {
                MLog.info(TAG, "upadateMyLocation fail " + mCurLocationCache);
            } else {
                MLog.info(TAG, "upadateMyLocation fail mCurLocationCache is null");
            }
        }
    }

    private void updateImUserMyLocation(String Country, String province, String city, String area, String address, double longitude, double latitude) {
        long curTime = SystemClock.elapsedRealtime();
        long timeInterval = curTime - mLocationUpdatedTOServerTime;
        // Example: last push at 100 000 ms and now 350 000 ms gives 250 000 < 300 000, so the push
        // is skipped. A negative interval is let through.
        if (timeInterval >= GPS_UPDATE_MIN_INTERVAL_TIME || timeInterval < 0) {
            MLog.info(TAG, "updateImUserMyLocation country=" + Country + ",province=" + province + ",city=" + city + ",district=" + area + ",street=" + address + ",lng=" + longitude + ",lag=" + latitude);
            // The street value is only logged; the event receives country, province, city,
            // district and coordinates.
            UpdateMyLocationEventArgs updateMyLocationEventArgs = new UpdateMyLocationEventArgs(Country, province, city, area, longitude, latitude);
            NotificationCenter notificationCenter = NotificationCenter.getInstance();
            Notification2 notification = Notification2.obtain(NotificationIdDef.UPDATE_LOCATION, updateMyLocationEventArgs);
            notificationCenter.sendNotification(notification);
            mLocationUpdatedTOServerTime = curTime;
        }
    }

    /**
     * Returns false for 0 and 667–671 and true for any other value, including negatives; both
     * outcomes are logged.
     */
    private boolean isAMapLocationValid(int errCode) {
        switch (errCode) {
            case 0:
            case 667:
            case 668:
            case 669:
            case 670:
            case 671:
                MLog.info("isAMapLocationValid", "err code : " + errCode);
                return false;
            default:
                MLog.info("isAMapLocationValid", "default : " + errCode);
                return true;
        }

    }

    @Override
    public boolean isLocationValid(int type) {
        return isAMapLocationValid(type);
    }

    /**
     * Schedules a refresh in 1 s only if the app stayed in background longer than five minutes,
     * and always clears the background flag except before the first background event.
     */
    public void onBack2foreground() {
        MLog.info(TAG, "onBack2foreground isFirst = " + isFirst);
        if (!isFirst) {
            long now = SystemClock.elapsedRealtime();
            // Example: backgrounded at 1 000 000 ms and back at 1 400 000 ms gives 400 000 > 300
            // 000, so a refresh is posted.
            if ((now - mOnBackStartTime) > BACK_FORE_INTERVAL) {
                YYTaskExecutor.removeTask(mLocationDefaultTypeTask);
                YYTaskExecutor.postToMainThread(mLocationDefaultTypeTask, 1000);
            }
            isAppOnBackground = false;
        }
    }

    /**
     * Records when background began and blocks new AMap starts until onBack2foreground.
     */
    public void onFore2background() {
        MLog.info(TAG, "onFore2background");
        mOnBackStartTime = SystemClock.elapsedRealtime();
        isFirst = false;
        isAppOnBackground = true;
    }


    /**
     * Saves the current cache field by field; does nothing when no cache exists.
     */
    private void writeCurLocation() {
        if (mCurLocationCache != null) {
            SharedPreferences.Editor editor = LocationPref.instance().edit();
            // Dropping the whole-object key keeps readCurLocation from ever preferring stale JSON.
            if (LocationPref.instance().contains(PREF_CUR_LOCATION)) {
                editor.remove(PREF_CUR_LOCATION);
            }
            editor.putString(LocationPref.CUR_LOCATION_ADDR, mCurLocationCache.addr);
            editor.putString(LocationPref.CUR_LOCATION_COUNTRY, mCurLocationCache.country);
            editor.putString(LocationPref.CUR_LOCATION_PROVINCE, mCurLocationCache.province);
            editor.putString(LocationPref.CUR_LOCATION_CITY, mCurLocationCache.city);
            editor.putString(LocationPref.CUR_LOCATION_DISTRICT, mCurLocationCache.district);
            editor.putString(LocationPref.CUR_LOCATION_STREET, mCurLocationCache.street);
            LocationPref.putDouble(editor, LocationPref.CUR_LOCATION_LATITUDE, mCurLocationCache.latitude);
            LocationPref.putDouble(editor, LocationPref.CUR_LOCATION_LONGITUDE, mCurLocationCache.longitude);
            editor.putInt(LocationPref.CUR_LOCATION_TYPE, mCurLocationCache.type);
            editor.putInt(LocationPref.CUR_LOCATION_ERROR, mCurLocationCache.errorCode);
            editor.putString(LocationPref.CUR_LOCATION_TIMESTR, mCurLocationCache.timeStr);
            editor.putString(LocationPref.LATELYLOCATIONCACHEPOISNAME, mCurLocationCache.latelyLocationCachePoisName);
            // A serialization failure only skips the POI list; the other fields are still saved.
            try {
                Type type = new TypeToken<ArrayList<LocationCachePoi>>() {
                }.getType();
                editor.putString(LocationPref.LOCATIONCACHEPOISLIST, mGson.toJson(mCurLocationCache.locationCachePoisList, type));
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
            // apply() writes asynchronously, so a readCurLocation right after sees the in-memory
            // preference values.
            editor.apply();
        }
    }

    /**
     * Copies an AMap result into a LocationCache, using the AMap location type as its type.
     */
    private LocationCache toLocationCache(AMapLocation aMapLocation) {
        LocationCache cache = new LocationCache();
        cache.addr = aMapLocation.getAddress();
        cache.country = aMapLocation.getCountry();
        cache.province = aMapLocation.getProvince();
        cache.city = aMapLocation.getCity();
        cache.district = aMapLocation.getDistrict();
        cache.street = aMapLocation.getStreet();
        cache.latitude = aMapLocation.getLatitude();
        cache.longitude = aMapLocation.getLongitude();
        cache.type = aMapLocation.getLocationType();
        cache.timeStr = formatUTC(aMapLocation.getTime(), "yyyy-MM-dd HH:mm:ss");
        cache.errorCode = aMapLocation.getErrorCode();

        String mAoiName = aMapLocation.getAoiName();
        String mPoiName = aMapLocation.getPoiName();
        // The AOI name wins when non-empty; otherwise the POI name is used, which may itself be
        // empty or null.
        if (!TextUtils.isEmpty(mAoiName)) {
            cache.latelyLocationCachePoisName = mAoiName;
        } else {
            cache.latelyLocationCachePoisName = mPoiName;
        }
        MLog.info(TAG, "AMapLocation toLocationCache aoiName = " + mAoiName + " poiName = " + mPoiName + " locationInfo = " + cache);
        return cache;
    }


    @Override
    public void deleteMyLocation() {
         MLog.info(TAG, " deleteMyLocation ");
    }

    @Override
    public void getRealRecentLocation(long taskId, int retryTimes) {
        MLog.info(TAG, "getRealRecentLocation taskId = " + taskId + " retryTime = " + retryTimes);
        mTaskIDRequesetCache.add(taskId);
        startAMapLocation(taskId, retryTimes);
    }

    @Override
    public LocationCache getPersistCacheLocation() {
        if (mCurLocationCache != null && isLocationValid(mCurLocationCache.type)) {
            MLog.info(TAG, "getPersistCacheLocation return mCurLocationCache");
            return mCurLocationCache;
        } else {
            MLog.info(TAG, "getPersistCacheLocation return readCurLocation");
            return readCurLocation();
        }
    }


    @Override
    public LocationCache getRecentLocationInfo(long taskId, int retryTimes) {
        MLog.info(TAG, "getRecentLocationInfo id =" + taskId + " retryTime = " + retryTimes);
        // Example: last fix at 100 000 ms and now 500 000 ms gives 400 000 < 480 000, so the cache
        // is returned. At 600 000 ms a request starts and null is returned.
        if (mCurLocationCache == null || !isLocationValid(mCurLocationCache.type) || (SystemClock.elapsedRealtime() - mLocationUpdatedTime) >= GPS_CACHE_AVAIL_TIME) {
            mTaskIDRequesetCache.add(taskId);
            startAMapLocation(taskId, retryTimes);
            return null;
        } else {
            MLog.info(TAG, "getRecentLocationInfo cache ");
            return mCurLocationCache;
        }
    }

    @Override
    public LocationCache getCacheRecentLocationInfo() {
        return mCurLocationCache;
    }

    @Override
    public void onTerminate() {
        try {
            if (mAMapLocationClient != null) {
                mAMapLocationClient.unRegisterLocationListener(mAMapLocationListener);
                mAMapLocationClient.stopLocation();
                mAMapLocationClient.onDestroy();
            }
            SystemLocationManager.getInstance().stopLocate();
            YYTaskExecutor.removeTask(mLocationDefaultTypeTask);
            YYTaskExecutor.removeTask(mLocationTimeOutRunnable);
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
        IConnectivityCore.ConnectivityState previousState = eventArgs.getPreviousState();
        IConnectivityCore.ConnectivityState currentState = eventArgs.getCurrentState();
        // Only a change out of NetworkUnavailable counts, so moving between connected states does
        // nothing.
        if ((previousState == IConnectivityCore.ConnectivityState.NetworkUnavailable) && (currentState != IConnectivityCore.ConnectivityState.NetworkUnavailable)) {
            // Uses the same staleness test as getRecentLocationInfo, and restarts the periodic
            // task after a 1 s delay.
            if (mCurLocationCache == null || !isLocationValid(mCurLocationCache.type) || (SystemClock.elapsedRealtime() - mLocationUpdatedTime) >= GPS_CACHE_AVAIL_TIME) {
                MLog.info(TAG, "onConnectivityChange mLocationDefaultTypeTask");
                YYTaskExecutor.removeTask(mLocationDefaultTypeTask);
                YYTaskExecutor.postToMainThread(mLocationDefaultTypeTask, 1000);
                return;
            }
        }
    }
}
