/*
 * Routes push SDK log lines to the KLog library. The constructor first fills RuntimeInfo from the
 * context and then configures the log service from a LogConfig, so construction must come before
 * any call to i.
 */
package com.yy.pushsvc.log;

import android.content.Context;

import tv.athena.core.service.ServiceLocator;
import tv.athena.klog.api.ILogService;
import tv.athena.klog.api.KLog;
import tv.athena.klog.api.LogLevel;
import tv.athena.util.CompareUtils;
import tv.athena.util.ProcessUtils;
import tv.athena.util.RuntimeInfo;

public class KLogHandler implements ILogHandler {
    /**
     * The main-process argument is evaluated only after packageName and processName have run
     * earlier in the chain.
     */
    public KLogHandler(Context context, LogConfig logConfig) {
        // Runtime info must be set up before the log service is configured
        RuntimeInfo.INSTANCE.appContext(context)
                .packageName(context.getPackageName())
                .processName(ProcessUtils.INSTANCE.getCurrentProcessName())
                .isDebuggable(true)
                .isMainProcess(CompareUtils.isEqual(RuntimeInfo.sProcessName, RuntimeInfo.sPackageName));

        // Sizes, path and encryption come from the LogConfig, while the level is fixed at verbose
        // and the process tag at "YYPushSDK". The public key is passed only when encryption is
        // requested; otherwise an empty string is passed.
        ServiceLocator.INSTANCE.getService(ILogService.class)
                .config()
                .logCacheMaxSiz(logConfig.getCacheMaxSize())
                .singleLogMaxSize(logConfig.getSingleMaxSize())
                .logLevel(LogLevel.INSTANCE.getLEVEL_VERBOSE())
                .processTag("YYPushSDK")
                .logPath(logConfig.getLogpath())
                .publicKey(logConfig.isNeedEncrypt() ? "9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b" : "")
                .apply();
    }

    @Override
    public void i(String msg) {
        // Each message is logged at info level under the tag "PushLog".
        KLog.i("PushLog", msg);
    }
}
