/*
 * Sets up the crash report SDK in two once-only stages on a single enum instance. The public
 * initCrashSdk installs a CrashHandler around the current default handler and stores the context,
 * appId and uid. It then runs the first stage: build and init the SDK, and register the log files
 * and a crash callback. lazyInitCrashSdk, called directly or from onCrashMade, pushes extend info,
 * uid and guid and starts ANR detection. setUid and setGUid forward their values only after that
 * second stage; before it, the stage sends the stored values.
 */
package com.yy.yylite.crash;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.LogManager;
import com.yy.base.logger.MLog;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.PermissionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.core.axis.AxisFacade;
import tv.athena.klog.api.ILogService;

/**
 * <pre>
 *   desc    : 初始化crash sdk
 * </pre>
 */
public enum CrashSdkHelper {
    INSTANCE;

    private static final String TAG = "CrashSdkHelper";

    private static final long DELAY_INIT_TIME = 5000;
    /**
     * Static and volatile so the unlocked fast-path checks in both init methods see a value set
     * under the lock by another thread.
     */
    private static volatile boolean hadInit = false;
    //延迟初始化完成
    private static volatile boolean hadLazyInit = false;

    /**
     * Filled once from CrashInfoCollector in the first stage and handed to the SDK in the second.
     */
    private final Map<String, String> mExtendInfo = new HashMap<String, String>();
    private long mUid;
    private String mGUid;
    private boolean mAccessibilityEnabled;
    private String mAppId;
    private String mVersionName;
    private Context mContext;

    /**
     * Does nothing until the first stage has completed. After that it throws on the calling
     * thread, so the exception reaches the installed uncaught-exception handlers.
     */
    public void testJavaCrash() {
        if (hadInit) {
            MLog.info(TAG, "test java crash");
            throw new RuntimeException("这个是测试java崩溃，不是bug，不是bug，不是bug, this is java crash testing , not bug!!!");
        }
    }

    public void testNativeCrash() {
        if (hadInit) {
            com.yy.sdk.crashreport.CrashReport.testNativeCrash();
        }
    }

    /**
     * Sent to the SDK at once, but the stored value also feeds CrashInfoCollector, so it must be
     * set before the first stage to appear in the extend info.
     */
    public void setVersionName(String versionName) {
        mVersionName = versionName;
        com.yy.sdk.crashreport.CrashReport.setVersion(mVersionName);
    }

    /**
     * Read only when the extend info is collected, so like the version it counts only if set
     * before the first stage.
     */
    public void setAccessibilityEnabled(boolean accessibilityEnabled) {
        mAccessibilityEnabled = accessibilityEnabled;
    }

    public void initCrashSdk(@NonNull Context context, @NonNull String appId, @Nullable long uid, boolean doInitLazy) {
        MLog.info(TAG, "initCrashSdk appId: %s, uid: %s, immediately: %s", appId, uid, doInitLazy);
        // Runs on every call of this overload, before the once-only check in the other one. Each
        // call therefore wraps whatever default handler is current, including one installed by an
        // earlier call.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
        mContext = context;
        mAppId = appId;
        // A uid of 0 or less keeps the stored uid, which setUid may already have set.
        if (uid > 0) {
            mUid = uid;
        }
        MLog.info(TAG, "init crash sdk:appid->%s  uid->%s guid->%s", mAppId, mUid, mGUid);
        initCrashSdk();
    }

    void initCrashSdk() {
        MLog.info(TAG, "initCrashSdk appId: %s, hadInit: %s, mExtendInfo: %s", mAppId, hadInit, mExtendInfo);
        // Both stages need the context stored by the public overload; without it they only log and
        // return.
        if (mContext == null) {
            MLog.error(TAG, "init crash sdk context is null, please call initCrashSdk(@NonNull Context context, @NonNull String appId, @Nullable long uid)");
            return;
        }
        // Double-checked: the volatile read skips the lock once init is done, and the read inside
        // the lock stops two threads from both initializing.
        if (hadInit) {
            return;
        }
        synchronized (this) {
            if (hadInit) {
                return;
            }
            try {
                // Collected only while the map is empty, so a retry after a failed attempt does
                // not add the entries again.
                if (mExtendInfo.isEmpty()) {
                    mExtendInfo.putAll(CrashInfoCollector.collect(mVersionName, mAccessibilityEnabled));
                    MLog.info(TAG, "getCrashSdkReportExtendInfo mExtendInfo: %s , %s", mExtendInfo, mVersionName);
                }
                com.yy.sdk.crashreport.CrashReport.Builder builder = new com.yy.sdk.crashreport.CrashReport.Builder();
                builder.setContext(mContext)
                        .setAppId(mAppId)
                        .setMarket(AppMetaDataUtil.getChannelID(mContext))
                        .setLogger(new CrashReportLogger());
                CrashUnifyConfig crashUnifyConfig = CrashPrefs.INSTANCE.getCrashReportConfig();
                // Options from the stored config are applied only when enabled: heap dumps when
                // hprof is open, fd info when its type is above 0.
                if (crashUnifyConfig.isHprofOpen()) {
                    builder.setHprof(crashUnifyConfig.isHprofOpen(), crashUnifyConfig.isHprofAutoAnalyze());
                }
                if (crashUnifyConfig.getFdInfoType() > 0) {
                    com.yy.sdk.crashreport.CrashReport.setFdInfo(crashUnifyConfig.getFdInfoType(), crashUnifyConfig.isFdInfoIsStack());
                }
                com.yy.sdk.crashreport.CrashReport.init(builder);
                // Every path hangs off findLogDir. For example, with log dir /d the per-app SDK
                // log is /d/sdklog/yysdk-<appId>.txt and the crash file is
                // /d/crash/uncaught_exception.txt.
                String logDir = findLogDir();
                String logPath = logDir + File.separator + "sdklog" + File.separator + "mediaSdk-trans.txt";
                String playerLogPath = logDir + File.separator + "sdklog" + File.separator + "playercore.txt";
                String crashPath = logDir + File.separator + "crash" + File.separator + CrashHandlerConstants.UNCAUGHT_EXCEPTION_FILE;
                String pushSvcLogPath = logDir + File.separator + "sdklog" + File.separator + "pushsvc_log.txt";
                String yySvcLogPath = logDir + File.separator + "sdklog" + File.separator + "yysdk-" + mAppId + ".txt";
                // Copied into an ArrayList because Arrays.asList is fixed-size and the provider
                // below adds to this list.
                final List<String> logPaths = new ArrayList<String>(Arrays.asList(crashPath, logPath, playerLogPath, pushSvcLogPath, yySvcLogPath));
                com.yy.sdk.crashreport.CrashReport.setUserLogs(logPaths);
                com.yy.sdk.crashreport.CrashReport.setUserLogsProvider(new com.yy.sdk.crashreport.CrashReport.UserLogsProvider() {
                    @Override
                    public List<String> getUserLogs() {
                        // Looked up every time the SDK asks for logs. The path is added only if
                        // not already listed, and the same shared list is returned each time.
                        String klogPath = findCurrentLog();
                        // 添加 klog 日志到上传的列表
                        if (!logPaths.contains(klogPath)) {
                            logPaths.add(klogPath);
                        }
                        MLog.info(TAG, "CrashReport setUserLogs: %s", klogPath);
                        return logPaths;
                    }
                });
                MLog.info(TAG, "CrashReport logDir: %s, sdkLogPath: %s, logPath: %s", logDir, logPath, logPaths);
                com.yy.sdk.crashreport.CrashReport.setCrashCallback(new com.yy.sdk.crashreport.CrashReport.CrashCallback() {
                    @Override
                    public void onCrashMade(boolean isNativeCrash, String crashId, String dumpFile, String extraInfo) {
                        // Runs the second stage when a crash is made, if nothing ran it earlier.
                        if (!hadLazyInit) {
                            lazyInitCrashSdk();
                        }
                    }

                    @Override
                    public void onCrashWritten(String crashId, boolean isNativeCrash, String crashLogPath, String logPath, String extraInfo) {
                        MLog.error(TAG,
                                "CrashCallback crashId: %s, isNativeCrash: %s, dumpFile: %s", crashId, isNativeCrash, crashLogPath);
                        //每次发生崩溃都会记录崩溃时间
                        CrashFrequencyChecker.getInstance().recordCrash();
                        LogFlusher.flushLogs();
                    }

                    @Override
                    public void onCrashSent(String crashId, boolean isNativeCrash, String crashLogPath, String logPath, String extraInfo) {

                    }
                });

                // Set only after every step above succeeded. If any step throws, the error is
                // logged, hadInit stays false and a later call tries again.
                hadInit = true;
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }


    /**
     * Write permission on external storage selects LogManager's directory; without it the app
     * cache directory is used. Paths can therefore change if the permission is granted later.
     */
    private String findLogDir() {
        if (PermissionsUtils.checkPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return LogManager.instance().getLogDir();
        } else {
            return mContext.getCacheDir().getAbsolutePath();
        }
    }

    /**
     * Matches the directory of the crash file registered in the first stage, as long as the
     * permission state has not changed since.
     */
    public String crashLogDir() {
        return findLogDir() + File.separator + "crash";
    }

    public void lazyInitCrashSdk() {
        MLog.info(TAG, "lazyInitCrashSdk appId: %s, hadInit: %s, mExtendInfo: %s", mAppId, hadLazyInit, mExtendInfo);
        if (mContext == null) {
            MLog.error(TAG, "init crash sdk context is null, please call initCrashSdk(@NonNull Context context, @NonNull String appId, @Nullable long uid)");
            return;
        }
        if (hadLazyInit) {
            return;
        }
        synchronized (this) {
            if (hadLazyInit) {
                return;
            }
            try {
                com.yy.sdk.crashreport.CrashReport.lazyInit(mContext, mAppId, AppMetaDataUtil.getChannelID(mContext), null, new CrashReportLogger());
                com.yy.sdk.crashreport.CrashReport.setExtInfo(mExtendInfo);
                //上传uid
                com.yy.sdk.crashreport.CrashReport.setUid(mUid);
                //上传guid
                com.yy.sdk.crashreport.CrashUtil.setGuid(mGUid);
                com.yy.sdk.crashreport.CrashReport.startAnrDetection(mContext, 600L);
                // Same rule as hadInit: set only when lazyInit and every call after it did not
                // throw.
                hadLazyInit = true;
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }

    }

    public void setUid(long uid) {
        MLog.info(TAG, "setUid: %s", uid);
        // Holding the same lock as lazyInitCrashSdk means the uid is either stored before that
        // stage reads it or forwarded after it finished, never lost in between.
        synchronized (this) {
            mUid = uid;
            if (hadLazyInit) {
                com.yy.sdk.crashreport.CrashReport.setUid(uid);
            }
        }
    }

    public void setGUid(String guid) {
        MLog.info(TAG, "setGUid: %s", guid);
        // Same locking as setUid, applied to the guid.
        synchronized (this) {
            mGUid = guid;
            if (hadLazyInit) {
                com.yy.sdk.crashreport.CrashUtil.setGuid(mGUid);
            }
        }
    }

    public boolean isHadInit(){
        return hadInit;
    }

    /**
     * Returns null when the log service is not registered or any step throws; otherwise it returns
     * the path of the first file in the service's list.
     */
    private String findCurrentLog() {
        String logPath = null;
        try {
            ILogService logService = AxisFacade.instance.getService(ILogService.class);
            if (logService != null) {
                //klog有缓存，先flush
                logService.flush();
                File[] files = logService.fileLogList();
                logPath = files[0].getAbsolutePath();
            }
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }
        return logPath;
    }

    /**
     * Builds the files directory path followed by /update/, or returns the empty string if the
     * lookup throws.
     */
    private String getSoPath() {
        StringBuffer buffer = new StringBuffer();
        try {
            buffer.append(RuntimeContext.sApplicationContext.getFilesDir().getAbsolutePath());
        } catch (Exception e) {
            return "";
        }
        return buffer.append("/update/").toString();
    }
}
