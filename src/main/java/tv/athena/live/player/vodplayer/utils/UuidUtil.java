/*
 * Produces an identifier from a random UUID with hyphens removed and lowercased, which is 32 hex
 * characters. If that throws or comes out empty, the current time in milliseconds is used as a
 * decimal string instead.
 */
package tv.athena.live.player.vodplayer.utils;

import android.text.TextUtils;

import java.util.UUID;

public class UuidUtil {

    private static final String TAG = "UUidUtil";

    public static String generateUuid() {
        String uuid;
        try {
            uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            if (TextUtils.isEmpty(uuid)) {
                uuid = String.valueOf(System.currentTimeMillis());
            }
        } catch (Exception e) {
            PlayerLog.errorWithThrowable(TAG, TAG, e);
            uuid = String.valueOf(System.currentTimeMillis());
        }
        return uuid;
    }
}
