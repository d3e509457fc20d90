package com.yy.appbase.util;

import android.text.TextUtils;

/**
 * Turns the app's plain-http resource urls into https ones, so they load where cleartext is not
 * allowed.
 */
public final class HttpsUrlHelpers {

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    private HttpsUrlHelpers() {
    }

    /** An http image download url as https; any other value comes back as it is. */
    public static String translateToValidHttpsImDownUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.regionMatches(true, 0, HTTP, 0, HTTP.length())) {
            return url;
        }
        return HTTPS + url.substring(HTTP.length());
    }
}
