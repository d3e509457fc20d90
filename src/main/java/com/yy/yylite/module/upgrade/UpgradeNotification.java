/*
 * Mirrors upgrade download state in one status-bar notification: progress events update its text
 * and bar, a finished download clears it, and download or install errors turn it into a retry
 * prompt. For an error, a receiver is registered for a package-scoped UPDATE_AGAIN broadcast,
 * which the pending intent sends when the notification is tapped. The receiver unregisters itself,
 * clears the notification and asks the NotificationCallBack, the controller, to download again.
 * The content intent comes from the last call to setErrorNotify or updateIntent.
 */
package com.yy.yylite.module.upgrade;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.yylite.LaunchActivity;
import com.yy.yylite.R;
import com.yy.yylite.module.upgrade.event.IUpdateClient_onUpdateProgress_EventArgs;
import com.yy.yylite.module.upgrade.event.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.yylite.module.upgrade.model.IUpgradeClient;
import com.yy.yylite.module.upgrade.model.UpgradeRequest;
import com.yy.yylite.module.upgrade.model.UpgradeResult;

public class UpgradeNotification implements NotificationListener, IUpgradeClient {
    private static final String UPDATE_AGAIN = "UPDATE_AGAIN";
    private static final String UPDATE_INSTALL = "UPDATE_INSTALL";
    private static final String TAG = "UpgradeNotification";

    private NotificationReciver notificationReciver = new NotificationReciver();
    private NotificationManager updateNotificationManager = null;
    private NotificationCompat.Builder updateNotification = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    /**
     * One fixed id, so each notify call replaces the same notification and cancel removes it.
     */
    private Integer notifyId = 998;
    private IntentFilter againIF = new IntentFilter();
    private IntentFilter mInstallIF = new IntentFilter();
    /**
     * Guards against registering the receiver twice; onReceive clears it, so the next error
     * registers again.
     */
    private boolean mReceiverRegistered = false;

    private Context mContext;
    private NotificationCallBack mNotificationCallBack;

    public UpgradeNotification(Context context, NotificationCallBack c) {
        mContext = context;
        mNotificationCallBack = c;
        againIF.addAction(UPDATE_AGAIN);
        mInstallIF.addAction(UPDATE_INSTALL);
        // The builder is made once and reused, so fields set by earlier calls stay on later
        // notifications unless overwritten.
        updateNotification = new NotificationCompat.Builder(mContext, com.yy.yylite.module.homepage.wifinotification.NotificationUtils.Companion.getCHANNEL_ID_DOWNLOAD());
        updateNotification.setSmallIcon(R.mipmap.yylite_launcher);
        // 获取通知管理器
        updateNotificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        NotificationCenter.getInstance().addListener(NotificationIdDef.UPGRADE, this);
    }

    @Override
    public void notify(Notification2 notification) {
        if (notification.payload instanceof IUpdateClient_onUpdateProgress_EventArgs) {
            IUpdateClient_onUpdateProgress_EventArgs eventArgs = (IUpdateClient_onUpdateProgress_EventArgs) notification.payload;
            onUpdateProgress(eventArgs.getProgress(), eventArgs.getTotal());

        } else if (notification.payload instanceof IUpdateClient_onUpdateResult_EventArgs) {
            IUpdateClient_onUpdateResult_EventArgs eventArgs = (IUpdateClient_onUpdateResult_EventArgs) notification.payload;
            onUpdateResult(eventArgs.getUpdateResult(), eventArgs.isForceUpdate(), eventArgs.isManualCheck());
        }
    }

    @Override
    public void onUpdateProgress(long progress, long total) {
        updateNotification.setContentTitle(mContext.getString(R.string.download_start));
        // The content text shows the percentage and the bar is given the raw counts. For example,
        // progress 256 of total 1024 gives 25%.
        updateNotification.setContentText(String.valueOf((int) (progress / (double) total * 100))
                + "%");
        updateNotification.setProgress((int) total, (int) progress, false);
        updateNotification.setContentIntent(updatePendingIntent);
        updateNotificationManager.notify(notifyId, updateNotification.build());
    }

    public void setErrorNotify(int errorResId) {
        // The receiver is registered only when an error needs a retry action, and it is not
        // exported.
        if (!mReceiverRegistered) {
            mContext.registerReceiver(notificationReciver, againIF, Context.RECEIVER_NOT_EXPORTED);
            mReceiverRegistered = true;
        }
        updateIntent = new Intent(UPDATE_AGAIN);
        updateIntent.setPackage(mContext.getPackageName());
        // A broadcast pending intent with request code 0 replaces the current content intent, so
        // tapping sends UPDATE_AGAIN to this app's receiver.
        updatePendingIntent = PendingIntent.getBroadcast(
                mContext, 0, updateIntent, 0);
        String helpText = mContext.getString(errorResId);
        setNotify(helpText);
    }

    public void setNotify(String helpText) {
        // The same text serves as both ticker and content.
        setNotify(helpText, helpText);
    }

    public void setNotify(String helpText, String s) {
        updateNotification.setTicker(helpText);
        // The title is always the app name; the pending intent is whichever one was set last and
        // is null until updateIntent or setErrorNotify runs.
        updateNotification.setContentTitle(mContext.getString(R.string.app_name));
        updateNotification.setContentText(s);
        updateNotification.setContentIntent(updatePendingIntent);
        updateNotificationManager.notify(notifyId, updateNotification.build());
    }

    @Override
    public void onUpdateResult(UpgradeResult result, boolean isForceUpdate, boolean isManualCheck) {

        // Only these three results change the notification; every other result leaves it as it is.
        switch (result) {
            case DownloadSuccess:
                cancel();
                break;
            case DownloadError:
                setErrorNotify(R.string.download_error);
                break;
            case InstallError:
                setErrorNotify(R.string.install_error);
                break;
        }
    }


    public class NotificationReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A retry unregisters this receiver first, so one tap produces one download request,
            // and then clears the notification before calling back.
            if (intent.getAction().equals(UPDATE_AGAIN)) {
                if (mReceiverRegistered) {
                    mContext.unregisterReceiver(this);
                    mReceiverRegistered = false;
                }
                cancel();
                if (mNotificationCallBack != null) {
                    mNotificationCallBack.onNotificationCallBack(UpgradeRequest.Download);
                }
            }
            // The install action clears the notification and forwards an Install request through
            // the same callback.
            if (intent.getAction().equals(UPDATE_INSTALL)) {
                cancel();
                if (mNotificationCallBack != null) {
                    mNotificationCallBack.onNotificationCallBack(UpgradeRequest.Install);
                }
            }
        }
    }

    public void cancel() {
        updateNotificationManager.cancel(notifyId);
    }

    public void updateIntent() {
        // The broadcast intent is replaced with one that opens LaunchActivity, which the
        // controller sets just before a user-confirmed download starts.
        updateIntent = new Intent(mContext, LaunchActivity.class);
        updatePendingIntent = PendingIntent.getActivity(mContext, 0, updateIntent, 0);
    }

    /**
     * Implemented by UpgradeClientController, which forwards the request to the upgrade core.
     */
    public interface NotificationCallBack {
        void onNotificationCallBack(UpgradeRequest request);
    }
}
