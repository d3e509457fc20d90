package satellite.yy.com

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Process
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.View
import satellite.yy.com.data.AppInfo
import satellite.yy.com.data.EventTypes
import satellite.yy.com.data.TrackEvent
import satellite.yy.com.device.TrackEventListener
import satellite.yy.com.lifecycle.SatelliteActivityLifecycle
import satellite.yy.com.lifecycle.SatelliteAppInfo
import satellite.yy.com.util.DeviceInfoFacade
import satellite.yy.log.ILogAdapter
import satellite.yy.log.Logger

/**
 * Tracks what the user sees and taps (pages, fragments, clicks, scrolls, foreground changes) as
 * [TrackEvent]s, numbered in order, and hands each to the host's [TrackEventListener].
 */
object Satellite {
    private const val TAG = "Satellite"

    private var appInfo: SatelliteAppInfo? = null
    private var listener: TrackEventListener? = null
    private var deviceInfo: DeviceInfoFacade? = null
    private var cpuGet = false
    private var seqNo = 0
    private var initTime = 0L
    /** The page (activity or fragment) shown now; clicks are counted on it. */
    private var currentPage: TrackEvent? = null
    private val enterEvents = HashMap<String, TrackEvent>()

    /**
     * Starts tracking for the app: a non-zero [cpuGet] also samples the CPU use into each event's
     * header; [firstSeqNo] is the number the first event gets. A second call for the same app does
     * nothing; a call for another app (a new application object) starts over with it.
     */
    @JvmStatic
    fun init(app: SatelliteAppInfo, cpuGet: Int, firstSeqNo: Int) {
        synchronized(this) {
            if (appInfo === app) {
                Logger.info(TAG, "init again, ignored")
                return
            }
            appInfo = app
            this.cpuGet = cpuGet != 0
            seqNo = firstSeqNo
            initTime = SystemClock.elapsedRealtime()
            listener = app.reportData()
            currentPage = null
            enterEvents.clear()
            AppInfo.setup(app)
        }
        app.registerActivityLifecycleCallbacks(SatelliteActivityLifecycle())
        report(TrackEvent(EventTypes.APP_INIT))
    }

    @JvmStatic
    fun setDynamicInfoDelegate(delegate: DeviceInfoFacade?) {
        deviceInfo = delegate
    }

    @JvmStatic
    fun setLoggerAdapter(adapter: ILogAdapter?) {
        Logger.setAdapter(adapter)
    }

    fun isCpuGet(): Boolean = cpuGet

    fun onForeground() {
        report(TrackEvent(EventTypes.FOREGROUND))
    }

    fun onBackground() {
        report(TrackEvent(EventTypes.BACKGROUND))
    }

    /** An activity is shown ([enter]) or leaves the screen. */
    fun trackPage(activity: Activity?, enter: Boolean) {
        activity ?: return
        trackPageEvent(TrackEvent(activity, enter), "a:" + activity.javaClass.name, enter)
    }

    /** A fragment is shown ([enter]) or hidden. */
    @JvmStatic
    fun trackContent(fragment: androidx.fragment.app.Fragment?, enter: Boolean) {
        if (fragment?.activity == null) return
        trackPageEvent(TrackEvent(fragment, enter), "f:" + fragment.javaClass.name, enter)
    }

    /** A view was clicked; [extend] adds the caller's fields. */
    @JvmStatic
    fun trackView(view: View?, extend: Map<String, String>?) {
        view ?: return
        val event = TrackEvent(EventTypes.VIEW_CLICK)
        val name = resName(view)
        event.setResName(name)
        event.setEventId(name)
        trackOnPage(event, extend)
    }

    /** A view that is a page of its own (e.g. a tab) was shown, with the caller's fields. */
    @JvmStatic
    fun trackViewPage(view: View?, extend: Map<String, String>?) {
        view ?: return
        val event = TrackEvent(EventTypes.CUSTOM)
        val name = resName(view)
        event.setResName(name)
        event.setEventId(name)
        trackOnPage(event, extend)
    }

    /** A view was scrolled; [trackType] is the event type (one of [EventTypes]). */
    @JvmStatic
    fun trackScroll(view: View?, trackType: Int, extend: Map<String, String>?) {
        view ?: return
        val event = TrackEvent(trackType)
        event.setResName(resName(view))
        trackOnPage(event, extend)
    }

    private fun trackOnPage(event: TrackEvent, extend: Map<String, String>?) {
        if (extend != null) {
            event.setExtend(HashMap(extend))
        }
        currentPage?.let { event.mergeFrom(it) }
        report(event)
    }

    private fun trackPageEvent(event: TrackEvent, key: String, enter: Boolean) {
        synchronized(this) {
            if (enter) {
                enterEvents[key] = event
                currentPage = event
            } else {
                enterEvents.remove(key)?.let { event.computeDuration(it) }
            }
        }
        report(event)
    }

    private fun resName(view: View): String {
        if (view.id != View.NO_ID) {
            try {
                return view.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                // an id made in code has no name
            }
        }
        return view.javaClass.simpleName
    }

    private fun report(event: TrackEvent) {
        val target: TrackEventListener?
        synchronized(this) {
            if (appInfo == null) {
                return
            }
            event.setSeqNo(seqNo++)
            event.setRelativeTime(SystemClock.elapsedRealtime() - initTime)
            target = listener
        }
        try {
            event.setSystemInfo(deviceInfo ?: SystemDeviceInfo(appInfo!!.applicationContext))
            Logger.debug(TAG, "track " + EventTypes.describeType(event.traceType) + " " + event)
            target?.onEvent(event)
        } catch (e: Exception) {
            Logger.error(TAG, "report failed: $e")
        }
    }

    /** The device state read from the system. */
    private class SystemDeviceInfo(private val context: Context) : DeviceInfoFacade {
        override fun getBatteryLevel(): String {
            val intent: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
            return if (level < 0 || scale <= 0) "" else (level * 100 / scale).toString()
        }

        override fun getCpuUsage(): String {
            val elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
            if (elapsed <= 0) return ""
            return (Process.getElapsedCpuTime() * 100 / elapsed).toString()
        }

        override fun getOperator(): String {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            return tm?.networkOperatorName ?: ""
        }

        override fun getMemoryUsage(): String {
            val rt = Runtime.getRuntime()
            return ((rt.totalMemory() - rt.freeMemory()) / 1024).toString()
        }
    }
}
