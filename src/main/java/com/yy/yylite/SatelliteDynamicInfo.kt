package com.yy.yylite

import android.content.Context
import android.os.BatteryManager
import android.os.Debug
import android.os.Process
import android.os.SystemClock
import com.yy.base.utils.network.NetworkUtils
import satellite.yy.com.util.DeviceInfoFacade

/**
 * The app's device state for Satellite's event headers: the battery from the battery service, the
 * process's CPU share since it started, the operator as the app names it (NetworkUtils, cached
 * after its first read), and the process's own memory (its PSS) in kB.
 */
class SatelliteDynamicInfo(context: Context) : DeviceInfoFacade {
    private val appContext: Context = context.applicationContext ?: context

    override fun getBatteryLevel(): String {
        val manager = appContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager ?: return ""
        val level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        return if (level in 0..100) level.toString() else ""
    }

    override fun getCpuUsage(): String {
        val elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        return if (elapsed <= 0) "" else (Process.getElapsedCpuTime() * 100 / elapsed).toString()
    }

    override fun getOperator(): String = NetworkUtils.getOperator(appContext) ?: ""

    override fun getMemoryUsage(): String = Debug.getPss().toString()
}
