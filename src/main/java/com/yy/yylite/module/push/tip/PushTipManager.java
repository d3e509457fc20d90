/*
 * Queues a dialog asking the user to turn on notifications, reports statistics events for the
 * dialog being shown and for each button, and opens this app's system settings details page on
 * confirm. showPushTipDialog builds an instance that carries an origin code, and that code is
 * attached as key1 to every event. The callback field dismisses the dialog on either button;
 * confirm first goes through gotoSettingPage, which updates mContext and launches the settings
 * page. Vendor helpers read an OS version from build.prop or SystemProperties and build a
 * notification-manager intent, falling back to the generic settings page when the version is
 * missing or unknown or the launch fails.
 */
package com.yy.yylite.module.push.tip;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.PackageUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.BaseEnvModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class PushTipManager extends DefaultController {
    /**
     * Origin code reported as key1. The public constructor leaves it at 0, the same value as
     * FROM_INSTALL.
     */
    private int from;

    /**
     * Passed to every dialog built by showDialog. Both paths dismiss through getDialogManager, and
     * the event labels tell confirm and cancel apart under one event id.
     */
    private IPushTipCallBacks mPushTipCallBacks = new IPushTipCallBacks() {
        @Override
        public void performOk() {
            // Settings are launched before the dismiss, so the launch uses the context held while
            // the dialog is still up.
            gotoSettingPage(mContext);
            getDialogManager().dismissDialog();
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50501").label("0002").put("key1",String.valueOf(
                    from)));
        }

        @Override
        public void performCancel() {
            getDialogManager().dismissDialog();
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50501").label("0003").put("key1",String.valueOf(
                    from)));
        }
    };

    public static final int FROM_ACTIVITY = 1;
    public static final int FROM_INSTALL = 0;
    public PushTipManager(BaseEnv env) {
        super(env);
    }

    private PushTipManager(BaseEnv env, int from) {
        super(env);
        this.from = from;
    }

    /**
     * The build.prop value wins. Only when it is absent is SystemProperties.get invoked
     * reflectively, and any exception there leaves null. Lowercasing lets a value such as "V3.0"
     * match the "v3.0" checks.
     */
    private static String getLowerCaseName(Properties prop, Method get, String key) {
        String name = prop.getProperty(key);
        if (name == null) {
            try {
                name = (String) get.invoke(null, key);
            } catch (Exception e) {
            }
        }
        if (name != null) {
            name = name.toLowerCase();
        }
        return name;
    }

    public void showDialog(String channelId) {
        PushTipDialogV2 dialog = new PushTipDialogV2(channelId, mPushTipCallBacks);
        // Without a current fragment the dialog is silently not queued, yet the "shown" event
        // below is still reported.
        if (NavManager.INSTANCE.getCurrentBaseFragment() != null) {
            NavManager.INSTANCE.getCurrentBaseFragment().getDialogQueueManager().showDialogInQueue(dialog, "PushTipDialog");
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50501").label("0001").put("key1",String.valueOf(
                from)));


    }


    /**
     * 跳转到系统应用设置页
     */
    public void gotoSettingPage(Context context) {
        // Later intents and toasts use mContext, so the caller's context replaces it before
        // launching.
        if (mContext != context) {
            mContext = context;
        }

        startSettingPage();
    }

    /**
     * Maps the ColorOS version to its notification manager screen. For example "v3.0.0" selects
     * the coloros package, and "v2.1" selects the oppo notification center. Any other version, an
     * empty version, or a failed launch goes to the generic app settings page.
     */
    private void startColorOSNotificationManager() {
        String colorOSVer = getColorOSVersion();
        if (TextUtils.isEmpty(colorOSVer)) {
            startSettingPage();
            return;
        }
        String packageName = null;
        String activity = null;

        if ("v2.1".equals(colorOSVer)) {
            packageName = "com.oppo.notification.center";
            activity = "com.oppo.notification.center.AppDetailActivity";
        } else if ("v3.0".equals(colorOSVer) || "v3.0.0".equals(colorOSVer)) {
            packageName = "com.coloros.notificationmanager";
            activity = "com.coloros.notificationmanager.AppDetailPreferenceActivity";
        } else {
            startSettingPage();
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activity));
        intent.putExtra("pkg_name", RuntimeContext.sPackageName);
        intent.putExtra("app_name", PackageUtils.getAppName(mContext));
        // NEW_TASK is needed when mContext is not an Activity; without it startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            startSettingPage();
        }
    }

    /**
     * Same scheme as the ColorOS helper, for FuntouchOS versions "2.5" and "3.1". Both activities
     * live in the system UI package.
     */
    private void startFuntouchOSNotificationManager() {
        String funtouchOSVer = getFuntouchOSVersion();

        if (TextUtils.isEmpty(funtouchOSVer)) {
            startSettingPage();
            return;
        }
        String activity = null;

        if ("2.5".equals(funtouchOSVer)) {
            activity = "com.android.systemui.vivo.common.notification.StatusbarSettingActivity";
        } else if ("3.1".equals(funtouchOSVer)) {
            activity = "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity";
        } else {
            startSettingPage();
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.systemui", activity));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            startSettingPage();
        }
    }

    private String getColorOSVersion() {
        return getBuildPropFileProperty("ro.build.version.opporom");
    }

    private String getFuntouchOSVersion() {
        return getBuildPropFileProperty("ro.vivo.os.version");
    }

    /**
     * Loads build.prop from the system root directory, then resolves the hidden
     * SystemProperties.get by reflection as a fallback lookup. Because both steps share one try,
     * an unreadable file skips the reflective lookup too and the method returns null. Callers
     * treat null as empty.
     */
    private String getBuildPropFileProperty(String name) {

        String version = null;

        FileInputStream fis = null;
        try {
            File file = new File(Environment
                    .getRootDirectory(), "build.prop");
            fis = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(fis);

            Class SystemProperties = Class.forName("android.os.SystemProperties");

            Method get = SystemProperties.getDeclaredMethod("get", String.class);

            version =    getLowerCaseName(prop, get, name);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so that a failed load or a failed reflection does not leak the
            // stream.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return version;
    }

    /**
     * Opens the standard application-details settings screen for this package. Only
     * ActivityNotFoundException is caught; in that case a toast asks the user to open settings by
     * hand.
     */
    private void startSettingPage() {
        try {
            Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(mContext, "\u8bf7\u624b\u52a8\u6253\u5f00\u8bbe\u7f6e\u9875\u9762,\u5f00\u542f\u901a\u77e5", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Static entry point. Each call builds a new controller from the shared BaseEnv, so the origin
     * code belongs to that one dialog.
     */
    public static void showPushTipDialog(int from, String channelId) {
        new PushTipManager(BaseEnvModel.INSTANCE.getBaseEnv(), from).showDialog(channelId);
    }

}
