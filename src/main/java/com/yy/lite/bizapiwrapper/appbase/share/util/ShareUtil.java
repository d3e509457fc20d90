/*
 * Builds share links by appending ids and query parameters to base URLs from LinkUriProvider or to
 * a URL the caller passes in, and tests whether a time span has reached a fixed limit. The methods
 * are static and independent. Each URL builder writes the map's key=value pairs in the map's
 * iteration order, joined by '&'. The fixed share pages also get edition=4 added.
 */
package com.yy.lite.bizapiwrapper.appbase.share.util;

import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider;

import java.util.Iterator;
import java.util.Map;

/**
 * @file ShareUtil.java
 *
 * 分享工具类
 *
 */
public class ShareUtil{

    /**
     * Threshold used by checkIsTimeOut: 6*60*60 = 21600, in whatever unit both times share.
     */
    public static long TIMELINE = 6*60*60;

    /**
     * The limit counts as reached when the gap equals it. For example, start 1000 and current
     * 22600 give a gap of 21600, so the result is true. A current time before the start gives a
     * negative gap, so the result is false.
     */
    public static boolean checkIsTimeOut(long startTime, long currentTime) {
        if (currentTime - startTime >= TIMELINE) {
            return true;
        }
        return false;
    }

    /**
     * Path segments are cid/pid/tid/topMicId after the base URL. For example, ids 1, 2, 3, 4 with
     * {a=b} give base + "1/2/3/4?a=b&edition=4". An empty map gives base + "1/2/3/4?edition=4".
     */
    public static String splitShareUrl(long cid, long pid, long tid, long topMicId, Map<String,String> extendInfo){
        StringBuilder shareUrl = new StringBuilder(LinkUriProvider.BASIC_FUNCTION_SHARE_URL);
        shareUrl.append(cid).append("/");
        shareUrl.append(pid).append("/");
        shareUrl.append(tid).append("/");
        shareUrl.append(topMicId);
        if (!FP.empty(extendInfo)) {
            Iterator<Map.Entry<String, String>> iterator = extendInfo.entrySet().iterator();
            shareUrl.append("?");
            while (iterator.hasNext()) {
                Map.Entry<String, String> info = iterator
                        .next();
                // Checking hasNext after next() shows whether this is the last entry, so '&' goes
                // only between pairs and never after the final one.
                if (iterator.hasNext()) {
                    shareUrl.append(info.getKey()).append("=")
                            .append(info.getValue()).append("&");
                } else {
                    shareUrl.append(info.getKey()).append("=")
                            .append(info.getValue());
                }
            }
            // The pairs already follow '?', so edition is joined with '&'. With no pairs, edition
            // opens the query itself.
            shareUrl.append("&edition=4");
        } else {
            shareUrl.append("?edition=4");
        }

        return shareUrl.toString();
    }

    /**
     * Builds the query the same way as splitShareUrl but adds no edition parameter. When FP.empty
     * reports the map empty, dUrl comes back unchanged.
     */
    public static String splitExtensionShareDUrl(String dUrl, Map<String,String> extendInfo){
        StringBuilder shareUrl = new StringBuilder(dUrl);
        if (!FP.empty(extendInfo)) {
            Iterator<Map.Entry<String, String>> iterator = extendInfo.entrySet().iterator();
            shareUrl.append("?");
            while (iterator.hasNext()) {
                Map.Entry<String, String> info = iterator
                        .next();
                if (iterator.hasNext()) {
                    shareUrl.append(info.getKey()).append("=")
                            .append(info.getValue()).append("&");
                } else {
                    shareUrl.append(info.getKey()).append("=")
                            .append(info.getValue());
                }
            }
        }
        return shareUrl.toString();
    }


    public static String splitShenquShareUrl(String vid) {
        StringBuilder shareUrl = new StringBuilder(LinkUriProvider.BASIC_FUNCTION_SHENQU_SHARE_URL);
        // The vid goes straight in after resid=. For example, vid "v1" gives base +
        // "?resid=v1&edition=4&appname=zhuikan".
        shareUrl.append("?resid=" + vid).append("&edition=4").append("&appname=zhuikan");
        return shareUrl.toString();
    }

    public static String splitShortVideoShareUrl(String vid) {
        StringBuilder shareUrl = new StringBuilder(LinkUriProvider.SHORT_VIDEO_SHARE_URL);
        // Uses the same parameters as the Shenqu link; only the base URL differs.
        shareUrl.append("?resid=" + vid).append("&edition=4").append("&appname=zhuikan");
        return shareUrl.toString();
    }
}
