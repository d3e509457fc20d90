/*
 * Wraps the global account auto-sync switch; neither method uses its context argument.
 */
package com.duowan.settings;

import android.content.ContentResolver;
import android.content.Context;

public class MasterSyncSettings {

    public static boolean isMasterSyncEnabled(Context context) {
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static boolean setMasterSyncEnabled(Context context, boolean enabled) {
        ContentResolver.setMasterSyncAutomatically(enabled);
        // Always reports success, since setMasterSyncAutomatically returns nothing.
        return true;
    }

}
