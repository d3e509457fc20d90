/*
 * Starts listening for system connectivity broadcasts when it is constructed, by registering the
 * singleton ConnectivityReceiver on the application context, and stops listening in onDestroy. The
 * isRegistered flag links the two, so unregistering happens only after a successful registration
 * and at most once per registration. Current-state queries are delegated to ConnectvityUtil rather
 * than worked out here.
 */
package com.yy.base.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.yylite.common.DebugLog;

/**
 * Network connectivity monitoring.
 */
public final class ConnectivityCoreImpl implements IConnectivityCore {
    private static final String TAG = "ConnectivityCoreImpl";
    private boolean isRegistered = false;

    /**
     * Requires RuntimeContext.sApplicationContext to be set first; if it is null or registration
     * throws, nothing is registered and isRegistered stays false.
     */
    @DebugLog
    public ConnectivityCoreImpl() {
        Context context = RuntimeContext.sApplicationContext;
        if(null != context) {
            try {
                long startTime = System.currentTimeMillis();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(ConnectivityReceiver.Companion.getInstance(), filter);
                isRegistered = true;
                MLog.info(TAG, "onRegister cost time = %d ms", System.currentTimeMillis() - startTime);
            } catch (Throwable e) {
                MLog.error(TAG, "onRegister: error, " + e);
            }
        }
    }

    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        Context context = RuntimeContext.sApplicationContext;
        if(null != context) {
            try {
                if(isRegistered) {
                    MLog.info(TAG, "onUnRegister");
                    context.unregisterReceiver(ConnectivityReceiver.Companion.getInstance());
                    // Cleared so that a repeated onDestroy skips unregistering.
                    isRegistered = false;
                }
            } catch (Throwable e) {
                MLog.error(TAG, "onUnRegister: error, " + e);
            }
        }
    }

    @Override
    public ConnectivityState getConnectivityState() {
        return ConnectvityUtil.INSTANCE.getConnectivityState();
    }
}
