/*
 * Decides when to show the splash screen again. It records when the app goes to the background
 * and, on return to the foreground, shows the splash if enough time has passed. The foreground
 * observer is registered in the object's init block, so tracking starts only once SplashManager is
 * first accessed. The background timestamp also starts at that moment.
 */
package com.yy.yylite.module.homepage.splash

import android.app.Activity
import android.content.pm.ActivityInfo
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.yylite.BaseApplication
import com.yy.yylite.unifyconfig.UnifyConfigRepository

/**
 * 启动图管理类
 */
object SplashManager {

    private const val TAG = "SplashManager"

    //上次退到后台的时间
    private var lastBackgroundChangeTime = System.currentTimeMillis()

    init {
        // observeForever has no lifecycle owner, so this observer stays registered for as long as
        // the process lives; null values are skipped.
        BaseApplication.isAppOnForeground.observeForever { it?.let { onForegroundChange(it) } }
    }

    fun showSplashView() {
        KLog.i(TAG) {
            "showSplashView"
        }
        SplashAdStatis.reportSplashEvent(SplashAdStatis.STATIS_SPLASH_START)
        //优先尝试展示sdk splash
        if (MiddleWareSdkSplashController.isOnlySdkSplashEnable()) {
            showSdkSplash()
        } else {
            showSdkSplash()
        }
    }

    /**
     * 展示 中间件广告 splash
     */
    private fun showSdkSplash() {
        MiddleWareSdkSplashController(AppBaseEnv.getAppBaseEnv() as BaseEnv).showSplash()
    }

    /**
     * 前后台切换回调
     */
    internal fun onForegroundChange(isAppOnForeground: Boolean) {
        if (isAppOnForeground) {
            val displayAdInterval = UnifyConfigRepository.getDisplayAdTimeInterval()
            //间隔小于0时不展示任何splash
            if (displayAdInterval < 0) {
                return
            }
            //横屏模式不显示启动图
            val context = AppBaseEnv.getAppBaseEnv().getContext()
            if (context is Activity) {
                if (context.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return
                }
            }
            //上次退到后台的时间为0时不做处理
            if (lastBackgroundChangeTime == 0L) {
                return
            }
            //距上次退到后台超过配置的间隔（秒），则显示启动图
            if (System.currentTimeMillis() - lastBackgroundChangeTime > displayAdInterval * 1000) {
                showSplashView()
            }
        } else {
            // Going to the background only stamps the time; the next foreground change measures
            // against this value.
            lastBackgroundChangeTime = System.currentTimeMillis()
        }
    }
}
