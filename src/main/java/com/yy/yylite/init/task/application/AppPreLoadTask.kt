/*
 * Starts the application's early background work in separate coroutines on POOL: channel lookup,
 * network setup, image loader setup in the main process only, and environment settings with cached
 * navigation data. An HTTP response cache is then installed on the calling thread. Network setup
 * registers a listener that turns connection changes into main-thread notifications, and it
 * classifies the phone by memory, caching the result in SettingFlags.
 */
package com.yy.yylite.init.task.application

import android.app.ActivityManager
import android.content.Context
import android.net.http.HttpResponseCache
import android.os.Build
import android.util.Log

import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.AppMetaDataUtil
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.network.NetworkChangeListener
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.yylite.LiteApplication
import com.yy.yylite.common.DebugLog
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel
import com.yy.yylite.startup.KeyLog

import java.io.File

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import org.jetbrains.anko.coroutines.experimental.POOL

import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.InitThread
import tv.athena.klog.api.KLog

/**
 * 预加载一些基础任务
 */
@AppInit(thread = InitThread.MAIN)
class AppPreLoadTask : InitTask<LiteApplication>() {

    override fun getTaskName(): String {
        return "AppPreLoadTask"
    }

    /**
     * Returns right after launching; the unstored Deferreds are never awaited, so their results
     * and any exception stay inside them, and they may still be running when installHttpCache
     * runs.
     */
    override fun execute(target: LiteApplication) {
        // 获取渠道
        GlobalScope.async(POOL) {
            AppMetaDataUtil.getChannelID(target)
        }

        // 初始化网络
        GlobalScope.async(POOL) {
            initNetwork(target)
        }

        // 只是主进程中进行
        if (RuntimeContext.sIsMainProcess) {
            // 初始化ImageLoader
            imageLoaderState = GlobalScope.async(POOL) {
                KeyLog.startUpLazy.start("initImageloader init")
                initImageLoader()
                KeyLog.startUpLazy.end("initImageloader init")
            }
        }

        // 导航，环境变量设置
        GlobalScope.async(POOL) {
            val start = System.currentTimeMillis()
            EnvSettings.instance().init()
            loadNavCache()
            val end = System.currentTimeMillis()
            end - start
        }

        installHttpCache(target)
    }

    private fun installHttpCache(application: LiteApplication) {
        try {
            // 128 * 1024 * 1024 = 134217728 bytes, computed in Int and widened to Long; the cache
            // sits in an "svga" folder under cacheDir, and an install failure is only logged.
            val cacheSize: Long = 128 * 1024 * 1024
            val cacheDir = File(application.cacheDir, "svga")
            HttpResponseCache.install(cacheDir, cacheSize)
        } catch (e: Exception) {
            KLog.e("AppPreLoadTask", "HttpResponseCache.install error", e)
        }
    }

    @DebugLog
    private fun initNetwork(application: LiteApplication): Long {
        val start = System.currentTimeMillis()

        NetworkUtils.init(application)
        NetworkUtils.addNetworkChangeListener(object : NetworkChangeListener {
            override fun onChange(type: Int) {
                onNetworkChanged(type)
            }
        })
        loadPhoneSettings()
        Log.i("AppPreLoadTask", String.format("packgename:%s CurProcessName %s sIsDebuggable %d phoneType %d",
                RuntimeContext.sPackageName, RuntimeContext.sCurProcessName,
                if (RuntimeContext.sIsDebuggable) 1 else 0, RuntimeContext.getPhoneType()))

        val end = System.currentTimeMillis()
        return end - start
    }


    fun onNetworkChanged(type: Int) {
        // The notification is built and posted on the main thread, carrying the network type in
        // intArg, whatever thread the listener calls from.
        YYTaskExecutor.postToMainThread(Runnable {
            val notification = Notification.obtain(NotificationDef.NETWORK_STATE_CHANGED)
            notification.intArg = type
            NotificationCenter.getInstance().post(notification)
        })

    }

    /**
     * 记录手机性能
     */
    private fun loadPhoneSettings() {
        // With both keys stored, the cached values apply at once and detection is re-run through
        // YYTaskExecutor with 300000 (60 * 5000) as the second argument; otherwise detection runs
        // immediately on this thread.
        if (SettingFlags.containKey("phoneType") && SettingFlags.containKey("phonesuperlow")) {
            RuntimeContext.sPhoneType = SettingFlags.getIntValue("phoneType")
            RuntimeContext.sPhoneSuperLow = SettingFlags.getBoolean("phonesuperlow", false)
            YYTaskExecutor.execute(object : Runnable {
                override fun run() {
                    detectPhoneType()
                }
            }, (60 * 5000).toLong())
        } else {
            detectPhoneType()
        }
    }

    private fun detectPhoneType() {
        val activityMgr = RuntimeContext.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memo = ActivityManager.MemoryInfo()
        activityMgr.getMemoryInfo(memo)

        try {
            // Memory above 1 GiB on Lollipop or later is ranked: up to 1.5 GiB is type 1, up to
            // 3.3 GiB (1.5 * 2.2) or any device on exactly Lollipop is type 2, and above that is
            // type 3, so 2 GiB on a newer release gives 2. Other devices get type 1 and are marked
            // super low, while in the ranked branch sPhoneSuperLow keeps its earlier value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && memo.totalMem > 1024 * 1024 * 1024) {
                if (memo.totalMem <= 1024L * 1024 * 1024 * 3 / 2) {
                    RuntimeContext.sPhoneType = 1
                } else if (memo.totalMem <= 1024 * 1024 * 1024 * 1.5f * 2.2f ||
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    RuntimeContext.sPhoneType = 2
                } else {
                    RuntimeContext.sPhoneType = 3
                }
            } else {
                RuntimeContext.sPhoneType = 1
                RuntimeContext.sPhoneSuperLow = true
            }

            // Both results are written back so the next start can take the cached branch in
            // loadPhoneSettings.
            SettingFlags.setBoolean("phonesuperlow", RuntimeContext.sPhoneSuperLow)
            SettingFlags.setIntValue("phoneType", RuntimeContext.sPhoneType)
        } catch (e: Exception) {
            MLog.error("MyApplication", e)
        }

    }

    private fun initImageLoader(): Long {
        val start = System.currentTimeMillis()

        ImageLoader.init(-1, -1)

        val end = System.currentTimeMillis()
        return end - start

    }

    @DebugLog
    private fun loadNavCache(): Long {
        val start = System.currentTimeMillis()
        if (RuntimeContext.sIsMainProcess) {
            // Cached navigation is read only in the main process and never on the first start
            // after installation.
            if (!RuntimeContext.isStartAtFirstInstalled()) {
                HomeLivingNavsModel.INSTANCE.readNavFromCache(UrlSettings.LIVING_NAV_INFO)
            }
        }
        val end = System.currentTimeMillis()
        return end - start
    }

    companion object {
        /**
         * Assigned only in the main process; reading it in another process, or before execute
         * runs, throws UninitializedPropertyAccessException.
         */
        internal lateinit var imageLoaderState: Deferred<*>
    }

}
