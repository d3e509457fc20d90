package com.yy.small.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.small.pluginmanager.log.Logger;

import java.util.Map;

/**
 * The plugin framework's failures and events: a failure is kept (across starts) under its key
 * with a reason and details until it is reported with the plugin's load result; events go to the
 * statistics SDK under the act "smallplugin".
 */
public class PluginFailureStore {
    private static final String TAG = "PluginFailureStore";
    private static final String ACT = "smallplugin";
    private static final String PREFS = "small-plugin-failures";
    private static final String SEPARATOR = "\u0001";

    private static SharedPreferences sPrefs;
    private static String sAppId = "";
    private static boolean sDebuggable;
    private static long sUid;

    public static synchronized void init(Context context, String appId, boolean isDebuggable) {
        sPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sAppId = appId == null ? "" : appId;
        sDebuggable = isDebuggable;
    }

    public static synchronized void setUid(long uid) {
        sUid = uid;
    }

    /** Keeps a failure: why (reason) and what happened (detail). A later one replaces it. */
    public static synchronized void record(String key, String reason, String detail) {
        if (sPrefs == null || key == null) {
            Logger.error2(TAG, "failure before init: %s %s", key, reason);
            return;
        }
        sPrefs.edit().putString(key, (reason == null ? "" : reason) + SEPARATOR + (detail == null ? "" : detail)).apply();
        if (sDebuggable) {
            Logger.error2(TAG, "failure %s: %s %s", key, reason, detail);
        }
    }

    public static void recordFailure(String key, String reason, String detail) {
        record(key, reason, detail);
    }

    public static void saveFailure(String key, String reason) {
        record(key, reason, "");
    }

    public static synchronized boolean hasFailure(String key) {
        return sPrefs != null && key != null && sPrefs.contains(key);
    }

    /** The reason and detail of a kept failure, or null; the failure is forgotten once read. */
    public static synchronized Pair<String, String> getFailure(String key) {
        if (!hasFailure(key)) {
            return null;
        }
        String value = sPrefs.getString(key, "");
        sPrefs.edit().remove(key).apply();
        int i = value.indexOf(SEPARATOR);
        return i < 0 ? new Pair<>(value, "") : new Pair<>(value.substring(0, i), value.substring(i + 1));
    }

    public static void report(String event, String code) {
        report(event, code, null);
    }

    /** Reports an event with its result code and extra properties. */
    public static void report(String event, String code, Property property) {
        StatisContent content = new StatisContent();
        synchronized (PluginFailureStore.class) {
            content.put("appid", sAppId);
            content.put("uid", sUid);
        }
        content.put("event", event);
        content.put("code", code == null ? "" : code);
        if (property != null) {
            for (Map.Entry<String, String> e : property.getValues().entrySet()) {
                content.put(e.getKey(), e.getValue());
            }
        }
        HiidoSDK.instance().reportContent(ACT, content);
    }
}
