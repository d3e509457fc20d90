/*
 * Hosts the app's main screen and hands most activity events to an ActivityEventCallback proxy.
 * onCreate strips saved fragment state and calls super. It then picks the proxy: if
 * CrashFrequencyChecker reports frequent crashes it shows an exit dialog and uses
 * NoOpActivityEventCallback, otherwise AppActivityDelegate. Lifecycle, back, key, intent and
 * activity-result callbacks report Hiido events and then forward to that proxy. mProxy is a
 * lateinit assigned only in onCreate, so any forwarding override reached earlier throws
 * UninitializedPropertyAccessException.
 */
package com.yy.yylite

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.yy.android.small.util.ReflectAccelerator
import com.yy.appbase.util.checkPhoneInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.EventIds2
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.dialog.OkDialog
import com.yy.infrastructure.fragment.StatusBarFragment
import com.yy.lite.bizapiwrapper.yylite.BaseActivity
import com.yy.yylite.app.permission.PermissionResultCallback
import com.yy.yylite.app.permission.PermissionWrapper
import com.yy.yylite.common.DebugLog
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.crash.CrashFrequencyChecker
import com.yy.yylite.module.yyuri.DeepLinkUriHandler
import com.yy.yylite.player.statics.EagleEyesTimeStatHelper
import com.yy.yylite.startup.ActivityEventCallback
import com.yy.yylite.startup.AppActivityDelegate
import com.yy.yylite.startup.KeyEventDispatcher
import com.yy.yylite.startup.NoOpActivityEventCallback

class MainActivity : BaseActivity() {

    companion object {

        /**
         * Holds the most recently created MainActivity, assigned in onCreate. Reading it before
         * any onCreate throws because it is lateinit, and the reference outlives the activity,
         * hence the lint suppression.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var sInstance: FragmentActivity
    }

    /**
     * Created lazily on first use, in onResume or onRequestPermissionsResult, and bound to this
     * activity.
     */
    private val mPermissionWrapper: PermissionResultCallback by lazy { PermissionWrapper(this).useSettingManager() }
    private lateinit var mProxy: ActivityEventCallback

    /**
     * Set true in onSaveInstanceState and reset in onResume and onDestroy. In this class it is
     * read only by the back-press log.
     */
    @Volatile
    private var isInstanceStateSaved = false

    override fun getNavHostId(): Int {
        return R.id.nav_host_fragment
    }

    @DebugLog
    override fun onCreate(savedInstanceState: Bundle?) {
        // Recorded before super.onCreate, so the timestamp also covers the base class setup.
        RuntimeContext.sMainActivityStartTime = System.currentTimeMillis()
        StatusBarFragment.sSingleActivity = this
        // This must run before super.onCreate, because that call is where FragmentActivity
        // restores fragments from the bundle. Removing the keys afterwards would have no effect.
        clearFragmentsState(savedInstanceState)
        // Any Throwable from the base onCreate is logged and swallowed, so the proxy is still
        // built even if base setup failed.
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Throwable) {
            KLog.e("MainActivity") { "MainActivity: super.onCreate error, $e" }
        }

        KLog.i("MainActivity") { "MainActivity onCreate start" }
        EagleEyesTimeStatHelper.markHomeStart()
        sInstance = this

        // Choosing the proxy may show the crash dialog as a side effect. The launch intent below
        // goes to whichever proxy was chosen.
        mProxy = selectProxy()
        val launchIntent = intent
        // Deep links in the launch intent are not parsed here. onResume handles them while startup
        // is still unfinished.
        mProxy.onNewIntent(launchIntent)
        disableAutofill(window)

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56001").label("0001"))

        checkPhoneInfo(this)

        KLog.i("MainActivity") { "MainActivity onCreate end" }
    }

    // Drops saved fragment state so fragments are not restored on recreation.
    private fun clearFragmentsState(bundle: Bundle?) {
        KLog.i("MainActivity") { "savedInstanceState: $bundle" }
        if (bundle != null) {
            // Both the support-library key and the framework key are removed, so neither fragment
            // manager finds saved state.
            bundle.remove("android:support:fragments")
            bundle.remove("android:fragments")
            KLog.i("MainActivity") { "savedInstanceState cleaned: $bundle" }
        }
    }

    // Falls back to a no-op proxy when the app has been crashing too often.
    @SuppressLint("RestrictedApi")
    private fun selectProxy(): ActivityEventCallback {
        // crashFrequencyCheckDialog returns the checker's flag, and when it is true it has already
        // queued the exit dialog.
        val proxy: ActivityEventCallback = if (crashFrequencyCheckDialog()) {
            NoOpActivityEventCallback()
        } else {
            AppActivityDelegate(this as MainActivity)
        }
        KLog.i("MainActivity") { "selectProxy proxy = $proxy" }
        return proxy
    }

    override fun onRestart() {
        KLog.i("MainActivity") { "onRestart" }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56001").label("0002"))
        super.onRestart()
    }

    override fun onResume() {
        KLog.i("MainActivity") { "onResume" }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56001").label("0005"))
        super.onResume()
        // This runs only until RuntimeContext.sIsAppStartFinished becomes true, so later resumes
        // do not re-handle the same launch intent. Intents that arrive later go through
        // onNewIntent instead.
        if (!RuntimeContext.sIsAppStartFinished) {
            handleDeepLink(intent)
        }
        mProxy.onDestroy()
        isInstanceStateSaved = false
        EagleEyesTimeStatHelper.onHomeIdle()
        if (mPermissionWrapper.isPermissionGranted()) {
            KLog.i("MainActivity") { "needToRequestPermissionFromSetting " }
        }
    }

    private fun handleDeepLink(intent: Intent?) {
        if (intent != null) {
            val uri = intent.data
            // The extension equals accepts a null receiver. A null scheme gives false,
            // "YYLITEMOBILE" matches, and "https" does not.
            if (uri != null && uri.scheme.equals("yylitemobile", ignoreCase = true)) {
                // A fresh handler is created for each matching URI.
                val deepLinkHandler = DeepLinkUriHandler()
                deepLinkHandler.handleUri(uri)
            }
        }
    }


    override fun onPause() {
        KLog.i("MainActivity") { "onPause" }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56001").label("0003"))
        mProxy.onPause()
        super.onPause()
    }


    override fun onStop() {
        KLog.i("MainActivity") { "onStop" }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56001").label("0004"))
        super.onStop()
        mProxy.onStart()
    }

    // Back handling is left entirely to the proxy.
    override fun onBackPressed() {
        MLog.error("MainActivity", "onBackPressed() SaveInstanceState$isInstanceStateSaved")
        // super.onBackPressed is never called, so the activity finishes on back only if the proxy
        // does it.
        mProxy.onBackPressed()
    }


    override fun onDestroy() {
        KLog.i("MainActivity") { "onDestroy" }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56001").label("0006"))
        isInstanceStateSaved = false
        super.onDestroy()
        mProxy.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, which lets FragmentActivity route results to its fragments before the
        // proxy sees them.
        mProxy.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        KLog.i("MainActivity") { "onNewIntent" }

        // The deep link is handled before the proxy receives the intent.
        handleDeepLink(intent)
        mProxy.onIntentReceived(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        ReflectAccelerator.updateResource(application)
        super.onConfigurationChanged(newConfig)
        // After the base handling, every NotificationCenter listener for EventIds2.idFourth is
        // told about the configuration change.
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(EventIds2.idFourth))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isInstanceStateSaved = true
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // KeyEventDispatcher gets the first chance at the event. If it consumes the event, neither
        // the proxy nor super sees it. Otherwise the || short-circuit calls super only when the
        // proxy returns false.
        if (KeyEventDispatcher.dispatchKeyEvent(event)) {
            return true
        }
        return mProxy.onKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    @DebugLog
    @SuppressLint("RestrictedApi")
    private fun crashFrequencyCheckDialog(): Boolean {
        KLog.i("MainActivity") { "crashFrequencyCheckDialog" }
        val isCrashFrequent = CrashFrequencyChecker.getInstance().isCrashFrequent
        if (isCrashFrequent) {
            KLog.e("MainActivity") { "crashFrequencyCheckDialog showDialog" }
            // The dialog's OK button goes through ExitOnOkListener, which lowers the crash count
            // and exits the process.
            DialogLinkManager(this)
                .showDialog(
                    OkDialog(
                        "追看视频异常，暂时无法打开。请检查更新至最新版本，或咨询客户电话4000000000，值班时间：8:00-22:00",
                        false,
                        ExitOnOkListener.instance
                    )
                )
        }
        return isCrashFrequent
    }
    /**
     * Every preferences lookup from this activity, whatever its name or mode, is routed through
     * SharedPreferencesUtils instead of the platform default.
     */
    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
        return SharedPreferencesUtils.getSharedPreferences(this, name, mode)
    }

  
    
    private fun disableAutofill(window: Window) {
        // The autofill attribute exists only from API 26 (O), so on older devices this does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This excludes the decor view and all of its descendants, meaning the whole window,
            // from autofill.
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        KLog.d("PermissionWrapper") {
            "[onRequestPermissionsResult] requestCode:$requestCode,permissions:${permissions.joinToString{it}},grantResults:${grantResults.joinToString{it.toString()}}"
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The wrapper gets the result after the base class has dispatched it. If this is the first
        // access, the call also creates the wrapper.
        mPermissionWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }
}
