/*
 * Forwards activity events to an AppController and keeps app-wide foreground state in step. The
 * controller is static, so it is built from the first activity that creates a delegate, and every
 * later delegate reuses it. Some callbacks write RuntimeContext.sIsForeground, send a notification
 * with EventIds2.idSixth carrying that flag, and push the same value to the AppService found under
 * "/app/AppService".
 */
package com.yy.yylite.startup;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.infrastructure.nav.NavManager;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.abtest.ABTestSdkWrapper;
import com.yy.yylite.app.AppController;
import com.yy.yylite.app.AppService;
import com.yy.yylite.launch.AppStartupReporter;
import com.yy.yylite.common.DebugLog;

import kotlin.jvm.functions.Function0;

import org.jetbrains.anko.coroutines.experimental.BgKt;
import org.jetbrains.annotations.Nullable;

public class AppActivityDelegate implements ActivityEventCallback {

    private static AppController appController;
    private long timestamp = 0L;
    private final Activity activity;

    public AppActivityDelegate(Activity activity) {
        this.activity = activity;
        if (appController == null) {
            appController = new AppController(activity);
        }
    }

    @Override
    @DebugLog
    public void onNewIntent(Intent intent) {
        appController.onAppStart(activity,intent);
        activity.getWindow().setBackgroundDrawable(ResourceUtils.getDrawable(com.yy.yylite.R.color.white));

        // 在后台线程重置 AB 测试
        BgKt.bg(new Function0<Void>() {
            @Override
            public Void invoke() {
                return resetAbTest();
            }

            // Returns null only to satisfy Function0<Void>; the value that bg returns is not read
            // here.
            @Nullable
            public Void resetAbTest() {
                ABTestSdkWrapper.instance.reset();
                return null;
            }
        });
    }

    @Override
    public void onIntentReceived(Intent intent) {
        appController.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // The flag is set before the check so that, once startup has finished, the idSixth
        // notification carries true; before that, only the AppService value and the startup report
        // are updated.
        RuntimeContext.sIsForeground = true;
        if (RuntimeContext.sIsAppStartFinished) {
            NotificationCenter.getInstance().sendNotification(new Notification2(EventIds2.idSixth, RuntimeContext.sIsForeground));
        }

        ((AppService)RouterServiceManager.INSTANCE.getService("/app/AppService")).getMutableForeground().setValue(true);

        AppStartupReporter.reportFromBackground(RuntimeContext.sIsAppStartFinished);

        appController.scheduleIdleInit();
    }

    @Override
    public void onPause() {
        RuntimeContext.sIsForeground = false;
        // This notification is sent whether or not startup has finished, and carries false.
        NotificationCenter.getInstance().sendNotification(new Notification2(EventIds2.idSixth, RuntimeContext.sIsForeground));

        ((AppService)RouterServiceManager.INSTANCE.getService("/app/AppService")).getMutableForeground().setValue(false);

        appController.onForeground();
    }

    @Override
    public void onStart() {
        appController.onBackground();
        NotificationCenter.getInstance().sendNotification(new Notification2(EventIds2.idFifth));

        AppStartupReporter.resetFromType();
    }

    @Override
    public boolean onBackPressed() {
        NavManager.INSTANCE.onBackPressed();
        // The result of NavManager.onBackPressed is not used; false is returned in every case.
        return false;
    }

    @Override
    public void onStop() {
        appController.destroyApp();
        releaseResources();
    }

    private void releaseResources() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        appController.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public boolean onKeyEvent(@Nullable KeyEvent event) {
        // Returns NavManager's answer unchanged; the event may be null.
        return NavManager.INSTANCE.dispatchKeyEvent(event);
    }


}
