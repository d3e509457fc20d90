/*
 * Runs the app's self-upgrade cycle as a singleton: it asks a server which versions must be
 * force-updated, queries the update server for a new build, and fetches an XML detail file for the
 * APK address and hash. It then downloads the APK (normally or silently on WiFi), checks it
 * against the MD5, and launches the system installer. Results go to the app's notification center,
 * and status codes go to a report endpoint. The pending request in mRequest acts as a busy flag:
 * update() refuses or queues new work while it is set, and reportResult() clears it for every
 * result except Updating. Prefs hold install time, cancel time, target version and rule id across
 * launches.
 */
package com.yy.yylite.module.upgrade.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.FileCallBack;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.FP;
import com.yy.base.utils.FileStorageUtils;
import com.yy.base.utils.MD5Utils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.base.utils.xml.CommonUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo;
import com.yy.yylite.baseapi.AESUtils;
import com.yy.yylite.module.upgrade.event.IUpdateClient_onUpdateProgress_EventArgs;
import com.yy.yylite.module.upgrade.event.IUpdateClient_onUpdateResult_EventArgs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Process-wide singleton reached through instance(). Callers drive it with update(request) or
 * reqUpdateCurrentVersion(), and each network step continues in the next step's callback.
 */
public class UpgradeCoreImpl {
    private static final String TAG = "UpgradeCoreImpl";


    /**
     * Secret appended to the MD5 signature source in checkAndGetUpdateInfo and sendReportInfo; the
     * server recomputes the same string to verify the "n" parameter.
     */
    private static final String DEFAULT_KEY = "YOUR_UPDATE_SIGN_KEY";
    private static final String UPDATE_DIR = "update";

    /**
     * Minimum time after a "remind later" before an automatic check may prompt again. Debuggable
     * builds also accept the shorter MS_OF_5M, see needQueryVersionInfo.
     */
    private static final long MS_OF_8H = 8 * 3600 * 1000;
    private static final long MS_OF_5M = 5 * 60 * 1000;//5分钟，用于测试

    /**
     * 产品ID
     */
    public static String PID = "yylite-android";

    /**
     * Signature source template: source version, timestamp and key are filled in by String.format,
     * giving "pid=yylite-android&sv=<ver>&t=<time>&k=<key>", which is then hashed with MD5.
     */
    private static final String KEY_BABY = "pid=" + PID + "&sv=%s&t=%s&k=%s";
    /**
     * Retries allowed after a failed force-version request; mRetryCount is compared before it is
     * incremented, so one initial attempt plus at most three retries are made.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Directory that holds the downloaded APK and dialog background images; it is created lazily
     * by ensureUpdateDir the first time a file path is needed.
     */
    private File mUpdateDir;
    /**
     * Latest parsed server answer. parseIsNeedUpdateJson replaces it only after a complete parse,
     * and parseUpdateDetail then adds the version, APK URL and MD5 to that same object.
     */
    private UpgradeInfo mUpgradeInfo;
    private boolean mIsForceUpdate;
    private boolean mIsLaterInstall;
    /**
     * Last whole-percent progress posted, so inProgress posts one event per percent step instead
     * of one per callback; downloadApk resets it to 0 before each download.
     */
    private long mdownLoadProgressPercent = 0;


    /**
     * Absolute path of the cached dialog background image, or null when there is none or its
     * download failed.
     */
    private String localDialogBackGround;
    private static UpgradeCoreImpl sInst;
    /**
     * 用来记录当前的升级请求
     */
    private AtomicReference<UpgradeRequest> mRequest;

    /**
     * Field initializers, including mContext, run before this body, so the context is already set
     * when checkIfNeedReportUpdateSuccess reads the installed version.
     */
    private UpgradeCoreImpl() {
        mRequest = new AtomicReference<UpgradeRequest>();
        mUpgradeInfo = new UpgradeInfo();
        checkIfNeedReportUpdateSuccess();
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances, which would each run the
     * constructor's install-success report.
     */
    public synchronized static UpgradeCoreImpl instance() {
        if (null == sInst) {
            sInst = new UpgradeCoreImpl();
        }
        return sInst;
    }

    /**
     * 版本信息请求的重试次数
     */
    private AtomicInteger mRetryCount = new AtomicInteger(0);

    /**
     * Must be called before a new series of reqUpdateCurrentVersion calls; otherwise the count
     * left over from earlier failures limits the retries.
     */
    public void resetRetryCount() {
        mRetryCount.set(0);
    }

    /**
     * 强制更新检查
     */
    public void reqUpdateCurrentVersion() {
        MLog.info(TAG, "reqUpdateCurrentVersion");

        String user = "yylite";
        String time = String.valueOf(System.currentTimeMillis());
        final String nounceKey = "YOUR_NOUNCE_KEY";
        // Builds the request nonce as the MD5 of user, millisecond time and key, so the server can
        // check that the time and user were not altered.
        String unHashKey = String.format("user=%s&time=%s&key=%s", user, time, nounceKey);
        String nounce = MD5Utils.getMD5String(unHashKey);

        Map<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("nounce", nounce);
        params.put("productId", PID);
        params.put("user", user);

        OkHttpUtils.getDefault().get().params(params)
                .url(UriProvider.FORCE_UPDATE_CHECK_URL)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.info(TAG, "reqUpdateCurrentVersion onError");
                // getAndIncrement checks the old value: counts 0, 1 and 2 retry and count 3 stops,
                // so a fourth consecutive failure gives up. Each retry re-signs with a fresh time.
                if (mRetryCount.getAndIncrement() < MAX_RETRY_COUNT) {
                    MLog.error(TAG, "Retry it and current retry count:" + mRetryCount.get() + " and exception:" + e);
                    reqUpdateCurrentVersion();
                }
                MLog.error(TAG, "Do not RETRY :" + mRetryCount.get() + " and exception:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JsonElement element = new JsonParser().parse(response);
                    JsonObject obj = element.getAsJsonObject();
                    // Only status 1000 continues. Any other status ends silently, and parse errors
                    // (such as a missing "status" field) are caught and logged below.
                    int code = obj.getAsJsonPrimitive("status").getAsInt();
                    if (1000 != code) {
                        return;
                    }
                    JsonArray array = obj.getAsJsonArray("data");
                    String ver = getVersion();
                    // The "data" array holds the version names that must be force-updated; it is
                    // compared with the running version name to pick between a forced and a normal
                    // check.
                    processUpdateInfo(ver, com.yy.base.utils.json.JsonParser.parseJsonList(array.toString(), String.class));
                } catch (Exception e) {
                    MLog.error(TAG, e);
                }
            }
        });
    }

    /**
     * Forces the update when the running version appears anywhere in the server list. For example,
     * running "1.2.0" against ["1.1.0","1.2.0"] gives update(Check, true), and an empty list gives
     * update(Check, false).
     */
    private void processUpdateInfo(String version, List<String> forceVers) {
        boolean needForce = false;
        for (String ver : forceVers) {
            if (ver.equals(version)) {
                needForce = true;
            }
        }
        MLog.info(TAG, "processUpdateInfo" + needForce);
        if (needForce) {
            update(UpgradeRequest.Check, true);
        } else {
            update(UpgradeRequest.Check, false);
        }
    }

    public boolean isForceUpdate() {
        return mIsForceUpdate;
    }

    /**
     * Sent as parameter "f" and stored with the update info: UPDATE_TYPE_FORCE (1) for forced
     * checks and UPDATE_TYPE_NORMAL (3) otherwise.
     */
    private int mUpdateType;
    private static final int UPDATE_TYPE_FORCE = 1;
    private static final int UPDATE_TYPE_NORMAL = 3;

    /**
     * Reuses the force flag from the last call, so a Download or Install after a forced check
     * stays forced.
     */
    public void update(UpgradeRequest request) {
        update(request, mIsForceUpdate);
    }

    /**
     * Entry point for every step. It records the uid and force flag, then claims mRequest; the
     * switch starts the asynchronous work, and reportResult later releases the claim. Any
     * exception is reported as Error, which also clears the request.
     */
    public void update(UpgradeRequest request, boolean isForce) {
        try {
            mUid = LoginUtil.INSTANCE.getUid();
            mIsForceUpdate = isForce;
            if (isForce) {
                mUpdateType = UPDATE_TYPE_FORCE;
            } else {
                mUpdateType = UPDATE_TYPE_NORMAL;
            }

            // A request is already running. A forced manual check replaces any pending request
            // other than a silent download, but it starts no work of its own. While a silent
            // download runs, the forced manual check falls through and runs now. Every other case
            // is rejected.
            if (mRequest.get() != null) {
                final UpgradeRequest tmpRequest = mRequest.get();
                MLog.info(TAG, "Update mRequest get request: " + tmpRequest);
                if (UpgradeRequest.ManualCheck == request && isForce) {
                    if (UpgradeRequest.SilentDownload != tmpRequest) {
                        mRequest.set(request);
                        return;
                    }
                } else {
                    // Reports Updating against the request already running; reportResult keeps
                    // mRequest set for this result, so the running flow is not disturbed.
                    reportResult(UpgradeResult.Updating);
                    return;
                }
            }
            mRequest.set(request);
        // Each branch finishes by calling reportResult or by clearing mRequest directly (Check
        // when skipped, RemindLater, a successful install, a skipped silent download). If neither
        // happens the request stays set and later update calls are rejected.
        switch (request) {
            case Check:
                //检查是否需要查询版本信息
                if (needQueryVersionInfo()) {
                    checkAndGetUpdateInfo();
                } else {
                    // The check was skipped, so the claim is released at once and the next
                    // automatic check is not blocked.
                    mRequest.set(null);
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "Don't need query version info.");
                    }
                }
                break;
            case ManualCheck:
                checkAndGetUpdateInfo();
                break;
            case Download:
                downloadApk();
                break;
            case SilentDownload:
                silentDownloadApk();
                break;
            case Install:
                installApk();
                break;
            case RemindLater:
                remindLater();
                break;
            default:
                break;
        }
        } catch (Exception e) {
            MLog.error(TAG, "Update error", e);
            reportResult(UpgradeResult.Error);
        }
    }

    public UpgradeInfo getUpdateInfo() {
        return mUpgradeInfo;
    }

    /**
     * Filled in only after downloadBackGround has found or fetched the image, so it can be null
     * while a download is still in progress.
     */
    public String getLocalDialogBackGround() {
        return localDialogBackGround;
    }

    /**
     * 稍后提醒：上报取消并记录取消时间
     */
    private void remindLater() {
        // Stores the cancel time that needQueryVersionInfo compares with MS_OF_8H, so automatic
        // checks stay quiet for that period.
        reportCancelUpdate();
        UpgradePref.instance().setLastCancelTime();
        //设置为空了允许用户间隔一段时间又可以更新
        mRequest.set(null);
    }

    /**
     * Installs the APK named after the current CDN URL. It must match the server MD5, otherwise it
     * is deleted and InstallError is reported. On success the request is cleared here, because no
     * result is reported.
     */
    private void installApk() {
        File apkFile = getDownloadApk();
        if (!isValidUpdateFile(apkFile)) {
            if (!apkFile.delete()) {
                MLog.error(TAG, "Invalid update file delete error.");
            }
            reportResult(UpgradeResult.InstallError);
            return;
        }

        Context context = mContext;
        // Opening and closing the file confirms it is readable before the installer is launched;
        // failure reports Error and stops.
        try {
            FileInputStream fileInputStream = new FileInputStream(apkFile);
            fileInputStream.close();
        } catch (Exception e) {
            MLog.error(TAG, "OpenFileOutput error.", e);
            reportResult(UpgradeResult.Error);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }
        MLog.info(TAG, "InstallApk, file = " + apkFile + ", length = " + apkFile.length());
        install.setDataAndType(data, "application/vnd.android.package-archive");
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
        // installer always receives the current file.
        PendingIntent pi = PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pi.send();
            mRequest.set(null);
        } catch (PendingIntent.CanceledException e) {
            MLog.error(TAG, "InstallIntent error.", e);
            reportResult(UpgradeResult.Error);
        }
    }

    /**
     * Resolves the "update" folder through FileStorageUtils and creates it if missing. If mkdirs
     * fails the field still points at the missing folder, and later file operations in it fail.
     */
    private void ensureUpdateDir() {
        try {
            mUpdateDir = FileStorageUtils.getInstance().getDirAndCreate(false, UPDATE_DIR);

            if (!mUpdateDir.exists()) {
                if (!mUpdateDir.mkdirs()) {
                    MLog.error(TAG, "Can't create update dir " + mUpdateDir);
                    return;
                }
            }
        } catch (Exception e) {
            MLog.error(TAG, "Set update dir error", e);
            reportResult(UpgradeResult.Error);
        }
    }

    private static final char SLASH = File.separatorChar;

    /**
     * Names the local file after the last path segment of the CDN URL; on Android the separator is
     * '/', so ".../pkg/app-1.2.apk" gives "app-1.2.apk", and a URL without a slash gives "yy.apk".
     * A null URL gives null.
     */
    private File getDownloadApk() {
        String url = mUpgradeInfo.getCdnApkUrl();
        if (null == url)
            return null;

        String name;

        int index = url.lastIndexOf(SLASH);
        if (-1 != index) {
            name = url.substring(index + 1);
        } else {
            name = "yy.apk";
        }
        if (null == mUpdateDir) {
            ensureUpdateDir();
        }

        File file = new File(mUpdateDir, name);
        return file;
    }

    /**
     * Returns the image file name from the link only for png, jpg or bmp. For example
     * ".../bg/pop.png" gives "pop.png", while ".../pop.gif" or a link without a slash gives null.
     */
    private String getURLDialogBackGround() {
        String url = mUpgradeInfo.getLink();
        if (null == url)
            return null;
        String name;

        int index = url.lastIndexOf(SLASH);
        if (-1 != index) {
            name = url.substring(index + 1);
            String imageType = name.substring(name.lastIndexOf(".") + 1);
            if (imageType.equals("png") ||
                    imageType.equals("jpg") ||
                    imageType.equals("bmp")) {
                return name;
            }
        }
        return null;
    }

    /**
     * Returns true when no background is needed or the named image is already cached, setting
     * localDialogBackGround in the cached case. Every other png/jpg/bmp in the folder is deleted,
     * so only the current image is kept.
     */
    private boolean isExistLocalBackGround() {
        String bgName = getURLDialogBackGround();
        if (bgName == null)
            return true;

        if (null == mUpdateDir) {
            ensureUpdateDir();
        }
        // listFiles returns null if the folder could not be read, so this loop depends on
        // ensureUpdateDir having produced a real directory.
        for (File file : mUpdateDir.listFiles()) {
            String name = file.getName();
            String imageType = name.substring(name.lastIndexOf(".") + 1);
            if (imageType.equals("png") ||
                    imageType.equals("jpg") ||
                    imageType.equals("bmp")) {
                if (name.equals(bgName)) {
                    localDialogBackGround = mUpdateDir.getPath() + "//" + bgName;
                    return true;
                } else {
                    file.delete();
                }
            }
        }
        return false;
    }

    /**
     * Called after each successful parse of the update answer. It skips the network when
     * isExistLocalBackGround finds the image; otherwise it saves the link into the update folder
     * under the same name that the check uses.
     */
    private void downloadBackGround() {
        if (isExistLocalBackGround())
            return;

        final String path = mUpdateDir.getPath();
        final String name = getURLDialogBackGround();

        OkHttpUtils.getDefault().get().url(mUpgradeInfo.getLink()).build().execute(new FileCallBack(path, name) {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "download gift config error", e);
                localDialogBackGround = null;
            }

            @Override
            public void onResponse(File response, int id) {
                if (null == response) {
                    MLog.error(TAG, "download gift config error, while response file is null");
                    localDialogBackGround = null;
                } else {
                    localDialogBackGround = path + "//" + name;
                }
            }
        });
    }

    /**
     * User-driven download. It reports start, reuses a valid cached APK (result Ready), deletes a
     * corrupt one, then downloads. On success it reports DownloadSuccess and goes straight on to
     * installApk.
     */
    private void downloadApk() {
        reportStartUpdate();
        if (null == mUpgradeInfo) {
            reportResult(UpgradeResult.DownloadError);
            return;
        }

        File existFile = getDownloadApk();
        if (null != existFile) {
            if (existFile.exists()) {
                MLog.info(TAG, "DownloadApk exists download");
                if (isValidUpdateFile(existFile)) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "Apk is already downloaded = " + existFile);
                    }
                    reportResult(UpgradeResult.Ready);
                    return;
                }

                //文件损坏，删除
                try {
                    existFile.delete();
                } catch (Exception e) {
                    MLog.error(TAG, "Delete apk error.", e);
                }
            }

            // Reset so the first progress callback of this download always posts an event.
            mdownLoadProgressPercent = 0;

            OkHttpUtils.getDefault().get().url(mUpgradeInfo.getCdnApkUrl()).build().execute(new FileCallBack(existFile.getParent(), existFile.getName()) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    MLog.error(TAG, "download gift config error", e);
                    reportResult(UpgradeResult.DownloadError);
                }

                @Override
                public void onResponse(File response, int id) {
                    if (null == response) {
                        MLog.error(TAG, "download gift config error, while response file is null");
                        reportResult(UpgradeResult.DownloadError);
                    } else {
                        // reportResult clears mRequest here, before installApk runs; installApk
                        // reports its own errors against no request, so those are dropped by
                        // reportResult's null check.
                        reportResult(UpgradeResult.DownloadSuccess);
                        reportDownloadSuccess();
                        installApk();
                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    // Truncates to whole percent. For example, progress 0.537 gives 53; further
                    // callbacks still at 53 are skipped, and the event carries bytes done =
                    // progress × total.
                    long percent = (long) (progress * 100f);
                    if (mdownLoadProgressPercent == percent) {
                        return;
                    } else {
                        mdownLoadProgressPercent = percent;
                    }
                    postNotify(new IUpdateClient_onUpdateProgress_EventArgs((long) (progress * total), total));
                }

            });
        } else {
            reportResult(UpgradeResult.DownloadError);
        }
    }

    /**
     * 静默下载，仅在WiFi下且服务端允许静默下载时进行
     */
    private void silentDownloadApk() {
        // Start is reported only on the first attempt; a retry after an error or while downloading
        // sends no second start report.
        if (mUpgradeInfo != null && mUpgradeInfo.downloadState == UpgradeInfo.SilentDownloadState.NONE) {
            reportStartUpdate();
        }
        if (null == mUpgradeInfo) {
            reportResult(UpgradeResult.DownloadError);
            return;
        }

        File existFile = getDownloadApk();
        if (existFile != null) {
            // A valid cached APK yields NeedInstall instead of Ready, which lets the UI offer
            // installation without downloading again.
            if (existFile.exists()) {
                MLog.info(TAG, "silentDownloadApk exists download");
                if (isValidUpdateFile(existFile)) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "Apk is already silentdownloaded = " + existFile);
                    }
                    reportResult(UpgradeResult.NeedInstall);
                    return;
                }

                //文件损坏，删除
                try {
                    existFile.delete();
                } catch (Exception e) {
                    MLog.error(TAG, "Delete apk error.", e);
                }
            }

            MLog.info(TAG, "silentDownloadApk isWifi: " + NetworkUtils.isWifiActive(mContext)
                    + " mUpgradeInfo == " + mUpgradeInfo);
            // Downloads only while WiFi is active and the server set the silent flag ("s" = 1);
            // otherwise the claim is released without any result.
            if (NetworkUtils.isWifiActive(mContext) && mUpgradeInfo.isSilentDownload()) {
                mUpgradeInfo.downloadState = UpgradeInfo.SilentDownloadState.START;
                submitDownloadRequest(existFile);
                return;
            }

        }
        resetUpdateRequest();

    }

    /**
     * 重置请求
     */
    private void resetUpdateRequest() {
        if (mRequest.get() != null) {
            mRequest.set(null);
        }
    }

    /**
     * 设置静默下载请求
     */
    private void submitDownloadRequest(final File existFile) {
        // Downloads into the file chosen by getDownloadApk and tracks progress in downloadState,
        // which other code reads as the silent-download status; no progress events are posted.
        String downloadApkUrl = mUpgradeInfo.getCdnApkUrl();
        if (!TextUtils.isEmpty(downloadApkUrl)) {
            OkHttpUtils.getDefault().get().url(downloadApkUrl)
                    .build().execute(new FileCallBack(existFile.getParent(), existFile.getName()) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    MLog.info(TAG, "silentDownload error = " + e);
                    reportResult(UpgradeResult.DownloadError);
                    // Separates a lost connection from a server or file failure, so a later
                    // attempt can tell why the silent download stopped.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        mUpgradeInfo.downloadState = UpgradeInfo.SilentDownloadState.NETWORK_ERROR;
                    } else {
                        mUpgradeInfo.downloadState = UpgradeInfo.SilentDownloadState.DOWNLOAD_ERROR;
                    }
                }

                @Override
                public void onResponse(File response, int id) {
                    MLog.info(TAG, "silentDownload response = " + response);
                    mUpgradeInfo.downloadState = UpgradeInfo.SilentDownloadState.DONE;
                    reportResult(UpgradeResult.DownloadSuccess);
                    reportDownloadSuccess();
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "silentDownload info.getProgress() = " + progress);
                    }
                    mUpgradeInfo.downloadState = UpgradeInfo.SilentDownloadState.DOWNLOADING;
                }

            });
        } else {
            // With no URL nothing is downloaded and no result is reported, so downloadState stays
            // START.
            MLog.error(TAG, "submitDownloadRequest error: downloadApkUrl == " + downloadApkUrl);
        }
    }

    /**
     * Decides whether an automatic Check should query the server: always when forced; never within
     * 24 hours of the recorded first install; otherwise only if the last "remind later" is older
     * than 8 hours (or 5 minutes in debuggable builds).
     */
    private boolean needQueryVersionInfo() {
        if (mIsForceUpdate) {
            MLog.info(TAG, "need to force update:" + mIsForceUpdate);
            return true;
        }

        final long installTime = UpgradePref.instance().getInstallTime();
        long now = System.currentTimeMillis();
        long diffInstall = now - installTime;

        if (diffInstall < 24 * 3600 * 1000) {
            MLog.info(TAG, "not upgrade in 24h since first launch. time interval:%d", diffInstall);
            return false;
        }

        // abs treats a cancel time in the future (for example after a clock change) as distance,
        // not as "just cancelled". With no cancel stored, the difference is simply the current
        // time.
        long lastCancelTime = UpgradePref.instance().getLastCancelTime();
        long diffCancel = Math.abs(System.currentTimeMillis() - lastCancelTime);
        MLog.info(TAG, "diffCancel=%d", diffCancel);
        return (RuntimeContext.sIsDebuggable && (diffCancel > MS_OF_5M)) || (diffCancel > MS_OF_8H);
    }

    /**
     * The file is valid when it exists and its MD5 matches the server hash, ignoring case. A
     * missing info object, file or read error counts as invalid, and the callers then delete the
     * file.
     */
    private boolean isValidUpdateFile(File update) {
        if (mUpgradeInfo == null || update == null || !update.exists()) {
            MLog.info(TAG, "UpdateService.isValidUpdateFile, mUpgradeInfo = "
                    + mUpgradeInfo + ", apkFile=" + update + " not exists");
            return false;
        }

        String fileMd5;
        boolean equals;
        try {
            fileMd5 = MD5Utils.getFileMD5String(update);
        } catch (IOException e) {
            MLog.error(TAG, "GetFileMD5String error", e);
            return false;
        }
        equals = StringUtils.equalsIgnoreCase(mUpgradeInfo.getMd5(), fileMd5);
        MLog.info(TAG, "UpdateService.isValidUpdateFile, update = " + update + ", md5 same = " + equals);

        if (!equals) {
            MLog.info(TAG, "UpdateService.isValidUpdateFile, file = " + update.getPath() + ", length = " + update.length()
                    + ", info.md5 = " + mUpgradeInfo.getMd5() + ", file md5 = " + fileMd5);
        }
        return equals;
    }

    /**
     * Queries the update server with a signed request. On a reply it parses the summary JSON and,
     * if a request is still pending, fetches the XML detail. A network error, failed request or
     * empty reply each end the request with a result.
     */
    public void checkAndGetUpdateInfo() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            reportResult(UpgradeResult.NetworkError);
            return;
        }

        String version = getVersion();
        String time;
        String signature;
        Calendar cal = Calendar.getInstance();
        // The "t" timestamp must match exactly the string that is signed below, so it is formatted
        // once and used for both.
        SimpleDateFormat df = CommonUtils.getSimpleDateFormat("yyyyMMddhhmmss");
        time = df.format(cal.getTime());

        String src = String.format(KEY_BABY, version, time, DEFAULT_KEY);
        signature = MD5Utils.getMD5String(src);


        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", PID);
        params.put("sv", version);
        params.put("t", time);

        params.put("uinfo_mc", AppMetaDataUtil.getChannelID(mContext));
        params.put("uinfo_sp", getCarrierOperator());
        params.put("uinfo_ns", getNetString());
        params.put("uinfo_ov", Build.VERSION.RELEASE);
        // uid comes from the last update() call; "f" tells the server whether this is a forced
        // check.
        params.put("f", String.valueOf(mUpdateType));
        params.put("uid", String.valueOf(mUid));
        params.put("yid", String.valueOf(mImid));
        params.put("n", signature);
        params.put("mcode", SensitiveInfo.INSTANCE.getImei());
        params.put("uinfo_mb", getManufacturer());
        params.put("enableChannel", "true");
        // The device model is sent AES-encrypted; "yv" is sent with it as "1".
        params.put("y11", AESUtils.aesEncryptHttpParam(getModel()));
        params.put("yv", "1");

        OkHttpUtils.getDefault().get().params(params).url(UriProvider.CHECK_FOR_UPDATE).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "checkAndGetUpdateInfo onErrorResponse error");
                reportResult(UpgradeResult.NetworkError);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty reply means no newer version; Recent is reported, and for automatic
                // checks reportResult does not pass it on.
                if (response == null || response.length() <= 0) {
                    reportResult(UpgradeResult.Recent);
                    return;
                }

                parseIsNeedUpdateJson(response);
                // A parse error has already reported Error and cleared mRequest; this check stops
                // the detail fetch in that case.
                if (mRequest.get() == null) {
                    return;
                }
                getDetailUpdateInfo();
            }

        });
    }

    private String getVersion() {
        return VersionUtil.getLocalVer(mContext).getVersionName(mContext);
    }

    private String mModel = "";

    /**
     * Caches Build.MODEL after the first non-empty read; if it is null or empty, the next call
     * reads it again.
     */
    private String getModel() {
        if (FP.empty(mModel)) {
            try {
                String model = Build.MODEL;
                if (model != null) {
                    mModel = model;
                }
                MLog.info(TAG, "model: %s", model);
            } catch (Exception e) {
                MLog.error(TAG, "getModel failed", e);
            }
        }

        return mModel;
    }

    //厂商
    private String mManufacturer = "";

    /**
     * Same caching as getModel, for Build.MANUFACTURER; sent as "uinfo_mb".
     */
    private String getManufacturer() {
        if (FP.empty(mManufacturer)) {
            try {
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer != null) {
                    mManufacturer = manufacturer;
                }
                MLog.info(TAG, "manufacturer: %s", manufacturer);
            } catch (Exception e) {
                MLog.error(TAG, "getModel failed", e);
            }
        }

        return mManufacturer;
    }

    /**
     * Builds a fresh UpgradeInfo and installs it only when parsing succeeds, so a failed parse
     * leaves the previous info in place. A missing "description" returns without any result and
     * leaves mRequest set.
     */
    private void parseIsNeedUpdateJson(String response) {
        MLog.info(TAG, "Parse update info = " + response);
        String link = null;
        String note = null;

        UpgradeInfo newInfo = new UpgradeInfo();
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject des = obj.optJSONObject("description");
            if (null == des) {
                return;
            }
            link = des.optString("link");
            note = des.optString("note");
            // isPopup 0 suppresses the prompt for automatic checks; a missing value (-1) or any
            // other value keeps the popup.
            int pi = obj.optInt("isPopup", -1);
            int s = obj.optInt("s", -1);
            boolean isSilentDownload = s == 1 ? true : false;//静默下载标志。
            if (pi == 0) {
                newInfo.setNoPopup(true);
            }
            if (isSilentDownload) {
                newInfo.setSilentDownload(isSilentDownload);
            }
            // org.json's optString returns an empty string rather than null for missing keys, so
            // link and note are decoded and set even when absent.
            if (null != link) {
                try {
                    link = URLDecoder.decode(link, "UTF-8");
                    newInfo.setLink(link);
                } catch (UnsupportedEncodingException e) {
                    MLog.error(TAG, "Decode link error", e);
                }
            }
            if (null != note) {
                try {
                    note = URLDecoder.decode(note, "UTF-8");
                    newInfo.setNote(note);
                } catch (UnsupportedEncodingException e) {
                    MLog.error(TAG, "Decode note error", e);
                }
            }

            newInfo.setRuleId(obj.optInt("r"));
            // channelInfo takes priority; updateInfo is the fallback, and if both are empty the
            // thrown exception becomes an Error result.
            String upInfo = obj.optString("channelInfo");
            if (TextUtils.isEmpty(upInfo)) {
                MLog.warn(TAG, "[Http Update Query] channel info is null, check update info");
                upInfo = obj.optString("updateInfo");
            }
            if (TextUtils.isEmpty(upInfo)) {
                throw new IllegalStateException("parse json failed! updateInfo is null!");
            }
            newInfo.setUpdateInfo(upInfo);

            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "Parse update link = " + link + " note = " + note);
            }

            // Splits the pipe-separated CDN list, for example "a|b" gives ["a","b"]. A missing key
            // gives "", which splits to a single empty entry.
            String cdnl = obj.optString("cdnl");
            if (cdnl != null) {
                String[] cndList = cdnl.split("\\|");
                List<String> cdnUrlList = new ArrayList<String>();
                if (cndList != null && cndList.length > 0) {
                    for (int i = 0; i < cndList.length; i++) {
                        String url = cndList[i];
                        cdnUrlList.add(url);
                    }
                }
                newInfo.setCdnList(cdnUrlList);
            }

            // getString throws when "n" is missing, so the whole reply is then rejected as Error.
            String n = obj.getString("n");
            if (n != null) {
                newInfo.setN(n);
            }
        } catch (Exception e) {
            MLog.error(TAG, "", e);
            reportResult(UpgradeResult.Error);
            return;
        }

        // The background download starts here, for every successful parse, without waiting for the
        // detail fetch.
        mUpgradeInfo = newInfo;
        //下载弹窗背景图片
        downloadBackGround();
    }

    /**
     * Second stage: fetches the build-config URL derived from the info, parses its XML into the
     * same info object, stores it in prefs with the update type, and picks the result. With no URL
     * it returns silently and leaves mRequest set.
     */
    private void getDetailUpdateInfo() {
        if (mUpgradeInfo == null) {
            return;
        }

        String backupLink = mUpgradeInfo.getCdnBuildConfigUrl();
        if (backupLink == null) {
            return;
        }

        OkHttpUtils.getDefault().get().params(null).url(mUpgradeInfo.getCdnBuildConfigUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "onError requestLivingNavs call: %s, id: %d, exception: %s", call, id, e);

                reportResult(UpgradeResult.NetworkError);
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.debug(TAG, "request living navs response id: %d, : %s", id, response);

                if (response == null || response.length() <= 0) {
                    reportResult(UpgradeResult.Recent);
                    return;
                }
                parseUpdateDetail(response);
                // Stores the target version and rule id so that reportInfo and
                // checkIfNeedReportUpdateSuccess can report later, even after a restart.
                UpgradePref.instance().saveUpdateInfo(mUpgradeInfo, mUpdateType);
                // If parseUpdateDetail failed it has already cleared mRequest, so the reportResult
                // calls made from here find no request and drop the result.
                checkReportResult();
            }
        });

    }

    /**
     * Chooses the result to show: NeedInstall when a valid APK is already on disk; SilentDownload
     * for automatic checks the server allows to download silently; NeedDownload otherwise.
     */
    private void checkReportResult() {
        UpgradeRequest request = mRequest.get();
        if (isExistLocalApk()) {
            reportResult(UpgradeResult.NeedInstall);
        } else if (request == UpgradeRequest.Check &&
                mUpgradeInfo.isSilentDownload()) {
            reportResult(UpgradeResult.SilentDownload);
        } else {
            reportResult(UpgradeResult.NeedDownload);
        }
    }

    /**
     * True only for an existing file with a matching MD5; a mismatching file is deleted so the
     * next download starts clean.
     */
    private boolean isExistLocalApk() {
        File existFile = getDownloadApk();
        if (existFile == null || !existFile.exists()) {
            return false;
        }
        if (isValidUpdateFile(existFile)) {
            return true;
        }
        //文件损坏，删除
        try {
            existFile.delete();
        } catch (Exception e) {
            MLog.error(TAG, "Delete apk error.", e);
        }
        return false;
    }

    /**
     * Application context captured when the singleton is built; every network, telephony and file
     * call in this class uses it.
     */
    private Context mContext = RuntimeContext.sApplicationContext;

    /**
     * Reads the root "version" attribute and the first <apk> element's url and hash. Entity
     * expansion is turned off, and any parse error is reported as Error.
     */
    private void parseUpdateDetail(String response) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 不展开实体引用
        factory.setExpandEntityReferences(false);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            StringReader sr = new StringReader(response);
            Document doc = builder.parse(new InputSource(sr));
            Element ele = doc.getDocumentElement();
            String version = ele.getAttribute("version");
            if (null != version) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "Parse update detail ver = %s", version);
                }
            }
            mUpgradeInfo.setVer(version);

            NodeList nl = ele.getElementsByTagName("apk");
            int len = nl.getLength();
            if (len > 0) {
                Element child = (Element) nl.item(0);
                String apkUrl = String.valueOf(child.getAttribute("url"));
                String apkHash = String.valueOf(child.getAttribute("hash"));
                // The hash attribute is converted by getApkHash, and the result becomes the MD5
                // that isValidUpdateFile compares against.
                mUpgradeInfo.setMd5(getApkHash(apkHash));
                mUpgradeInfo.setApkUrl(apkUrl);
                if (!MLog.isLogLevelAboveDebug() &&
                        !MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "Parse update detail apk_url = %s,apk_hash =%s", apkUrl, apkHash);
                }
            }

        } catch (Exception e) {
            MLog.error(TAG, "", e);
            reportResult(UpgradeResult.Error);
        }
    }

    /**
     * Returns the text after the first '}', for example "{x}abc" gives "abc" and "a}b}c" gives
     * "b". Without a '}' it returns null, so no file can then match the hash.
     */
    private String getApkHash(String apkHash) {
        String md5 = null;
        String[] split = apkHash.split("\\}");
        if (split != null && split.length > 1) {
            md5 = split[1];
        }
        return md5;
    }


    /**
     * 上报升级结果
     */
    private void reportResult(UpgradeResult result) {
        // Results arriving with no pending request (after a reset or an earlier final result) are
        // dropped entirely, with no report and no notification.
        UpgradeRequest request = mRequest.get();
        if (request == null) {
            return;
        }
        MLog.info(TAG, "ReportResult Request = " + request + ", result = " + result);
        // 除Updating外，本次请求结束
        if (result != UpgradeResult.Updating) {
            // Cleared before the switch so that the SilentDownload branch can claim mRequest again
            // through update().
            mRequest.set(null);
        }
        // Error results also send a status report; SilentDownload continues straight into a silent
        // download under the same force flag.
        switch (result) {
            case DownloadError:
                reportDownloadError();
                break;
            case InstallError:
                reportInstallError();
                break;
            case SilentDownload:
                update(UpgradeRequest.SilentDownload, mIsForceUpdate);
                break;
        }
        //自动检查时，这些结果不通知
        if (request == UpgradeRequest.Check &&
                (result == UpgradeResult.Downloading || result == UpgradeResult.Updating
                        || result == UpgradeResult.NetworkError
                        || result == UpgradeResult.DownloadError
                        || result == UpgradeResult.SilentDownload
                        || result == UpgradeResult.Recent
                        || result == UpgradeResult.Error)) {
            return;
        }
        // Silent download failures stay silent; the error has already been reported and recorded
        // in downloadState.
        if (request == UpgradeRequest.SilentDownload && result == UpgradeResult.DownloadError){
            return;
        }
        //被检查不弹窗口只下载
        if (UpgradeResult.NeedDownload.equals(result) && request == UpgradeRequest.Check
                && mUpgradeInfo.isNoPopup()) {
            return;
        }

        //取消更新后一段时间内不再提示
        if (UpgradeResult.NeedDownload.equals(result) && request == UpgradeRequest.Check
                && !needQueryVersionInfo()) {
            MLog.info(TAG, "This update was cancelled in 84 hours.");
            return;
        }
        // fromUser tells listeners the request was a manual check, so they can show results that
        // an automatic check would hide.
        try {
            boolean fromUser = (request == UpgradeRequest.ManualCheck);
            postNotify(new IUpdateClient_onUpdateResult_EventArgs(result, mIsForceUpdate, fromUser));
        } catch (Exception e) {
            MLog.error(TAG, "notifyEvent error result=" + result, e);
        }
    }

    private long mUid = 0l;
    private long mImid = 0l;

    /**
     * Maps the SIM operator code to one of three carrier labels; any other code, a missing SIM
     * operator or an exception leaves "nosp".
     */
    private String getCarrierOperator() {
        String carrier = "nosp";
        try {
            TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String opt = telManager.getSimOperator();
            if (null != opt) {
                if (opt.equals("46000") || opt.equals("46002")) {
                    carrier = "chinamobile";
                } else if (opt.equals("46001")) {
                    carrier = "chinaunicom";
                } else if (opt.equals("46003")) {
                    carrier = "chinatelecom";
                }
            }
        } catch (Exception e) {
            MLog.error("UpdateCore", "GetCarrierOperator error", e);
        }
        return carrier;
    }

    /**
     * Converts NetworkUtils' type into the "uinfo_ns" label: 2 gives "2g", 3 gives "3g", 1 gives
     * "wifi", anything else gives an empty string.
     */
    private String getNetString() {
        int nt = NetworkUtils.getNetworkType(mContext);
        if (nt == 2) {
            return "2g";
        }

        if (nt == 3) {
            return "3g";
        }

        if (nt == 1) {
            return "wifi";
        }

        return "";
    }

    /**
     * All progress and result events go through the notification center under the UPGRADE id;
     * listeners tell them apart by the type of args.
     */
    private void postNotify(Object args) {
        NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIdDef.UPGRADE, args));
    }

    /**
     * Runs at construction. If prefs hold a rule id for the version now running, the upgrade it
     * targeted was installed, so install success is reported and the prefs are cleared to avoid a
     * second report.
     */
    public void checkIfNeedReportUpdateSuccess() {
        MLog.debug(TAG, "Check need reportUpdateSuccess");
        String version = VersionUtil.getLocalVer(mContext).getVersionName(mContext);
        if (!TextUtils.isEmpty(version)) {
            int ruleId = UpgradePref.instance().getRuleIdByVer(version);
            if (ruleId != 0) {
                // 上报成功后需要清除
                sendReportInfo(ruleId, UPDATE_INSTALL_SUCCESS, UPDATE_REPORT_S_SUCCESS);
                MLog.info(TAG, "report info then clear preferences");
                // Safe to clear right after sending, because sendReportInfo reads every pref value
                // synchronously before the request is queued.
                UpgradePref.instance().clear();
                MLog.info(TAG, "ReportUpdateSuccess ruleId %d", ruleId);
            }
        }
    }

    /**
     * 检查版本的状态码
     */
    private static final int UPDATE_START = 800;
    /**
     * scode values sent with each status report; UPDATE_REPORT_S_SUCCESS and UPDATE_REPORT_S_ERROR
     * go in the "s" parameter.
     */
    private static final int UPDATE_DOWNLOAD_SUCCESS = 900;
    private static final int UPDATE_DOWNLOAD_ERROR = 203;
    private static final int UPDATE_INSTALL_SUCCESS = 901;
    private static final int UPDATE_INSTALL_ERROR = 308;
    private static final int UPDATE_CANCEL = 801;

    private static final int UPDATE_REPORT_S_SUCCESS = 1;
    private static final int UPDATE_REPORT_S_ERROR = 0;


    /**
     * Records only the first launch time, so the 24-hour quiet period in needQueryVersionInfo
     * counts from the first launch, not from each start.
     */
    public void setInstallTime() {
        if (UpgradePref.instance().getInstallTime() > 0L) {
            return;
        }
        UpgradePref.instance().setInstallTime(System.currentTimeMillis());
    }

    private void reportDownloadSuccess() {
        MLog.info(TAG, "reportDownloadSuccess ");
        reportInfo(UPDATE_DOWNLOAD_SUCCESS, UPDATE_REPORT_S_SUCCESS);
    }

    private void reportDownloadError() {
        MLog.info(TAG, "reportDownloadError ");
        reportInfo(UPDATE_DOWNLOAD_ERROR, UPDATE_REPORT_S_ERROR);
    }

    private void reportInstallError() {
        MLog.info(TAG, "reportInstallError ");
        reportInfo(UPDATE_INSTALL_ERROR, UPDATE_REPORT_S_ERROR);
    }

    private void reportCancelUpdate() {
        MLog.info(TAG, "reportCancelUpdate ");
        reportInfo(UPDATE_CANCEL, UPDATE_REPORT_S_SUCCESS);
    }

    private void reportStartUpdate() {
        MLog.info(TAG, "reportStartUpdate ");
        reportInfo(UPDATE_START, UPDATE_REPORT_S_SUCCESS);
    }

    /**
     * 发送报表相关信息
     *
     * @param scode       约定的scode
     * @param status      约定的status
     */
    private void reportInfo(int scode, int status) {
        reportInfo(scode, status, false);
    }

    /**
     * Reports only when prefs hold a target version with a non-zero rule id, that is, after a
     * detail fetch has been saved; otherwise nothing is sent.
     */
    private void reportInfo(int scode, int status, boolean clearBefore) {
        MLog.info(TAG, "report info start scode:%d  s:%d", scode, status);
        String version = UpgradePref.instance().getTargetVer();
        if (!TextUtils.isEmpty(version)) {
            int ruleId = UpgradePref.instance().getRuleIdByVer(version);
            if (ruleId != 0) {
                sendReportInfo(ruleId, scode, status);
                if (clearBefore) {
                    MLog.info(TAG, "report info then clear preferences");
                    UpgradePref.instance().clear();
                }
                MLog.info(TAG, "report info end scode:%d  s:%d", scode, status);
            }
        }
    }

    /**
     * Signs with the source version stored in prefs (empty if missing), not with the running
     * version, so the signature matches the "sv" value sent. Failures are only logged and never
     * reach the user.
     */
    private void sendReportInfo(final int ruleId, final int scode, final int status) {
        try {
            String ver = UpgradePref.instance().getSourceVer();
            if (ver == null) {
                ver = "";
            }

            String time;
            String signature;
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat df = CommonUtils.getSimpleDateFormat("yyyyMMddhhmmss");
            // The same 12-hour "hh" timestamp format as checkAndGetUpdateInfo; the "t" parameter
            // and the signature must use this identical string.
            time = df.format(cal.getTime());
            String src = String.format(KEY_BABY, ver, time, DEFAULT_KEY);
            final String targetVer = UpgradePref.instance().getTargetVer();
            final int type = UpgradePref.instance().getUpdateType();
            signature = MD5Utils.getMD5String(src);
            MLog.info(TAG, "UPDATE_N is null, create new n.updateN = " + signature);
            Map<String, String> params = new HashMap<String, String>();
            params.put("tv", targetVer);
            params.put("s", String.valueOf(status));
            params.put("scode", String.valueOf(scode));
            params.put("r", String.valueOf(ruleId));
            params.put("pid", PID);
            params.put("sv", ver);
            params.put("t", time);
            params.put("uinfo_mc", AppMetaDataUtil.getChannelID(mContext));
            params.put("uinfo_sp", getCarrierOperator());
            params.put("uinfo_ns", getNetString());
            params.put("f", String.valueOf(type));
            params.put("uid", String.valueOf(mUid));
            params.put("yid", String.valueOf(mImid));
            params.put("n", signature);

            // Fire-and-forget: both callbacks only log, and the call does not wait for the report
            // to finish.
            OkHttpUtils.getDefault().get().url(UriProvider.REPORT_UPDATE).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception exception, int id) {
                    MLog.info(TAG, "SendReport onNetwork error ruleId=%d scode=%d s=%d", ruleId, scode, status);
                }

                @Override
                public void onResponse(String response, int id) {
                    MLog.info(TAG, "SendReport success ruleId=%d scode=%d s=%d", ruleId, scode, status);
                }
            });

        } catch (Exception e) {
            MLog.error(TAG, "SendReport onError.", e);
        }
    }
}
