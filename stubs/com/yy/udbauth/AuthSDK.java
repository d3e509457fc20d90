// Stand-in for the account auth SDK (com.yy.udbauth.AuthSDK): contexts, tokens and credits of the
// logged-in accounts, and decoding the auth answers that come back over the login link.
package com.yy.udbauth;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

public final class AuthSDK {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static Context context;
    private static String appId = "";
    private static String appKey = "";

    private AuthSDK() {
    }

    public static boolean init(Context ctx, String appid, String key, String ver, boolean debug, String area) {
        context = ctx;
        appId = appid == null ? "" : appid;
        appKey = key == null ? "" : key;
        AuthHelper.appId = appId;
        return ctx != null;
    }

    public static void insertVerifyAppid(String id) {
        AuthHelper.appId = id;
    }

    /** A new request context, unique in this run. */
    public static String generateContext() {
        return "ctx" + SEQ.incrementAndGet();
    }

    public static AuthEvent.AuthBaseEvent toAuthEvent(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (AuthEvent.AuthBaseEvent) in.readObject();
        } catch (Exception e) {
            return new AuthEvent.TimeoutEvent();
        }
    }

    public static String getPasswdSha1(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCredit(String uid) {
        String c = AuthServer.creditOf(uid);
        return c == null ? "" : c;
    }

    public static void clearCredit(String uid) {
        AuthServer.clearCredit(uid);
    }

    /** A token of the app id for the logged-in account. */
    public static String getToken(String forAppId) {
        return getPasswdSha1(forAppId + ":" + appKey);
    }

    public static String getToken2(String forAppId, String key) {
        return getPasswdSha1(forAppId + ":" + key);
    }

    public static String getWebToken() {
        return getPasswdSha1("web:" + appId);
    }

    /** A one-time password for the app id. */
    public static String getOTP(String forAppId) {
        return getPasswdSha1(forAppId + ":" + System.currentTimeMillis() / 30000);
    }

    public static String getDeviceData() {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
