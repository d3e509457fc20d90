package com.yy.framework.core;

import android.content.Context;

import com.yy.framework.core.ui.DeviceManager;

/**
 * The environment handed to controllers, presenters and view models: the current context, the
 * message dispatcher they talk through, and the device manager. Subclasses fill the fields for the
 * Activity they live in.
 */
public class BaseEnv {

    protected Context mContext;
    protected MsgDispatcher mDispatcher;
    protected DeviceManager mDeviceMgr;

    public BaseEnv(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public MsgDispatcher getMsgDispatcher() {
        return mDispatcher;
    }

    public DeviceManager getDeviceManager() {
        return mDeviceMgr;
    }
}
