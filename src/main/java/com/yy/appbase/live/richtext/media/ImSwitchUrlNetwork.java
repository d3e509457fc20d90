/*
 * Swaps whichever of the two screenshot host tags a URL contains for the other one, and logs the
 * result.
 */
package com.yy.appbase.live.richtext.media;

import com.yy.base.logger.MLog;

public class ImSwitchUrlNetwork {

    public static final String DXIMSCREENSHOT = "dximscreenshot";
    public static final String WTIMSCREENSHOT = "wtimscreenshot";

    public static String switchToBackupHost(String url) {
        if (url != null) {
            // The dx tag is checked first, so a URL holding both tags only has its dx occurrences
            // rewritten; null or tag-free URLs come back unchanged.
            if (url.indexOf(DXIMSCREENSHOT) != -1) {
                url = url.replaceAll(DXIMSCREENSHOT, WTIMSCREENSHOT);
            } else if (url.indexOf(WTIMSCREENSHOT) != -1) {
                url = url.replaceAll(WTIMSCREENSHOT, DXIMSCREENSHOT);
            }
        }
        MLog.info("Httplog", "switchToBackupHost url=%s", url);
        return url;
    }
}
