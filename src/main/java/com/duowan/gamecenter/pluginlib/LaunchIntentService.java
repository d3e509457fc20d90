/*
 * Starts the plugin APK at a given path in a background service, loads it through PluginManager2,
 * and hands the outcome to PluginLoadActivity. startPlugin is the entry point: it reports a stat,
 * then starts this service with the path in an extra, as a foreground service on Android O and
 * later. onCreate posts the notification that such a start needs. onHandleIntent runs on the
 * IntentService worker thread: it initialises PluginManager2, loads the file, and launches
 * PluginLoadActivity with either a success flag plus package and main activity names, or a failure
 * flag alone.
 */
package com.duowan.gamecenter.pluginlib;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.duowan.gamecenter.pluginlib.environment.PlugInfo;
import com.duowan.gamecenter.pluginlib.pasevent.StatReporter;
import com.duowan.gamecenter.pluginlib.utils.Logger;

import java.io.File;

public class LaunchIntentService extends IntentService {
    /**
     * Extra key under which startPlugin stores the APK path and onHandleIntent reads it back.
     */
    private static String extraPluginPath = "PLUGIN_PATH";

    public LaunchIntentService() {
        super("LaunchIntentService");
    }

    public static void startPlugin(Context context, String apkPath) {
        Logger.debug("initPlugin======" + apkPath);
        StatReporter.reportPluginPullUpApk();
        // The pull-up stat is reported before the null check, so it also counts calls that start
        // nothing.
        if (context == null) {
            return;
        }

        Intent service = new Intent(context, LaunchIntentService.class);
        service.putExtra(extraPluginPath, apkPath);
        // From Android O a service started this way must call startForeground, which onCreate does
        // on the same version range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("onBind======");
        // Null means the service can only be started, not bound.
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug("onHandleIntent======");
        // Intents without the path extra are ignored and no activity is started.
        if (intent != null && intent.hasExtra(extraPluginPath)) {
            // PluginManager2 is initialised with the application context before getInstance is
            // used below.
            if (getApplicationContext() != null) {
                PluginManager2.init(this.getApplicationContext());
            }
            String pluginPath = intent.getStringExtra(extraPluginPath);
            // Any exception while loading or reading the main activity goes to the catch branch,
            // which still opens PluginLoadActivity so the failure is shown.
            try {
                PlugInfo plugInfo = PluginManager2.getInstance().loadPlugin(new File(pluginPath));
                ActivityInfo activityInfo = plugInfo.getMainActivity().activityInfo;
                String mainActivityName = activityInfo.name;
                String packageName = plugInfo.getPackageName();

                Intent i = new Intent(this, PluginLoadActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context, which has no task of its own.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(PluginLoadActivity.INIT_RESULT_KEY, true);
                i.putExtra(PluginLoadActivity.PACKAGE_NAME_KEY, packageName);
                i.putExtra(PluginLoadActivity.MAIN_ACTIVITY_KEY, mainActivityName);
                startActivity(i);
                Log.d("devlog", "startactivity");
            } catch (Exception e) {
                e.printStackTrace();
                Intent i = new Intent(this, PluginLoadActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(PluginLoadActivity.INIT_RESULT_KEY, false);
                startActivity(i);
                Log.d("devlog", "startactivity2");
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("devlog", "onStart LaunchIntentService");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);
                String id = "boxservice_01";
                String name = "游戏广场";

                NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);

                Notification notification = new Notification.Builder(getApplicationContext(), id)
                        .setSmallIcon(R.drawable.icon_user_yy)
                        .build();
                // startForeground must follow startForegroundService promptly; any exception while
                // building the channel or notification is only logged.
                startForeground(1, notification);
            }
        } catch (Exception e) {
            Log.d("devlog", "onCreate LaunchIntentService err:"+e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("devlog", "onDestroy LaunchIntentService");
        // Removes the foreground notification once the worker has finished its intents.
        stopForeground(true);
    }
}
