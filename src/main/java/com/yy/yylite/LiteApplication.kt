/*
 * Runs process start-up in a fixed order and supplies app details to the Satellite and plugin
 * libraries. attachBaseContext registers the app with ProcessEnv and installs MultiDex before
 * onCreate. onCreate starts timing and runs the base-environment, ARouter and lite API setup. In
 * the main process it then stops if crashes are frequent. Otherwise it goes on to storage and
 * permission setup, the main-process startup and Satellite tasks, and plugin and GSLB setup.
 * Satellite events reach HiidoSDK through TrackEventReporter, and getHostApi caches the plugin
 * host API.
 */
package com.yy.yylite

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.multidex.MultiDex
import com.duowan.gamecenter.pluginlib.PluginManager2
import com.duowan.gamecenter.pluginlib.transport.host.HostApi
import com.duowan.gamecenter.pluginlib.transport.host.HostApiProvider
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.FileStorageUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo
import com.yy.lite.bizapiwrapper.yylite.BaseApplication
import com.yy.yylite.common.DebugLog
import com.yy.yylite.crash.CrashFrequencyChecker
import com.yy.yylite.init.task.InitTimeStatics
import com.yy.yylite.init.task.application.AppBaseEnvInitTask
import com.yy.yylite.init.task.application.ARouterInitTask
import com.yy.yylite.init.task.application.GslbSdkInitTask
import com.yy.yylite.init.task.application.LiteApiInitTask
import com.yy.yylite.init.task.application.PermissionInitTask
import com.yy.yylite.init.task.startupfinish.SmallInitTask
import com.yy.yylite.module.gamecenter.GameCenterHelper
import com.yy.yylite.player.statics.EagleEyesTimeStatHelper
import java.util.TreeMap
import satellite.yy.com.Satellite
import satellite.yy.com.device.TrackEventListener
import satellite.yy.com.data.TrackEvent
import satellite.yy.com.lifecycle.SatelliteAppInfo
import tv.athena.init.env.ProcessEnv

class LiteApplication : BaseApplication(), HostApiProvider, SatelliteAppInfo {

    /**
     * Filled by getHostApi and stays null until GameCenterHelper.hostApi gives a non-null value.
     */
    var mHostApi: HostApi? = null


    @DebugLog
    override fun onCreate() {
        InitTimeStatics.markStart()
        EagleEyesTimeStatHelper.markAppStart()
        val startTime = System.currentTimeMillis()
        Log.i(AppLogTags.getTag(), "onCreate start")
        super.onCreate()
        AppBaseEnvInitTask().initialize(this)
        ARouterInitTask().initialize(this)
        disableHiddenApiWarning()
        LiteApiInitTask().init(this)
        // Non-main processes skip this check and always continue; the setup steps above run even
        // when the main process returns here.
        if (RuntimeContext.sIsMainProcess && CrashFrequencyChecker.getInstance().isCrashFrequent(this)) {
            Log.i(AppLogTags.getTag(), "crash too many times, return")
            return
        }
        FileStorageUtils.getInstance().setAppContext(this)
        PermissionInitTask.initialize(this)
        if (RuntimeContext.sIsMainProcess) {
            SmallInitTask().startAfterPermission(this)
            // Satellite is set up only in the main process, with its dynamic info and log output
            // routed through this app's adapters.
            Satellite.init(this, 0, 0)
            Satellite.setDynamicInfoDelegate(SatelliteDynamicInfo(this))
            Satellite.setLoggerAdapter(LogAdapter())
        }

        PluginManager2.init(this)
        GslbSdkInitTask().init(this)

        val wasteTime = System.currentTimeMillis() - startTime
        Log.i(AppLogTags.getTag(), "onCreate End cost time = $wasteTime")
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // ProcessEnv.app is set first; MultiDex.install must finish before any class from a
        // secondary dex file is loaded.
        ProcessEnv.app = this
        MultiDex.install(this)
    }

    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
        // Only the ARouter cache file goes to the platform implementation; every other name and
        // mode pass through SharedPreferencesUtils.
        if ("SP_AROUTER_CACHE" == name) {
            return super.getSharedPreferences(name, mode)
        }
        return SharedPreferencesUtils.getSharedPreferences(this, name, mode)
    }

    class TrackEventReporter : TrackEventListener {
        override fun onEvent(event: TrackEvent?) {
            KLog.d(AppLogTags.getTag()) { "onTrackEventUpload: " + event?.toMap() }
            val statisEvent = StatisEventMapper()
            // Needs a non-null event whose map is a TreeMap, or the !! or the cast throws; the
            // data is reported under the mbsatellite key.
            statisEvent.putEventData(event!!.toMap() as TreeMap<String, String>)
            HiidoSDK.instance().reportContent("mbsatellite", statisEvent)
        }

    }

    private fun disableHiddenApiWarning() {
        // Versions before Android P return at once and never reach the reflection below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        MLog.info(AppLogTags.getTag(), "closeAndroidPDialog")
        try {
            // Makes the String constructor of PackageParser.Package accessible; a failure is only
            // logged and does not stop the second step.
            val pLoadMethod = Class.forName("android.content.pm.PackageParser\$Package")
                .getDeclaredConstructor(String::class.java)
            pLoadMethod.isAccessible = true
        } catch (e: Throwable) {
            MLog.error(AppLogTags.getTag(), e)
        }
        try {
            val clazz: Class<*> = Class.forName("android.app.ActivityThread")
            val activityThreadMethod = clazz.getDeclaredMethod("currentActivityThread")
            activityThreadMethod.isAccessible = true
            val activityThread = activityThreadMethod.invoke(null)
            // Setting mHiddenApiWarningShown on the current ActivityThread marks the warning as
            // already shown for this process.
            val hiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown")
            hiddenApiWarningShown.isAccessible = true
            hiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Throwable) {
            MLog.error(AppLogTags.getTag(), e)
        }
    }

    override fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    override fun getAppUserId(): Long {
        return LoginUtil.lastLoginUid
    }

    override fun getAppVer(): String {
        return "5.9.3"
    }

    override fun reportData(): TrackEventListener {
        return TrackEventReporter()
    }

    override fun getHostApi(): HostApi? {
        // A null from GameCenterHelper is not kept, so the lookup runs again on the next call.
        if (mHostApi == null) {
            mHostApi = GameCenterHelper.hostApi
        }
        return mHostApi
    }

    override fun getAppDeviceId(): String? {
        return SensitiveInfo.imei
    }
}
