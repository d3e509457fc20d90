/*
 * Configures and starts the Small plugin framework, supplying the app's own HTTP poster,
 * downloader and logger. preSetupSmall builds the SmallInfo configuration and registers the
 * first-activity hook. setupSmall starts the framework, adds running-plugin details to crash
 * reports and keeps Small's network type in step with the device. activePlugin and requestUpdate
 * start plugin activation and update checks. The nested classes post results from worker callbacks
 * to the main thread before calling Small's callbacks.
 */
package com.yy.yylite.plugin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.yy.android.small.Small;
import com.yy.android.small.SmallInfo;
import com.yy.android.small.plugin.Plugin;
import com.yy.android.small.util.ActivityMgr;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.sdk.crashreport.UserLogs;
import com.yy.small.pluginmanager.ForceUpdateListener;
import com.yy.small.pluginmanager.http.PluginHttp;
import com.yy.small.pluginmanager.log.Logger;
import com.yy.yylite.commonbase.hiido.HiidoUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import tv.athena.core.axis.AxisFacade;
import tv.athena.filetransfer.api.DownloadInfo;
import tv.athena.filetransfer.api.IFileTransferCallback;
import tv.athena.filetransfer.api.IFileTransferService;
import tv.athena.filetransfer.api.Prioritylevel;

public class SmallInitializer {
    static final String TAG = "SmallInitializer";
    /**
     * A single updater is shared by every requestUpdate call.
     */
    private static final SmallUpdater mSmallUpdater = new SmallUpdater();

    public static void preSetupSmall() {
        boolean isTestServer = SmallPreference.getIsUseSmallTestServer();
        final Context cx = RuntimeContext.sApplicationContext;
        // With the test server, a fixed version string and plugin environment type 1 are reported.
        // Otherwise the installed version name and type 0 are used.
        String appVer = isTestServer ? "5.9.3.maint" : VersionUtil.getLocalName(cx);

        // Plugin downloads go into the app's private pluginDownloads directory. HTTP posts,
        // downloads, logging, priority and activation results are all handled by the objects
        // passed here. The core plugin list is empty, and updates may be applied from patches.
        SmallInfo.Builder smallInfo = new SmallInfo.Builder(RuntimeContext.sAppid, appVer)
                .setChannel(AppMetaDataUtil.getChannelID(cx))
                .setPluginDownloadRootDir(cx.getDir("pluginDownloads", Context.MODE_PRIVATE).getAbsolutePath())
                .setDebugPackage(false)
                .setDebuggable(false)
                .setBaseSdkBuildVersion("to be done")
                .setHdid(HiidoUtils.getHdid())
                .setPluginEnvType(isTestServer ? 1 : 0)
                .setForcePluginUpdateFinishListener(new ForceUpdateListener() {
                    @Override
                    public void onForceUpdate(List<String> ids) {
                        // ignore it
                    }
                })
                .setHttpClient(new SmallHttpClient())
                .setDownloader(new YYDownloader())
                .setLogger(new MLogger())
                .setPriorityStrategy(new SmallPriorityStrategy())
                .setPluginActiveResultListener(LiteSmallPluginActiveResult.INSTANCE)
                .setCorePluginList(getCorePlugins())
                .setUpdateFromPatch(true);

        Small.preSetUp((Application) cx, smallInfo.build());

        // Every first activity is accepted; its class name is only logged.
        Small.setFirstActivityMonitor(new ActivityMgr.FirstActivityMonitor() {
            @Override
            public boolean checkIsFirstActivityValid(String intentClsName) {
                // returning true directly could also works
                Log.i(TAG, "first activity class: " + intentClsName);
                return true;
            }
        });
    }

    private static List<String> getCorePlugins() {
        return Collections.emptyList();
    }

    public static void setupSmall() {
        MLog.info(TAG, "setupSmall");
        Small.setUp();

        // attach running plugin info to crash reports
        UserLogs.setExtInfoProvider(new UserLogs.ExtInfoProvider() {
            @Override
            public Map<String, String> getExtInfo() {
                // The map is built fresh on each call, with one entry per running plugin keyed
                // plugin_<id>, whose value is that plugin's build date.
                Map<String, String> ext = new HashMap<>();

                List<Plugin> runningPluginList = Small.getRunningPluginList();
                for (Plugin p : runningPluginList) {
                    MLog.info(TAG, "get running plugin ext info, id: %s, build: %s", p.id(), p.buildDate());
                    ext.put("plugin_" + p.id(), p.buildDate());
                }
                return ext;
            }
        });

        // A type that maps to -1 is not passed on, so Small keeps its previous network type. The
        // reconnect listener below applies the same rule.
        int netType = getNetworkTypeForSmall();
        if (netType != -1)
            Small.setNetType(netType);

        // Only connection events update Small; connecting and disconnected events do nothing.
        NetworkMonitor.Companion.instance().addListener(new NetworkMonitor.OnNetworkChange() {
            @Override
            public void onConnected(int i) {
                int netType = getNetworkTypeForSmall();
                if (netType != -1)
                    Small.updateNetType(netType);
            }

            @Override
            public void onConnecting(int i) {

            }

            @Override
            public void onDisconnected(int i) {

            }
        });
    }

    // maps the NetworkUtils network type to the type Small expects, -1 if none
    private static int getNetworkTypeForSmall() {
        // Example: a NetworkUtils type of 3 becomes 1, type 1 becomes 100, and any unlisted type
        // falls through to -1.
        int netType = NetworkUtils.getNetworkType(RuntimeContext.sApplicationContext);
        switch (netType) {
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 2;
            case 1:
                return 100;
        }

        return -1;
    }

    public static void activePlugin() {
        MLog.info(TAG, "active plugins");
        // The activation result is only logged.
        Small.activePlugin(new Small.OnActivePluginListener() {
            @Override
            public void onActiveComplete(Small.ActivePluginResult result) {
                MLog.info(TAG, "on small active plugin result: %s", result);
            }
        });
    }

    public static void requestUpdate() {
        mSmallUpdater.requestUpdate();
    }

    /**
     * Sends form posts with OkHttp and reports each outcome to the framework's callback on the
     * main thread.
     */
    private static class SmallHttpClient implements PluginHttp.Poster {
        @Override
        public void post(final String url, Map<String, String> params, final PluginHttp.ResponseCallback callback) {
            // A new OkHttpClient is built for every post.
            OkHttpClient http = new OkHttpClient();

            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addEncoded treats names and values as already URL-encoded, so they are sent
                // exactly as given.
                builder.addEncoded(entry.getKey(), entry.getValue());
            }

            FormBody body = builder.build();

            http.newCall(new Request.Builder()
                    .post(body)
                    .url(url)
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MLog.error(TAG, e);
                            // A transport failure reaches the callback as code -1 with the
                            // exception's localized message.
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFailure(-1, e.getLocalizedMessage());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Every response that arrives goes to onSuccess, whatever its HTTP
                            // status. The body is read here on the OkHttp thread before switching
                            // to the main thread, and the result is null when the response has no
                            // body.
                            String result = null;
                            if (response.body() != null) result = response.body().string();
                            MLog.info(TAG, result);
                            final String finalResult = result;
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.onSuccess(finalResult);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Passes Small's download requests to the file transfer service found through AxisFacade,
     * doing the lookup and start on the main thread.
     */
    public static class YYDownloader implements PluginHttp.Downloader {
        @Override
        public void download(String url, String localPath, PluginHttp.ResponseCallback callback) {
            // The two-argument form delegates with null extra data.
            download(url, localPath, null, callback);
        }

        @Override
        public void download(
                final String url,
                final String localPath,
                Object extraData,
                final PluginHttp.ResponseCallback callback) {
            MLog.info(TAG, "going to download: %s, %s", url, localPath);

            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    MLog.info(TAG, "finding service to download: %s, %s", url, localPath);
                    IFileTransferService ftSrv = AxisFacade.instance.getService(IFileTransferService.class);
                    // Without the service, the request fails at once with code -1.
                    if (ftSrv == null) {
                        MLog.error(TAG, "service not found to download: %s, %s", url, localPath);
                        if (callback != null) callback.onFailure(-1, "file transfer service not found");
                        return;
                    }

                    MLog.info(TAG, "do download: %s, %s", url, localPath);
                    // DownloadInfo takes a directory and a file name, so the target path is split
                    // into its parent and name. The download is queued at high priority.
                    final File file = new File(localPath);
                    MLog.info(TAG, "local file get parent %s", file.getParent());
                    ftSrv.downloadFile(new DownloadInfo(
                            url,
                            file.getParent(),
                            file.getName(),
                            true,
                            Prioritylevel.INSTANCE.getHIGH()), new IFileTransferCallback() {
                        @Override
                        public void onFailure(int ecode, @NotNull final String eMsg) {
                            MLog.error(TAG, "download error:" + eMsg);
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Service errors are reported as code -1 with the service's
                                    // message; the service's own error code is not passed on.
                                    if (callback != null) callback.onFailure(-1, eMsg);
                                }
                            });
                        }

                        @Override
                        public void onComplete(final String localPath) {
                            // onSuccess gets the path handed back by the service, which shadows
                            // the requested localPath inside this method.
                            MLog.info(TAG, "download complete on:" + localPath);
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.onSuccess(localPath);
                                }
                            });

                        }

                        @Override
                        public void onProgressChange(int i) {
                            Log.i(TAG, "downloading....=>" + i);
                        }

                        // Pause and cancel events send nothing to the callback, so no result
                        // arrives for such a transfer.
                        @Override
                        public void onPaused() {

                        }

                        @Override
                        public void onCanceled() {

                        }

                    });
                }
            });
        }
    }

    /**
     * Routes the framework's logging to MLog. Verbose and debug messages are passed on only when
     * MLog's level is not above them; the other levels are always passed on.
     */
    public static class MLogger implements Logger.LogAdapter {
        @Override
        public void verbose(String tag, String msg, Object... args) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose(tag, msg, args);
            }

        }

        @Override
        public void debug(String tag, String msg, Object... args) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(tag, msg, args);
            }
        }

        @Override
        public void info(String tag, String msg, Object... args) {
            MLog.info(tag, msg, args);
        }

        @Override
        public void warn(String tag, String msg, Object... args) {
            MLog.warn(tag, msg, args);
        }

        @Override
        public void error(String tag, String msg, Object... args) {
            MLog.error(tag, msg, args);
        }

        @Override
        public void error(String tag, String msg, Throwable err, Object... args) {
            MLog.error(tag, msg, err, args);
        }
    }

}
