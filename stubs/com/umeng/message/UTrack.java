// Stand-in for Umeng push's tracker (com.umeng.message.UTrack): only its worker pool, in the field
// "f" where the SDK keeps it, which the app resizes by reflection.
package com.umeng.message;

import android.content.Context;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class UTrack {
    private static UTrack sInstance;

    private final ScheduledThreadPoolExecutor f = new ScheduledThreadPoolExecutor(8);

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UTrack();
        }
        return sInstance;
    }
}
