/*
 * Screen that shows a loading hint while the game center plugin is obtained and started. onCreate
 * picks one of three paths from its intent: a load result from LaunchIntentService goes to
 * handleLoadIntent, a plugin path goes to LaunchIntentService.startPlugin, and neither starts a
 * download through PluginDownloader. A finished download is checked to be the fast game center
 * package, copied into the plugin directory as gamecenterLite.apk, and started the same way. The
 * activity is then reached again, through onNewIntent or onCreate, with the result. On success it
 * opens the plugin's main activity; on failure it shows a toast or reports a stat, then finishes.
 */
package com.duowan.gamecenter.pluginlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.gamecenter.pluginlib.pasevent.StatReporter;
import com.duowan.gamecenter.pluginlib.utils.FileUtils2;
import com.duowan.gamecenter.pluginlib.utils.GameStatReporter;
import com.duowan.gamecenter.pluginlib.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PluginLoadActivity extends Activity {
    /**
     * Extra holding the plugin APK path; launchPluginLoadFromFile stores an empty string for a
     * null file, and onCreate treats that as no path and downloads instead.
     */
    public static String PLUGIN_PATH_KEY = "PLUGIN_PAHT";
    public static final String FAST_PACKAGE_NAME = "com.duowan.mobile.gamecenter.fast";
    public static final String GAMECENTER_PACKAGE_NAME = "com.duowan.mobile.gamecenter";
    /**
     * When this extra is present, the intent carries a load result rather than a load request.
     */
    public static String INIT_RESULT_KEY = "plugin_init_result";
    public static String PACKAGE_NAME_KEY = "PACKAGENAME";
    public static String MAIN_ACTIVITY_KEY = "MAINACTIVITY";
    /**
     * Created lazily and reused, so the downloader always receives the same listener object;
     * cleared in onDestroy.
     */
    private PluginDownloader.DownloadListener downloadListener;
    private View loadingView;

    private TextView progressText;

    public static void launchPluginLoad(Context context, String apkPath) {
        Intent i = new Intent(context, PluginLoadActivity.class);
        i.putExtra(PLUGIN_PATH_KEY, apkPath);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Start failures are reported and swallowed here, whereas launchPluginLoad lets them
     * propagate.
     */
    public static void launchPluginLoadFromFile(Context context, File file) {
        Intent i = new Intent(context, PluginLoadActivity.class);
        i.putExtra(PLUGIN_PATH_KEY, file == null ? "" : file.getAbsolutePath());
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (Exception e) {
            GameStatReporter.reportException(context, "login/pullup/pluginloadact/startact", "登陆/插件调起/pluginloadact/startact失败", e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Log.d("heihei2", "PluginLoadActivity    onNewIntent");
        // Any new intent is handled as a load result; without INIT_RESULT_KEY the result reads as
        // false, so the failure toast shows and the activity finishes.
        handleLoadIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_load);
        progressText = (TextView) findViewById(R.id.progressinfo);
        loadingView = findViewById(R.id.view_loading);

        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(INIT_RESULT_KEY)) {
                handleLoadIntent(intent);
            } else {
                String pluginPath = intent.getStringExtra(PLUGIN_PATH_KEY);
                if (!TextUtils.isEmpty(pluginPath)) {
                    startGamecenterPlugin(pluginPath);
                } else {
                    // No path was given, so the APK is fetched; downloadPlugin returns at once and
                    // the outcome arrives through the listener.
                    showLoadingHint();
                    downloadPlugin();
                }
            }

        }
    }

    private void showFastLoading() {
        progressText.setText("火速加载中...");
    }

    private void showLoadingHint() {
        progressText.setText("火速加载中...");
    }

    private void showToast(final String msg) {
        // Posted to the UI thread because onFailure is called from the fetch thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PluginLoadActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startGamecenterPlugin(final String pluginPath) {
        // Posted to the UI thread because onDownloadComplete runs on whichever thread the download
        // calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFastLoading();
                Logger.debug("startGamecenterPlugin======");
                LaunchIntentService.startPlugin(PluginLoadActivity.this, pluginPath);
            }
        });

    }


    private PluginDownloader.DownloadListener getDownloadListener() {
        if (downloadListener == null) {
            downloadListener = new PluginDownloader.DownloadListener() {
                @Override
                public void onProgress(long cumulative, long all, int percent) {
                }

                @Override
                public void onFailure(String title) {
                    Logger.debug("downloadinitError:" + Thread.currentThread().getName());
                    // Reports the message, shows it as a toast and closes the screen.
                    GameStatReporter.reportExceptionMessage(PluginLoadActivity.this, "login/pullup/apk/downloadxception", "登陆/插件调起/apk下载失败", title);
                    showToast(title);
                    finish();
                }

                @Override
                public void onComplete(String url, String path) {
                    Logger.debug("onComplete:" + Thread.currentThread().getName());
                    onDownloadComplete(path);
                }

                @Override
                public void onError(Exception e, String url, String path) {
                    Logger.debug("onError:" + e.getMessage());
                    Logger.debug("onError:" + Thread.currentThread().getName());
                    // Unlike onFailure, no toast is shown; the error is only reported before
                    // finishing.
                    GameStatReporter.reportException(PluginLoadActivity.this, "login/pullup/apk/downloadxceptionx", "登陆/插件调起/apk下载失败", e);
                    finish();
                }
            };
        }
        return downloadListener;
    }

    /**
     * 下载 gamecenter 插件
     */
    private void downloadPlugin() {
        StatReporter.reportPluginApkDown();
        PluginDownloader.getInstance().setDownloadListener(getDownloadListener());

    }

    public boolean isGamecenterApk(String path) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name from the archive without installing it and accepts only
            // FAST_PACKAGE_NAME; a null result or any throwable gives false.
            PackageInfo ai = pm.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);

            if (ai != null) {
                Log.d("gamelog", "包名：" + FAST_PACKAGE_NAME);
                Log.d("gamelog", "ai.packageName：" + ai.packageName);
                return FAST_PACKAGE_NAME.equals(ai.packageName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    private void onDownloadComplete(String path) {
        File file = new File(path);
        // The target directory comes from transport.PluginManager2, a different class from the
        // PluginManager2 in this package.
        File dest = new File(com.duowan.gamecenter.pluginlib.transport.PluginManager2.getInstance().getPluginDir(), "gamecenterLite.apk");
        // A missing file, or one with another package name, is deleted and reported; a valid one
        // is copied to the fixed name gamecenterLite.apk and started from there.
        if (file.exists() && isGamecenterApk(path)) {
            FileUtils2.copyFile(file, dest);
            startGamecenterPlugin(dest.getAbsolutePath());
        } else {
            showToast("插件下载失败，请稍后重试");
            StatReporter.reportPluginApkDownFail();
            if (file.exists()) {
                file.delete();
            }
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Clears both the local listener and the downloader's field, so fetchUrl and parseResponse
        // find no listener after this screen is gone.
        downloadListener = null;
        PluginDownloader.getInstance().clearListener();
        super.onDestroy();
    }

    private void handleLoadIntent(Intent intent) {
        // Missing extras become false and empty strings, so an incomplete intent takes the failure
        // branch.
        final boolean result = intent.getBooleanExtra(INIT_RESULT_KEY, false);
        final String packagName = intent.hasExtra(PACKAGE_NAME_KEY) ? intent.getStringExtra(PACKAGE_NAME_KEY) : "";
        final String mainActivity = intent.hasExtra(MAIN_ACTIVITY_KEY) ? intent.getStringExtra(MAIN_ACTIVITY_KEY) : "";
        Log.d("gamelog", "PluginLoadActivity,result,packagename,mainActivity:" + result + "," + packagName + "," + mainActivity);
        if (result && !TextUtils.isEmpty(packagName) && !TextUtils.isEmpty(mainActivity)) {
            try {
                // Extras from transport.PluginManager2 go to the plugin's main activity as a
                // Bundle of strings; this screen finishes whether the start succeeds or throws.
                PluginManager2.getInstance().startPluginActivity(this, mainActivity, packagName, toBundle(com.duowan.gamecenter.pluginlib.transport.PluginManager2.getInstance().getExtras()));
                StatReporter.reportPluginApkTrue();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                GameStatReporter.reportException(this, "login/pullup/start/exception", "打开activity异常", e);
                finish();
            }
        } else {
            Toast.makeText(this, "插件初始化失败,请稍后重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * A null or empty map gives an empty Bundle; a map {a=1, b=2} gives a Bundle with string
     * entries a and b.
     */
    private Bundle toBundle(HashMap<String, String> extras) {
        Bundle bundle = new Bundle();
        if (extras != null && extras.size() > 0) {
            Set<Map.Entry<String, String>> entries = extras.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

}
