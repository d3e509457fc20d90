/*
 * Backs the settings window. It reads switch states from SettingFlags and the subscribe service,
 * writes user changes back, and routes navigation through RouterServiceManager services, skipping
 * any that are absent. Between onViewCreated and onDestroyView it listens to login status and to
 * EventIds2.idNineteenth, and each of these refreshes the push notice switch through the view.
 * Cache cleaning runs off the main thread and reports back on it.
 */
package com.yy.yylite.module.setting

import android.widget.Toast
import com.bumptech.glide.Glide
import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageLoader
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.BasicFileUtils
import com.yy.base.utils.FileStorageUtils
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.player.CacheDirManager
import tv.athena.live.streamaudience.audience.AudienceManager
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TAG = "SettingWindowPresenter"

class SettingWindowPresenter(baseEnv: BaseEnv)
    : LiteMvpPresenter<ISettingWindow>(baseEnv), LoginStatusObserver {

    private var isParentsModeOpen = false

    private var isPushNoticeOpen = true

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super<LoginStatusObserver>.onLoginFailed(failStatus)
    }

    /**
     * Reports open when logged out or when no subscribe service is registered. Only a logged-in
     * user with a service gets the stored switch value.
     */
    fun isPushNoticeOpen(): Boolean {
        val isLogin = LoginUtil.isLogined()
        var isOpenStatus = true
        if (isLogin) {
            val subscribeService = RouterServiceManager.subscribeService
            if (subscribeService != null) {
                isOpenStatus = subscribeService.pushNoticeSwitch
            }
        }
        return isOpenStatus
    }

    fun getLiveVoiceSwitch(): Boolean {
        // Reads the same flag that saveLiveVoiceSwitch writes, and defaults to on when it was
        // never saved.
        val isVoice = SettingFlags.getBoolean(
            "SETTING_LIVE_VOICE_BACKGROUND",
            true
        )
        return isVoice
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Registers for login changes and push notice notifications, and onDestroyView removes
        // both, so updates reach the view only while it exists.
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().registerObserver(EventIds2.idNineteenth, this)
    }

    override fun onDestroyView() {
        LoginStatusSubscriber.unregisterObserver(this)
        NotificationCenter.getInstance().unregisterObserver(EventIds2.idNineteenth, this)
    }

    fun logout() {
        val loginService = RouterServiceManager.loginService
        loginService?.logout()
        // Logout is requested first, and the move to the recent-login window is then launched on
        // the UI dispatcher.
        GlobalScope.launch(CoroutinesTask.UI) {
            RouterServiceManager.navigationService?.gotoRecentLoginWindow()
        }
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        if (notification.id == EventIds2.idNineteenth) {
            // Re-reads the switch state on each such notification rather than using a cached
            // value.
            mView.updatePushNotice(isPushNoticeOpen())
        }
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        mView.updatePushNotice(isPushNoticeOpen())
    }

    /**
     * After logout or kick-off the switch shows off directly, without asking the subscribe
     * service.
     */
    override fun onLogout() {
        mView.updatePushNotice(false)
    }

    override fun onKickoff() {
        mView.updatePushNotice(false)
    }

    fun gotoLogin() {
        val loginService = RouterServiceManager.navigationService
        loginService?.gotoLoginWindow()
    }

    fun gotoWeb(url: String) {
        val webService = RouterServiceManager.webService
        webService?.loadUrl(url, "")
    }

    fun gotoSafeCenter() {
        RouterServiceManager.navigationService?.gotoSafeCenter()
    }

    fun gotoEnvSettingsWindow() {
        RouterServiceManager.navigationService?.gotoEnvSettings()
    }

    fun cleanCache() {
        // Disk work runs on a YYTaskExecutor background thread, where Glide requires
        // clearDiskCache to be called. clearMemory and the toast are posted to the main thread,
        // which Glide requires for clearMemory.
        YYTaskExecutor.execute(object: Runnable{
            override fun run() {
                ImageLoader.clearDiskCache()
                val externalCache = FileStorageUtils.getInstance().getDir(false, "tmp")
                // Only the temp subfolder of the tmp directory is removed, while the next step
                // deletes the whole saved directory.
                BasicFileUtils.removeDir(externalCache.absolutePath + File.separator + "temp")
                val imageCache =FileStorageUtils.getInstance().getDir(false, "saved")
                BasicFileUtils.removeDir(imageCache.absolutePath)
                Glide.get(RuntimeContext.sApplicationContext).clearDiskCache()
                RouterServiceManager.liteWebService?.clearCache(mContext)
                CacheDirManager().clearAllCaches()
                YYTaskExecutor.postToMainThread(object :Runnable{
                    override fun run() {
                        Glide.get(RuntimeContext.sApplicationContext).clearMemory()
                        ToastUtils.showToast(
                            RuntimeContext.sApplicationContext,
                            R.string.str_clean_cache_success,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
            }

        })

    }

    fun gotoUpgradeWindow() {
        // The statistics event is sent before navigating, even when no navigation service is
        // available.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("51401")
                .label("0001")
        )
        RouterServiceManager.navigationService?.gotoAbout()
    }

    /**
     * 保存直播语音状态
     */
    fun onLiveVoiceChange(isOpen: Boolean) {
        saveLiveVoiceSwitch(isOpen)
    }

    fun updateH264DecodeConfig(b : Boolean) {
        // Sets the decoder flag on AudienceManager first, then asks the async video service, if
        // present, to pick up the new config.
        AudienceManager.getInstance().enableH264HwDecode(b)
        RouterServiceManager.asyncVideoService?.updateH264DecodeConfig()
    }

    private fun saveLiveVoiceSwitch(isOpen: Boolean) {
        SettingFlags.setBoolean(
            "SETTING_LIVE_VOICE_BACKGROUND",
            isOpen
        )
    }

    fun onPushNoticeChange(isOpen: Boolean) {
        RouterServiceManager.subscribeService?.setPushNoticeState(isOpen)
    }

    fun isParentsModeOpen() = false

    fun onShow() {

    }

}
