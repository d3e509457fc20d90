/*
 * Singleton LiveEnv created lazily from the first Activity passed in, holding a Dispatcher,
 * DeviceManager and DialogManager. getAppBaseEnv throws until getAppBaseEnvInstace has built it,
 * and setContext rebuilds the device and dialog managers for a new Activity while keeping the
 * Dispatcher.
 */
package com.yy.lite.bizapiwrapper.appbase

import android.app.Activity
import com.yy.base.logger.KLog
import com.yy.framework.core.Dispatcher
import com.yy.framework.core.ui.DeviceManager
import com.yy.lite.bizapiwrapper.appbase.service.LiveEnv
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager

class AppBaseEnv private constructor(context: Activity) : LiveEnv(context) {


    init {
        mContext = context
        mDispatcher = Dispatcher()
        mDeviceMgr = DeviceManager(context)
        dialogManager = DialogManager(context)
        KLog.e("ZHOUMING") { "AppBaseEnv INIT" }
    }

    fun setContext(context: Activity) {
        super.setContext(context)
        mDeviceMgr = DeviceManager(context)
        dialogManager = DialogManager(context)
        KLog.e("ZHOUMING") { "AppBaseEnv setContext" }
    }

    companion object {
        @Volatile
        private var appBaseEnvInstance: AppBaseEnv? = null

        /**
         * The context is used only on the first call; later calls return the existing instance and
         * ignore it.
         */
        fun getAppBaseEnvInstace(context: Activity): AppBaseEnv {
            if (appBaseEnvInstance == null) {
                synchronized(AppBaseEnv::class) {
                    // This second check inside the lock stops two threads that both passed the
                    // first check from each building an instance.
                    if (appBaseEnvInstance == null) {
                        appBaseEnvInstance = AppBaseEnv(context)
                    }
                }
            }
            return appBaseEnvInstance!!
        }

        fun getAppBaseEnv(): AppBaseEnv {
            if (appBaseEnvInstance == null) {
                throw RuntimeException("AppBaseEnv未初始化")
            }
            return appBaseEnvInstance!!
        }
    }
}
