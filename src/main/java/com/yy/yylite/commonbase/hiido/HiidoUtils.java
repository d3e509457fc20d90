package com.yy.yylite.commonbase.hiido;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.hiidostatis.inner.util.hdid.HdidUtil;

import java.security.MessageDigest;

/**
 * Device and app values that statistics reports carry.
 */
public class HiidoUtils {
    /** The app's key at the statistics back end. */
    public static final String HIIDO_APPKEY = "YOUR_HIIDO_APP_KEY";

    /** Network kinds as the statistics back end counts them. */
    public static final int HIIDO_NET_UNKNOWN = 0;
    public static final int HIIDO_NET_WIFI = 1;
    public static final int HIIDO_NET_2G = 2;
    public static final int HIIDO_NET_3G = 3;
    public static final int HIIDO_NET_4G = 4;

    public static String getHiidoAppkey() {
        return HIIDO_APPKEY;
    }

    /** The statistics SDK's device id (kept across starts). */
    public static String getHdid() {
        return HdidUtil.getHdid(RuntimeContext.sApplicationContext);
    }

    /** The Android id of the device, or "" without a context. */
    public static String getDeviceId() {
        Context context = RuntimeContext.sApplicationContext;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI when the phone-state permission is granted and the system still gives it, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context context = RuntimeContext.sApplicationContext;
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMac() {
        Context context = RuntimeContext.sApplicationContext;
        if (context == null) {
            return "";
        }
        String mac = NetworkUtils.getMac(context);
        return mac == null ? "" : mac;
    }

    /** Maps a NetworkUtils network type to the back end's network kind. */
    public static int getHiidoNetwork(int networkType) {
        switch (networkType) {
            case NetworkUtils.NET_WIFI:
                return HIIDO_NET_WIFI;
            case NetworkUtils.NET_2G:
                return HIIDO_NET_2G;
            case NetworkUtils.NET_3G:
                return HIIDO_NET_3G;
            case NetworkUtils.NET_4G:
                return HIIDO_NET_4G;
            default:
                return HIIDO_NET_UNKNOWN;
        }
    }

    /**
     * A session id for a session that began at stamp (in the channel topSid, 0 for none): the MD5
     * of the device id, the stamp and the channel, so the same session always has the same id.
     */
    public static String getSessionId(long stamp, long topSid) {
        String source = getHdid() + "_" + stamp + "_" + topSid;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return source;
        }
    }
}
