/*
 * Downloads, verifies and installs a batch of plugins, and can first rebuild each one from a
 * binary patch against an older version that is already installed. start copies the pending list
 * and starts work for every plugin in one loop. Each plugin then moves through asynchronous
 * callbacks: patch query, patch download and merge, full download (skipped when the file on disk
 * already matches its SHA-1), hash check, and install. Each plugin finishes by being removed from
 * the shared pendingPlugins list, and the removal that empties it fires onAllFinished and then
 * onFinished. The success flag starts true and is cleared by any failure along the way.
 */
package com.yy.small.pluginmanager;

import android.content.Context;

import com.yy.android.patch.PatchUtils;
import com.yy.small.pluginmanager.active.PluginActiveResultDecoration;
import com.yy.small.pluginmanager.http.PluginHttp;
import com.yy.small.pluginmanager.http.PluginHttp.ResponseCallback;
import com.yy.small.pluginmanager.http.PluginHttpClient;
import com.yy.small.pluginmanager.log.Logger;
import com.yy.small.pluginmanager.util.FileHashUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PluginUpdateTask {
    /**
     * Chooses the route for every plugin: true queries the patch service first, false goes
     * straight to the full download.
     */
    private final boolean usePatch;
    /**
     * The caller's list itself, not a copy. Entries are removed as each plugin finishes, always
     * under a lock on this list, and its emptiness signals the end of the batch.
     */
    private final List<ServerPluginInfo> pendingPlugins;
    /**
     * onPluginInstalled fires for each successful install; onAllFinished and then onFinished fire
     * once the last pending plugin is done.
     */
    interface UpdateListener {
        void onFinished();

        void onPluginInstalled(ServerPluginInfo info);

        void onAllFinished(boolean success);
    }

    /**
     * Wraps the injected downloader so that a file already on disk with the expected hash is
     * reused instead of being fetched again.
     */
    private class LocalPluginDownloader {

        private final PluginHttp.Downloader downloader;

        LocalPluginDownloader(PluginHttp.Downloader downloader) {
            this.downloader = downloader;
        }

        public void downloadIfNeeded(String url,
                                     String path,
                                     String sha1,
                                     ServerPluginInfo info,
                                     PluginHttp.ResponseCallback callback) {
            File local = new File(path);
            // Reuse needs both the file and a matching hash, so a missing file, a mismatch or a
            // hashing error all lead to a new download. In the reuse case onSuccess runs
            // synchronously on the calling thread.
            boolean needDownload = !(local.exists() && verifySha1(path, sha1));
            if (!needDownload) {
                Logger.debug2(PLUGIN_UPDATE, "plugin already in local : %s", path);
                if (callback != null) {
                    callback.onSuccess(path);
                }
            } else {
                // A stale file is deleted first. A failed delete is only logged, and the download
                // still starts.
                if (local.exists()) {
                    if (!local.delete()) {
                        Logger.error2(PLUGIN_UPDATE, "delete existed download file failed: %s", path);
                    }
                }
                if (downloader != null) {
                    downloader.download(url, path, info, callback);
                }
            }
        }
    }

    private static final String PLUGIN_UPDATE = "PluginUpdate";

    private static final String PATCH_URL_TEST = "https://testgray-component.example";
    private static final String PATCH_URL_FORMAL = "https://gray-component.example";
    private static final String PATHS = "/v1/plugin/android/patchs";
    private static final String REPORT_URL_TEST = "https://testgray-component.example";
    private static final String REPORT_URL_FORMAL = "https://gray-component.example";
    private static final String REPORT_DOWNLOADED_PATHS = "/v2/plugin/android/downloaded_report";

    private final Context context;
    private final PluginInstaller installer = new PluginInstaller();
    private final PluginHttpClient httpClient;

    private final String installRootDir;
    private final String patchDir;
    private final String downloadDir;

    private LocalPluginDownloader downloader;
    private boolean testMode;
    private UpdateListener listener;
    /**
     * Package-visible and shared by all callbacks. start resets it to true; any path, hash,
     * download or install failure sets it to false, and its final value is passed to
     * onAllFinished.
     */
    boolean success = true;

    PluginUpdateTask(Context context, PluginHttpClient httpClient, PluginHttp.Downloader downloader,
                     List<ServerPluginInfo> updatePlugins, String installRoot, String downloadDir,
                     boolean testMode, boolean usePatch) {
        this.context = context;
        this.pendingPlugins = updatePlugins;
        this.installRootDir = installRoot;
        this.downloadDir = downloadDir;
        // Patches live in the app-private pluginPatches directory, which getDir creates if needed.
        this.patchDir = context.getDir("pluginPatches", Context.MODE_PRIVATE).getAbsolutePath();
        this.httpClient = httpClient;
        this.downloader = new LocalPluginDownloader(downloader);
        this.testMode = testMode;
        this.usePatch = usePatch;
    }

    PluginUpdateTask setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    void start() {
        success = true;
        // Iterates over a copy because callbacks remove entries from pendingPlugins, and some of
        // them can run synchronously inside this loop.
        updatePlugins(new ArrayList<>(pendingPlugins));
    }

    private void updatePlugins(List<ServerPluginInfo> plugins) {
        for (ServerPluginInfo info : plugins) {
            if (usePatch) {
                queryPatch(info);
            } else {
                downloadPlugin(info);
            }
        }
    }


    /**
     * 查询插件增量包：本地已有旧版本且存在匹配的补丁时，下载补丁并合成新插件，之后再走完整插件的下载流程
     */
    private void queryPatch(ServerPluginInfo info) {
        // info.id must be a decimal integer string; otherwise parseInt throws here before any
        // request is sent.
        String url = (testMode ? PATCH_URL_TEST : PATCH_URL_FORMAL) + PATHS;
        Map<String, Object> params = PluginUpdater.INSTANCE.createBaseHttpParams();
        params.put("comp_id", Integer.parseInt(info.id));
        params.put("version", info.version);

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.verbose2(PLUGIN_UPDATE, "query patch result: %s", response);
                Logger.info2(PLUGIN_UPDATE,
                        "query patch config success, comp_id: %s, version: %s", info.id, info.version);
                PatchInfo patchInfo = null;
                // Every entry name under installRoot/id counts as a candidate old version, and the
                // first one in File.list order that has a patch entry wins.
                String[] oldVersions = listOldVersions(info);
                if (oldVersions != null && oldVersions.length > 0) {
                    Map<String, PatchInfo> patchInfoMap = parsePatchInfo(response);
                    if (patchInfoMap != null && !patchInfoMap.isEmpty()) {
                        for (String oldVer : oldVersions) {
                            patchInfo = patchInfoMap.get(oldVer);
                            if (patchInfo != null) {
                                break;
                            }
                        }
                    }
                }
                Logger.info2(PLUGIN_UPDATE, "old versions: %s, match patch info: %s",
                        Arrays.toString(oldVersions), patchInfo);
                // A matched patch is dropped, falling back to a full download, if its base plugin
                // dir, patch file or target .so would resolve outside their root directories.
                if (patchInfo != null && !isPatchPathInside(info, patchInfo)) {
                    Logger.error2(PLUGIN_UPDATE, "patch path out of plugin dirs, id: %s, version: %s",
                            info.id, info.version);
                    patchInfo = null;
                }
                LocalPluginDownloader downloader = PluginUpdateTask.this.downloader;
                if (downloader != null && patchInfo != null) {
                    String soName = PluginInstaller.getSoFileName(info);
                    // The base for the patch is the .so installed for the matched old version, at
                    // installRoot/id/baseVersion/soName.
                    File oldVerSoFile = new File(joinPluginPath(info.id, patchInfo.baseVersion), soName);
                    String patchFilePath = getPatchFilePath(info);
                    String url = patchInfo.url;
                    ResponseCallback callback1 = new ResponseCallback() {
                        @Override
                        public void onSuccess(String path) {
                            Logger.info2(PLUGIN_UPDATE,
                                    "download patch success, path: %s", path);
                            // 根据旧的plugin和patch生成新的plugin
                            String target = PluginUpdateTask.getSoPath(downloadDir, info);
                            try {
                                Logger.info2(PLUGIN_UPDATE,
                                        "create plugin by patch, old: %s, new: %s, patch: %s",
                                        oldVerSoFile, target, path);
                                File newVerSoFile = new File(target);
                                newVerSoFile.getParentFile().mkdirs();
                                PatchUtils.patch(oldVerSoFile, newVerSoFile, new File(path), 0);
                            } catch (Exception e) {
                                Logger.error3(PLUGIN_UPDATE, "create plugin by patch error", e);
                            } finally {
                                // Runs whether the merge succeeded or threw, so a failed patch
                                // costs only a full download.
                                downloadPlugin(info);
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Logger.error2(PLUGIN_UPDATE,
                                    "download patch error, code: %d, message: %s", i, s);
                            downloadPlugin(info);
                        }
                    };
                    Logger.info2(PLUGIN_UPDATE,
                            "start to download patch file, base_version: %s, url: %s",
                            patchInfo.baseVersion, url);
                    // The patch file itself is reused if it is already present with the expected
                    // sha1.
                    downloader.downloadIfNeeded(url, patchFilePath, patchInfo.sha1, info, callback1);
                } else {
                    downloadPlugin(info);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Logger.error2(PLUGIN_UPDATE,
                        "query patch info error, code: %d, message: %s", i, s);
                downloadPlugin(info);
            }
        };
        Logger.info2(PLUGIN_UPDATE,
                "query patch config, url: %s, comp_id: %s, version: %s", url, info.id, info.version);
        httpClient.post(url, params, callback);
    }

    /**
     * Returns a map from old version to its patch. It returns null when the body is not JSON, has
     * no data object, has a non-zero statusCode or has no patchs object; a missing statusCode
     * reads as 0 and counts as success.
     */
    private Map<String, PatchInfo> parsePatchInfo(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject data = root.optJSONObject("data");
            if (data != null && data.optInt("statusCode") == 0) {
                JSONObject patchs = data.optJSONObject("patchs");
                if (patchs != null) {
                    Map<String, PatchInfo> infoMap = new HashMap<>();
                    Iterator<String> it = patchs.keys();
                    while (it.hasNext()) {
                        String version = it.next();
                        JSONObject patchJson = patchs.optJSONObject(version);
                        // Non-object values under a version key are skipped, and missing fields
                        // become empty strings through optString.
                        if (patchJson != null) {
                            PatchInfo info = new PatchInfo();
                            info.baseVersion = patchJson.optString("base_version");
                            info.url = patchJson.optString("url");
                            info.sha1 = patchJson.optString("sha1");
                            info.arm64Url = patchJson.optString("arm64_url");
                            info.arm64Sha1 = patchJson.optString("arm64_sha1");
                            infoMap.put(version, info);
                        }
                    }
                    return infoMap;
                }
            }
        } catch (JSONException e) {
            Logger.error3(PLUGIN_UPDATE, "parse plugin patch info error", e);
        }
        return null;
    }

    /**
     * Lists the parent of this plugin's install dir, installRoot/id, which holds one entry per
     * installed version, including the target version if it is already there. Returns null if that
     * directory does not exist.
     */
    private String[] listOldVersions(ServerPluginInfo info) {
        File pluginDir = new File(getPluginDirFor(info));
        File versionsDir = pluginDir.getParentFile();
        if (versionsDir.exists() && versionsDir.isDirectory()) {
            return versionsDir.list();
        }
        return null;
    }

    /**
     * Runs the full download for one plugin. It is also the fallback at the end of each patch
     * branch.
     */
    private void downloadPlugin(ServerPluginInfo info) {
        Logger.info2(PLUGIN_UPDATE, "download plugin: %s", info.id);
        String dirPath = getPluginBaseDir(downloadDir, info);
        String pluginPath = getSoPath(downloadDir, info);
        // Both the download file and the install dir must resolve inside their roots. Otherwise
        // the plugin counts as failed and finished without touching the network.
        if (!isInsideDir(downloadDir, pluginPath)
                || !isInsideDir(getInstallRootDir(), getPluginDirFor(info))) {
            Logger.error2(PLUGIN_UPDATE, "plugin path out of plugin dirs, id: %s, version: %s",
                    info.id, info.version);
            success = false;
            boolean empty;
            // Removal and the emptiness check happen together under the list's lock, so the plugin
            // that empties the list is the one that fires the completion callbacks.
            synchronized (pendingPlugins) {
                pendingPlugins.remove(info);
                empty = pendingPlugins.isEmpty();
            }
            if (empty && listener != null) {
                listener.onAllFinished(success);
                listener.onFinished();
            }
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Logger.error2(PLUGIN_UPDATE, "make download dir failed: %s", dir);
            }
        }

        if (downloader != null) {
            PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(info.id, info.version, "download_start");
            downloader.downloadIfNeeded(info.url, pluginPath, info.md5, info, new ResponseCallback() {

                @Override
                public void onSuccess(String path) {
                    // The hash is checked again even when downloadIfNeeded reused a local file.
                    // The md5 field is compared against a SHA-1 digest of the file.
                    if (!verifySha1(path, info.md5)) {
                        Logger.error2(PLUGIN_UPDATE,
                                "plugin download error for sha1 checksum not match: %s, path: %s, %s", info.id, path,
                                info.md5);
                        success = false;
                        PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(info.id, info.version, "download_fail");
                    } else {
                        Logger.info2(PLUGIN_UPDATE, "plugin download success: %s, path: %s", info.id, path);
                        PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(info.id, info.version, "download_success");
                        // The download report is sent before installing, and its outcome is only
                        // logged, so it never affects success.
                        reportDownloaded(info);
                        // Installs into installRoot/id/version. Only a true result counts as
                        // installed and triggers onPluginInstalled.
                        boolean installed = installer.install(new File(path), getPluginDirFor(info), info, false);
                        if (installed) {
                            Logger.info2(PLUGIN_UPDATE, "plugin install success: %s", info.id);
                            if (listener != null) {
                                listener.onPluginInstalled(info);
                            }
                        } else {
                            Logger.error2(PLUGIN_UPDATE, "plugin install failed: %s", info.id);
                            success = false;
                        }
                    }
                    boolean empty;
                    synchronized (pendingPlugins) {
                        pendingPlugins.remove(info);
                        empty = pendingPlugins.isEmpty();
                    }
                    // Completion follows the same rule as the path-check failure above.
                    if (empty && listener != null) {
                        Logger.info2(PLUGIN_UPDATE, "all plugin install success " + success);
                        listener.onAllFinished(success);
                        listener.onFinished();
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    Logger.error2(PLUGIN_UPDATE,
                            "download plugin error, id: %s, url: %s code: %d, message: %s",
                            info.id, info.url, i, s);
                    success = false;
                    PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(info.id, info.version, "download_fail");

                    boolean empty;
                    synchronized (pendingPlugins) {
                        pendingPlugins.remove(info);
                        empty = pendingPlugins.isEmpty();
                    }
                    if (empty && listener != null) {
                        Logger.info2(PLUGIN_UPDATE, "all plugin install success " + success);
                        listener.onAllFinished(success);
                        listener.onFinished();
                    }
                }
            });
        }
    }


    /**
     * Compares the file's SHA-1 text with the expected string using exact, case-sensitive
     * equality. A null expectation or a hashing error gives false.
     */
    private boolean verifySha1(String path, String md5) {
        try {
            final String checkSum = FileHashUtils.computeSha1(path);
            return checkSum.equals(md5);
        } catch (Exception ex) {
            Logger.error3(PLUGIN_UPDATE, "checksumSHA1 fail", ex);
            return false;
        }
    }

    private void reportDownloaded(ServerPluginInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", 10001);
        params.put("pluginId", info.id);
        params.put("pluginVer", info.version);
        params.put("ruleId", info.ruleId);

        // The report goes to the test or formal host chosen by testMode, the same switch used for
        // patch queries.
        String baseUrl = testMode ? REPORT_URL_TEST : REPORT_URL_FORMAL;
        httpClient.post(baseUrl + REPORT_DOWNLOADED_PATHS, params,
            new PluginHttp.ResponseCallback() {
                @Override
                public void onSuccess(String s) {
                    Logger.info2(PLUGIN_UPDATE, "report success");
                }

                @Override
                public void onFailure(int i, String s) {
                    Logger.error2(PLUGIN_UPDATE, "report error");
                }
            });
    }

    private String getPluginDirFor(ServerPluginInfo info) {
        return joinPluginPath(info.id, info.version);
    }

    private boolean isPatchPathInside(ServerPluginInfo info, PatchInfo patchInfo) {
        return isInsideDir(getInstallRootDir(), joinPluginPath(info.id, patchInfo.baseVersion))
                && isInsideDir(patchDir, getPatchFilePath(info))
                && isInsideDir(downloadDir, getSoPath(downloadDir, info));
    }

    /**
     * Canonical paths resolve .. segments and symlinks before the comparison. The separator is
     * appended so that a sibling shares no prefix: with base /data/plugins, /data/plugins2/x is
     * rejected while /data/plugins/x is accepted, and the base itself is rejected too.
     * Canonicalisation errors count as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * id and version are not escaped, so callers check the result with isInsideDir before using
     * it.
     */
    private String joinPluginPath(String compId, String version) {
        return getInstallRootDir() + File.separator + compId + File.separator + version;
    }

    private String getInstallRootDir() {
        // base path for installed plugins
        return installRootDir;
    }

    private String getPatchDirOf(PluginConfigItem item) {
        return getPatchDirFor(item.id, item.version);
    }

    private String getPatchDirFor(String compId, String version) {
        return patchDir + File.separator + compId + File.separator + version;
    }

    /**
     * Names the patch after the package: com.foo.bar gives
     * patchDir/id/version/libcom_foo_bar.patch.
     */
    private String getPatchFilePath(PluginConfigItem info) {
        return getPatchDirOf(info)
                + File.separator + "lib" + info.packageName.replaceAll("\\.", "_") + ".patch";
    }

    private static String getPluginBaseDir(String baseDir, PluginConfigItem item) {
        return baseDir + File.separator + item.id + File.separator + item.version;
    }

    /**
     * Example: baseDir/id/version/libcom_foo_bar.so for package com.foo.bar. The same path serves
     * the download, the patch target and the path checks.
     */
    static String getSoPath(String baseDir, PluginConfigItem item) {
        return getPluginBaseDir(baseDir, item)
                + File.separator + "lib" + item.packageName.replaceAll("\\.", "_") + ".so";
    }
}
