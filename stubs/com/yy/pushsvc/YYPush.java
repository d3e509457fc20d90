// Stand-in for the push SDK's entry (com.yy.pushsvc.YYPush). No push server or channel can be had
// here: the app's settings are taken and not kept, init keeps its callback, binding an account to this
// device is kept locally and answered through the callback, and no token or message ever arrives.
package com.yy.pushsvc;

import android.content.Context;

import com.yy.pushsvc.bridge.AbsPushCallback;
import com.yy.pushsvc.bridge.IYYPushTokenCallback;
import com.yy.pushsvc.core.OptionConfig;
import com.yy.pushsvc.core.log.LogConfig;
import com.yy.pushsvc.template.TemplateConfig;

public class YYPush {
    /** Returned by bind and unbind before init, or for an account that is not bound. */
    public static final int RES_FAIL = -1;
    public static final int RES_SUCCESS = 0;

    private static final YYPush INSTANCE = new YYPush();

    private Context mContext;
    private AbsPushCallback mCallback;
    private String mBoundAccount;

    public static YYPush getInstace() {
        return INSTANCE;
    }

    public void setLogConfig(LogConfig config) {
    }

    public void setTemplateConfig(TemplateConfig config) {
    }

    public void setOptionConfig(OptionConfig config) {
    }

    public synchronized void init(Context context, IYYPushTokenCallback tokenCallback, AbsPushCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public int bindAccount(String account, int type, String token) {
        AbsPushCallback callback;
        Context context;
        synchronized (this) {
            if (mCallback == null || account == null || account.isEmpty()) {
                return RES_FAIL;
            }
            mBoundAccount = account;
            callback = mCallback;
            context = mContext;
        }
        callback.onAppBindRes(RES_SUCCESS, account, context);
        return RES_SUCCESS;
    }

    public int unBindAccount(String account) {
        AbsPushCallback callback;
        Context context;
        synchronized (this) {
            if (mCallback == null || account == null || !account.equals(mBoundAccount)) {
                return RES_FAIL;
            }
            mBoundAccount = null;
            callback = mCallback;
            context = mContext;
        }
        callback.onAppUnbindRes(RES_SUCCESS, account, context);
        return RES_SUCCESS;
    }
}
