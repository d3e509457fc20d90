// Stand-in for the statistics SDK's device id helper (obfuscated as com.yy.hiidostatis.inner.util.hdid.cyy):
// a random id made on first use and kept in the app's preferences.
package com.yy.hiidostatis.inner.util.hdid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HdidUtil {
    private static final String PREFS = "hiido_hdid";
    private static volatile String sHdid;

    public static String getHdid(Context context) {
        if (sHdid != null) return sHdid;
        synchronized (HdidUtil.class) {
            if (sHdid == null) {
                if (context == null) return "";
                SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String id = sp.getString("hdid", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("hdid", id).apply();
                }
                sHdid = id;
            }
            return sHdid;
        }
    }
}
