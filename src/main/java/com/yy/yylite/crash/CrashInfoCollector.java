/*
 * Builds a string map for crash reports from the given version, an accessibility flag and the
 * "key:value" entries of BuildConfig.BUILD_INFO, and keeps the first map built in a static field.
 */
package com.yy.yylite.crash;

import android.text.TextUtils;

import com.yy.base.logger.MLog;

import java.util.HashMap;
import java.util.Map;

public class CrashInfoCollector {
    /**
     * Once set, collect returns this same map and ignores its arguments.
     */
    static Map<String, String> cache;
    public static Map<String, String> collect(String version,boolean accessibility) {
        if(cache != null){
            return cache;
        }
        Map<String, String> infos = new HashMap<String, String>();
        try {
            infos.put("version", version);
            infos.put("accessibility", accessibility+"");
            String[] buildInfo = BuildConfig.BUILD_INFO;
            if (buildInfo != null) {
                for (String buildInfoStr : buildInfo) {
                    if (!TextUtils.isEmpty(buildInfoStr)) {
                        // entries are "key:value" pairs
                        String[] infoArr = buildInfoStr.split(":");
                        // Entries that do not split into exactly two parts are dropped, e.g.
                        // "a:b:c" gives three parts.
                        if (infoArr.length == 2) {
                            infos.put(infoArr[0], infoArr[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MLog.error("CrashUtils", e);
        }
        cache = infos;
        return infos;
    }
}
