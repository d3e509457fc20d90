/*
 * Turns on the Stetho debugging bridge in debuggable builds when the ENV_ENABLE_STETHO startup
 * preference is true, which defaults to false. The class is looked up by name and
 * initializeWithDefaults is invoked by reflection with the application as the Context, so the code
 * does not need Stetho at compile time. Any failure, including the library being absent, is caught
 * and logged, and the elapsed time is logged either way.
 */
package com.yy.yylite.init.task.application

import android.content.Context
import android.util.Log
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.yylite.LiteApplication
import com.yy.yylite.init.task.InitTask
import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.InitThread

@AppInit(thread = InitThread.MAIN)
class StethoInitTask : InitTask<LiteApplication>() {
    override fun execute(target: LiteApplication) {
        init(target as LiteApplication)
    }

    fun init(target: LiteApplication) {
        if (RuntimeContext.sIsDebuggable && isStethoEnabled()) {
            val startTime = System.currentTimeMillis()
            try {
                // Stetho is loaded by reflection so it is only needed when present
                val stethoClass = Class.forName("com.facebook.stetho.Stetho")
                val allMethods = stethoClass.getDeclaredMethod("initializeWithDefaults", Context::class.java)
                allMethods.isAccessible = true
                // The receiver is null because initializeWithDefaults is called as a static
                // method.
                allMethods.invoke(null, target)
            } catch (thr: Throwable) {
                Log.e("InitStethoTask", thr?.message)
            }

            Log.i("InitStethoTask", "debug db takes ${System.currentTimeMillis() - startTime}")
        }
    }

    private fun isStethoEnabled(): Boolean {
        return SharedPreferencesUtils.getStartUpPref().getBoolean("ENV_ENABLE_STETHO",false)
    }

    override fun getTaskName(): String {
        return "InitStethoTask"
    }
}
