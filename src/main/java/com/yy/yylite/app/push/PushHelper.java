/*
 * Sets up the push SDK once, on the main thread, covering logging, templates, options, the token
 * callback and delayed-display control. Account bind and unbind calls made before setup are stored
 * in pendingTasks and replayed on a queue executor 2 seconds after setup. The static optionConfig
 * is built once with a 30 delay default and is replaced when a positive push delay time comes from
 * the remote config, either straight away or later through live data.
 */
package com.yy.yylite.app.push;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.pushsvc.DelayShowManager;
import com.yy.pushsvc.FackManager;
import com.yy.pushsvc.FakeNotificationConfig;
import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.bridge.IYYPushTokenCallback;
import com.yy.pushsvc.core.OptionConfig;
import com.yy.pushsvc.core.log.LogConfig;
import com.yy.pushsvc.template.TemplateConfig;
import com.yy.pushsvc.util.AppRuntimeUtil;
import com.yy.udbauth.AuthSDK;
import com.yy.yylite.R;
import com.yy.yylite.common.DebugLog;
import com.yy.yylite.commonbase.hiido.HiidoStatisInit;
import com.yy.yylite.hiido.HiidoStatisticHelper;
import com.yy.yylite.module.push.PushConfig;
import com.yy.yylite.unifyconfig.BssCode;
import com.yy.yylite.unifyconfig.ConfigLiveDataStore;
import com.yy.yylite.unifyconfig.UnifyConfig;
import com.yy.yylite.unifyconfig.data.BasicConfigData;
import com.yy.yylite.unifyconfig.data.ConfigData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.core.axis.AxisFacade;
import tv.athena.klog.api.ILogService;

public class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * Created lazily by getTaskExecutor. It is only used to replay queued account tasks.
     */
    private static IQueueTaskExecutor taskExecutor;
    /**
     * Guarded by its own monitor, because bind and unbind calls may add to it while the delayed
     * replay drains it.
     */
    private static final ArrayList<Runnable> pendingTasks = new ArrayList<>(5);
    /**
     * Set only after initPush returns. Calls that arrive before then are queued, not sent to the
     * SDK.
     */
    private static boolean initialized = false;
    /**
     * Shared by buildOptionConfig and updateMsgShowTime. The latter reads its template and outline
     * flags so it can keep them when it rebuilds.
     */
    public static OptionConfig optionConfig = null;

    private static IQueueTaskExecutor getTaskExecutor() {
        if (taskExecutor == null) {
            taskExecutor = YYTaskExecutor.createAQueueExcuter();
        }
        return taskExecutor;
    }

    /**
     * 要在mainthread 调, 整个方法内部不要做耗时操作
     */
    @DebugLog
    public static void init2() {
        // Repeat calls are no-ops, so setup and the replay are scheduled at most once.
        if (initialized) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("push init must be on MainThread");
        }
        initPush();

        // Flipped before the replay is posted, so bind and unbind calls from now on go straight to
        // the SDK and are not queued.
        initialized = true;

        // 延迟执行初始化前缓存的任务
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 2000 ms after setup. Each queued task is handed to the
                // executor in the order it was added.
                synchronized (pendingTasks) {
                    for (Runnable task : pendingTasks) {
                        // getTaskExecutor builds a new executor here, because the field was set to
                        // null right after this runnable was posted.
                        getTaskExecutor().execute(task, 0);
                    }
                    // Cleared under the same lock, so each queued task is replayed once.
                    pendingTasks.clear();
                }
            }
        }, 2000);

        // The posted replay runs later and calls getTaskExecutor, which creates a fresh executor
        // at that point.
        taskExecutor = null;

    }

    public static void bindAccount2(long uid) {
        final String type = "5060";
        // The token is read when the call is made. A queued task captures it and uses this value
        // at replay time, not a newer one.
        final String token = AuthSDK.getToken(type);
        if (initialized) {
            final int errCode = YYPush.getInstace().bindAccount(String.valueOf(uid), 0, token);
            MLog.info(TAG, "bindAccount code = " + errCode);
        } else {
            synchronized (pendingTasks) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        final int errCode = YYPush.getInstace().bindAccount(String.valueOf(uid), 0, token);
                        MLog.info(TAG, "bindAccount code = " + errCode);
                    }
                });
            }
        }


    }

    /**
     * Follows the same queue-or-call pattern as bindAccount2, with no token.
     */
    public static void unbindAccount(final long uid) {
        if (initialized) {
            final int errCode = YYPush.getInstace().unBindAccount(String.valueOf(uid));
            MLog.info(TAG, "unBindAccount code = " + errCode);
        } else {
            synchronized (pendingTasks) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        final int errCode = YYPush.getInstace().unBindAccount(String.valueOf(uid));
                        MLog.info(TAG, "unBindAccount code = " + errCode);
                    }
                });
            }
        }
    }

    private static void initPush() {
        MLog.info(TAG, "initPush");
        // Test mode is on only for a debuggable build that is not in the product environment.
        boolean testMode = RuntimeContext.sIsDebuggable && !PushConfig.INSTANCE.isProductEnv();
        //日志设置
        YYPush.getInstace().setLogConfig(new LogConfig(PushConfig.pushLogPath, true,
                testMode));

        //模版配置
        TemplateConfig template = new TemplateConfig().setEnableCustomHeadsUpContentView(true)
                .setNofiticationIcon(R.mipmap.yylite_launcher, R.mipmap.yylite_launcher); //大小图标
        YYPush.getInstace().setTemplateConfig(template);

        //初始化push相关的配置
        YYPush.getInstace().setOptionConfig(buildOptionConfig());

        //初始化SDK
        //上报push Token
        IYYPushTokenCallback yypushTokenCallback = new IYYPushTokenCallback() {
            @Override
            public void onSuccess(String token) {
                MLog.info(TAG, "push TokenCallback success:" + token);
                HiidoStatisInit.INSTANCE.reportPushToken(token);
            }

            @Override
            public void onFailed(int errorCode) {
                MLog.error(TAG, "push TokenCallback fail:" + errorCode);
            }
        };
        // Hiido is started first if it is not ready yet, because the token callback reports the
        // push token through it.
        if (!HiidoStatisticHelper.INSTANCE.isHadInit()) {
            HiidoStatisInit.INSTANCE.iniHiidoSdk(true);
        }
        // The options set just before this call come from the cached optionConfig.
        YYPush.getInstace().init(RuntimeContext.sApplicationContext, yypushTokenCallback, new PushCallback());

        setLogLevel();

        // Delayed-display setup runs only in the main process. Any error it throws is logged and
        // setup still continues.
        if (AppRuntimeUtil.isMainProcess(RuntimeContext.sApplicationContext)) { //只在主进程初始化展现控制
            //延迟弹窗配置初始化
            try {
                final boolean isEnable = true;
                final boolean isTestEnv = false;
                final boolean isEnableDelay = true;
                // These four values are fixed here, not read from config: enabled, not test env,
                // delay enabled, and a 3000 maximum delay.
                final int maxDelayDuration = 3000;
                MLog.info(TAG, "initPush: fakeConfig, enable=" + isEnable + ", duration="
                        + maxDelayDuration);
                FackManager.getInstance().setFackConfig(new FakeNotificationConfig(isEnable,
                        isTestEnv, isEnableDelay, maxDelayDuration));
                DelayShowManager.getInstance().init(RuntimeContext.sApplicationContext);
                // Applies the push delay time from remote config if it is already available;
                // otherwise the value is applied later when it arrives.
                delayInitPushMsgShowTime();
            } catch (Throwable throwable) {
                MLog.error(TAG, "initPush: setFackConfig error, throwable=" + throwable);
            }
        }


        MLog.info(TAG, "initPush END");
    }

    /**
     * Sets the log level to 1 on a debuggable build and to 3 otherwise, and applies it only when
     * the log service can be found.
     */
    private static void setLogLevel() {
        int level;
        if (RuntimeContext.sIsDebuggable) {
            level = 1;
        } else {
            level = 3;
        }
        ILogService logService = AxisFacade.INSTANCE.getService(ILogService.class);
        if (logService != null) {
            logService.config().logLevel(level).apply();
        }
    }

    private static OptionConfig buildOptionConfig() {
        // Built only on the first call. After that the cached object is returned, unless
        // updateMsgShowTime has already replaced it.
        if (optionConfig == null) {
            final boolean testMode = RuntimeContext.sIsDebuggable && !PushConfig.INSTANCE.isProductEnv();
            OptionConfig.Builder optBuilder = new OptionConfig.Builder()
                    .setOptTestModle(testMode) //测试环境
                    .setOptEnableTemplate(true) //是否开启模板并处理回调
                    .setOptEnableOutline(true); //是否支持提示cell

            //默认最大延迟展示时间30秒
            optBuilder.setOptDelayPush(1).setOptMaxDelayShowTime(30);

            // Templates and outline are on, and the maximum delay is 30 until a positive remote
            // value replaces it.
            optionConfig = optBuilder.build();
        }

        return optionConfig;
    }
    public static void delayInitPushMsgShowTime() {
        MLog.info(TAG, "[delayInitPushMsgShowTime]");
        ConfigData basicConfig = UnifyConfig.INSTANCE.getConfigData(BssCode.BASIC_CONFIG);
        // A parsed basic config gives the delay directly. Otherwise the code waits on the
        // "push_biz_configs" live data.
        if (basicConfig != null && basicConfig instanceof BasicConfigData && ((BasicConfigData) basicConfig)
                .isParsed()) {
            BasicConfigData config = (BasicConfigData) basicConfig;
            int configDelayTime = config.getPushMsgDelayShowTime();
            updateMsgShowTime(configDelayTime);
        } else {
            // observeForever keeps this observer with no lifecycle owner, so each change to the
            // value is applied again.
            ConfigLiveDataStore.INSTANCE.getConfigLiveData("push_biz_configs")
                    .observeForever(new Observer<Object>() {
                        @Override
                        public void onChanged(Object json) {
                            // The live-data value is cast to a String and parsed as a JSON object.
                            updateDelayTime((String) json);
                        }

                        public void updateDelayTime(String json) {
                            try {
                                // A missing key gives 0, and updateMsgShowTime ignores values of 0
                                // or less.
                                int configDelayTime = new JSONObject(json)
                                        .optInt("push_delay_show_time", 0);
                                MLog.debug(TAG, "[delayInitPushMsgShowTime] delayTime=" +
                                        configDelayTime);
                                updateMsgShowTime(configDelayTime);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                MLog.error(TAG, "[delayInitPushMsgShowTime] error=" + e);
                            }
                        }
                    });
        }
    }

    private static void updateMsgShowTime(int configDelayTime) {
        MLog.info(TAG, "updateMsgShowTime: configDelayTime=" + configDelayTime);
        // Only a positive delay rebuilds the options. For 0 or a negative value the current
        // config, such as the 30 default, stays in force.
        if (configDelayTime > 0) {
            final boolean testMode = RuntimeContext.sIsDebuggable && !PushConfig.INSTANCE.isProductEnv();
            OptionConfig.Builder optBuilder = new OptionConfig.Builder()
                    .setOptTestModle(testMode); //测试环境

            // Before any config has been built, template and outline default to on. Otherwise
            // their current values are copied, so only the delay changes.
            if (optionConfig == null) {
                optBuilder.setOptEnableTemplate(true) //是否开启模板并处理回调
                        .setOptEnableOutline(true); //是否支持提示cell
            } else {
                optBuilder.setOptEnableTemplate(optionConfig.optEnableTemplate)
                        .setOptEnableOutline(optionConfig.optEnableOutline);
            }

            // For example, a remote value of 15 replaces the default 30 as the maximum
            // delayed-show time.
            optBuilder.setOptDelayPush(1).setOptMaxDelayShowTime(configDelayTime);

            optionConfig = optBuilder.build();
            // The new config is both cached and pushed to the SDK, and DelayShowManager is then
            // set up again.
            YYPush.getInstace().setOptionConfig(optionConfig);
            DelayShowManager.getInstance().init(RuntimeContext.sApplicationContext);
        }
    }
}
