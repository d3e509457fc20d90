package com.yy.framework.core.ui;

import android.content.Context;

/**
 * Device facts for the Activity an environment is bound to.
 */
public class DeviceManager {

    private final Context mContext;

    public DeviceManager(Context context) {
        mContext = context;
    }
}
