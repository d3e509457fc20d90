package com.yy.yylite.commonbase.crash

import com.yy.base.env.RuntimeContext
import com.yy.yylite.commonbase.hiido.HiidoStatisInit
import com.yy.yylite.crash.CrashSdkHelper

/**
 * The app's way into crash reporting: the values reports carry, the two init stages and the test
 * crashes of the environment settings. The work is CrashSdkHelper's.
 */
object CrashSdk {

    fun setVersionName(versionName: String) {
        CrashSdkHelper.INSTANCE.setVersionName(versionName)
    }

    fun setAccessibilityEnabled(enabled: Boolean) {
        CrashSdkHelper.INSTANCE.setAccessibilityEnabled(enabled)
    }

    /**
     * Installs the crash handler and starts the reporting of the app, under [appId] (the app's own
     * id when none is given, e.g. for another process); [doInitLazy] says whether the second stage
     * follows later (lazyInitCrashSdk) rather than now.
     */
    @JvmOverloads
    fun init(doInitLazy: Boolean, appId: String? = null) {
        val context = RuntimeContext.sApplicationContext ?: return
        CrashSdkHelper.INSTANCE.initCrashSdk(context, appId ?: (RuntimeContext.sAppid ?: ""), HiidoStatisInit.uid, doInitLazy)
        if (!doInitLazy) {
            CrashSdkHelper.INSTANCE.lazyInitCrashSdk()
        }
    }

    fun lazyInitCrashSdk() {
        CrashSdkHelper.INSTANCE.lazyInitCrashSdk()
    }

    fun setUid(uid: Long) {
        CrashSdkHelper.INSTANCE.setUid(uid)
    }

    fun setGUid(guid: String) {
        CrashSdkHelper.INSTANCE.setGUid(guid)
    }

    fun testJavaCrash() {
        CrashSdkHelper.INSTANCE.testJavaCrash()
    }

    fun testNativeCrash() {
        CrashSdkHelper.INSTANCE.testNativeCrash()
    }
}
