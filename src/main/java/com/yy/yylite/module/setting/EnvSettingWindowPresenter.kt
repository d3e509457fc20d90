/*
 * Presenter for a debug environment-settings window. On construction it reads the current URI, SVC
 * and broadcast settings from the EnvSettings singleton into local holders and mirrors them as
 * EnvSettingType values in multiEnvSettings, which the view reads through getMultiEnvSettings.
 * onViewCreated pushes the SVC and broadcast numbers to the view, then adds one view per external
 * config. Each select callback updates its holder and writes straight through to EnvSettings, and
 * applySetting writes all three again. The remaining methods are one-shot debug actions that
 * forward to router services, preferences, files on external storage or a shell process.
 */
package com.yy.yylite.module.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast

import com.yy.android.small.plugin.Plugin
import com.yy.android.small.plugin.PluginManager
import com.yy.appbase.envsetting.ExternalEnvSettingService
import com.yy.appbase.madia.VideoCodecStore
import com.yy.appbase.service.ITopTipService
import com.yy.appbase.service.externalenvsetting.ExternalEnvSettingConfig
import com.yy.appbase.service.externalenvsetting.IExternalEnvSettingService
import com.yy.appbase.web.IWebService
import com.yy.base.env.RuntimeContext
import com.yy.base.log.KLogImpl
import com.yy.base.logger.KLog
import com.yy.base.utils.FileStorageUtils
import com.yy.base.utils.FileUtils
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.envsetting.BaseEnvSettings
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettingModel
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting
import com.yy.lite.bizapiwrapper.appbase.live.channel.ILiveMsgService
import com.yy.lite.bizapiwrapper.appbase.navigation.INavigationService
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.bizapiwrapper.yyprotocol.MobileServers
import com.yy.router.RouterPath
import com.yy.router.RouterServiceManager
import com.yy.yylite.commonbase.crash.CrashSdk
import com.yy.yylite.module.homepage.splash.MiddleWareSdkSplashController
import com.yy.yylite.plugin.SmallPreference

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.UI

class EnvSettingWindowPresenter(baseEnv: BaseEnv) :
        LiteMvpPresenter<IEnvSettingWindowView>(baseEnv), NotificationListener, IEnvSettingWindowPresenter {

    /**
     * Filled once in init from the settings read at construction; the select callbacks change the
     * holder fields below, not this object.
     */
    private val multiEnvSettings: MultiEnvSettings = MultiEnvSettings() //三个环境设置标志位
    /**
     * Assigned in init before any use; later replaced by onUriSettingSelect.
     */
    private var mUriSetting: EnvUriSetting //URI
    private val mSvcSetting: SvcSetting = SvcSetting() //SVC
    private val mSvcBroadCastSetting: SvcBroadCastSetting = SvcBroadCastSetting() //广播环境

    /**
     * The holders must be filled before setMultiEnvSettings runs, because it reads them to choose
     * each EnvSettingType.
     */
    init {
        mUriSetting = EnvSettings.instance().uriSetting
        mSvcSetting.svcSetting = EnvSettings.instance().svcSetting
        mSvcBroadCastSetting.svcBroadCastSetting = EnvSettings.instance().svcBroadCastSetting
        setMultiEnvSettings(mUriSetting, mSvcSetting, mSvcBroadCastSetting)
    }

    /**
     * Adds a view only when the routed service is the concrete ExternalEnvSettingService; any
     * other implementation or a null result adds nothing. It relies on mView being attached, which
     * holds when it is called from onViewCreated.
     */
    private fun checkExternalEnvSetting() {
        val externalEnvSettingService = RouterServiceManager.getService<IExternalEnvSettingService>(RouterPath.EXTERNALENVSETTING_SERVICE)
        if (externalEnvSettingService is ExternalEnvSettingService) {
            for (externalEnvSettingConfig: ExternalEnvSettingConfig in externalEnvSettingService.externalEnvSettingConfigList) {
                mView!!.addExternalEnvSettingView(externalEnvSettingConfig)
            }
        }
    }

    companion object {
        private const val TAG = "EnvSettingWindowPresenter"
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The view gets the numeric SVC and broadcast values as strings, not the setting
        // constants.
        mView!!.updateView(mSvcSetting.svcSettingValue.toString(), mSvcBroadCastSetting.svcBroadCastSettingValue.toString())
        checkExternalEnvSetting()
    }

    /**
     * Compares by identity against the three known constants of each kind; a value matching none
     * leaves that field of multiEnvSettings at its default.
     */
    private fun setMultiEnvSettings(envUriSetting: EnvUriSetting,
                                    svcSetting: SvcSetting,
                                    svcBroadCastSetting: SvcBroadCastSetting) {
        if (envUriSetting === EnvUriSetting.Dev) {
            multiEnvSettings.uriSetting = EnvSettingType.Dev
        } else if (envUriSetting === EnvUriSetting.Product) {
            multiEnvSettings.uriSetting = EnvSettingType.Product
        } else if (envUriSetting === EnvUriSetting.Test) {
            multiEnvSettings.uriSetting = EnvSettingType.Test
        }

        if (svcSetting.svcSetting === BaseEnvSettings.SvcSetting.Dev) {
            multiEnvSettings.svcSetting = EnvSettingType.Dev
        } else if (svcSetting.svcSetting === BaseEnvSettings.SvcSetting.Product) {
            multiEnvSettings.svcSetting = EnvSettingType.Product
        } else if (svcSetting.svcSetting === BaseEnvSettings.SvcSetting.Test) {
            multiEnvSettings.svcSetting = EnvSettingType.Test
        }

        if (svcBroadCastSetting.svcBroadCastSetting === EnvSettings.SvcBroadCastSetting.Dev) {
            multiEnvSettings.svcBroadCastSetting = EnvSettingType.Dev
        } else if (svcBroadCastSetting.svcBroadCastSetting === EnvSettings.SvcBroadCastSetting.Product) {
            multiEnvSettings.svcBroadCastSetting = EnvSettingType.Product
        } else if (svcBroadCastSetting.svcBroadCastSetting === EnvSettings.SvcBroadCastSetting.Test) {
            multiEnvSettings.svcBroadCastSetting = EnvSettingType.Test
        }
    }

    override fun getMultiEnvSettings(): MultiEnvSettings {
        return multiEnvSettings
    }

    /**
     * Does nothing when no navigation service is registered.
     */
    override fun gotoChannel(channelData: JoinChannelData) {
        val navigationService: INavigationService? = RouterServiceManager.navigationService
        navigationService?.gotoLiveChannel(channelData)
    }

    /**
     * A type outside Dev, Test and Product keeps the previous mUriSetting, but it is still written
     * back to EnvSettings. Only Test turns the Hiido env on; for example, choosing Dev stores
     * EnvUriSetting.Dev and sets hiidoEnv to false.
     */
    override fun onUriSettingSelect(type: EnvSettingType) {
        when (type) {
            EnvSettingType.Dev -> mUriSetting = EnvUriSetting.Dev
            EnvSettingType.Test -> mUriSetting = EnvUriSetting.Test
            EnvSettingType.Product -> mUriSetting = EnvUriSetting.Product
            else -> {
            }
        }
        EnvSettings.instance().uriSetting = mUriSetting
        if (type == EnvSettingType.Test) {
            onHiidoEnvChange(true)
        } else {
            onHiidoEnvChange(false)
        }
    }

    /**
     * Each branch pairs a SvcSetting constant with its numeric value so that the view and
     * EnvSettings stay consistent. The view is refreshed before the constant is stored, and an
     * unknown type leaves both unchanged but still re-pushes them.
     */
    override fun onSvcSettingSelect(type: EnvSettingType) {
        when (type) {
            EnvSettingType.Dev -> {
                mSvcSetting.svcSetting = BaseEnvSettings.SvcSetting.Dev
                mSvcSetting.svcSettingValue = MobileServers.SVC_TYPE_DEV
            }
            EnvSettingType.Test -> {
                mSvcSetting.svcSetting = BaseEnvSettings.SvcSetting.Test
                mSvcSetting.svcSettingValue = 60252
            }
            EnvSettingType.Product -> {
                mSvcSetting.svcSetting = BaseEnvSettings.SvcSetting.Product
                mSvcSetting.svcSettingValue = 10597
            }
            else -> {
            }
        }
        mView!!.updateView(mSvcSetting.svcSettingValue.toString(), mSvcBroadCastSetting.svcBroadCastSettingValue.toString())
        EnvSettings.instance().svcSetting = mSvcSetting.svcSetting
    }

    /**
     * Dev and Test share the same numeric value here and differ only in the constant stored in
     * EnvSettings.
     */
    override fun onSvcBroadCastSettingSelect(type: EnvSettingType) {
        when (type) {
            EnvSettingType.Dev -> {
                mSvcBroadCastSetting.svcBroadCastSetting = EnvSettings.SvcBroadCastSetting.Dev
                mSvcBroadCastSetting.svcBroadCastSettingValue = 60074
            }
            EnvSettingType.Test -> {
                mSvcBroadCastSetting.svcBroadCastSetting = EnvSettings.SvcBroadCastSetting.Test
                mSvcBroadCastSetting.svcBroadCastSettingValue = 60074
            }
            EnvSettingType.Product -> {
                mSvcBroadCastSetting.svcBroadCastSetting = EnvSettings.SvcBroadCastSetting.Product
                mSvcBroadCastSetting.svcBroadCastSettingValue = 15029
            }
            else -> {
            }
        }
        mView!!.updateView(mSvcSetting.svcSettingValue.toString(), mSvcBroadCastSetting.svcBroadCastSettingValue.toString())
        EnvSettings.instance().svcBroadCastSetting = mSvcBroadCastSetting.svcBroadCastSetting
    }

    override fun onHiidoEnvChange(isOpen: Boolean) {
        EnvSettings.instance().hiidoEnv = isOpen
    }

    /**
     * Stores the flag only in debuggable builds; in other builds the call does nothing and
     * isHiidoForceTestEnv keeps returning the stored value or false.
     */
    override fun onForceHiidoTestEnv(isForce: Boolean) {
        if (RuntimeContext.sIsDebuggable) {
            SettingFlags.setBoolean("ENV_HIIDO_FORCE_TEST", isForce)
        }
    }

    override fun openWebUrl(url: String) {
        if (StringUtils.isNotEmpty(url) && url.startsWith("http")) {
            val webService: IWebService? = RouterServiceManager.webService
            webService?.loadUrl(url, "")
        } else ToastUtils.showToast(RuntimeContext.sApplicationContext, "url 为空，请输入后再打开", Toast.LENGTH_SHORT)
    }

    override fun getHiidoEnv(): Boolean {
        return EnvSettings.instance().hiidoEnv
    }

    override fun isHiidoForceTestEnv(): Boolean {
        return SettingFlags.getBoolean("ENV_HIIDO_FORCE_TEST", false)
    }

    /**
     * Replaces whatever is currently on the clipboard with an unlabeled plain-text clip.
     */
    override fun copyUserInfo(clipText: String) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText(null, clipText)
        clipboard.primaryClip = mClipData
        ToastUtils.showToast(mContext, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * 0 triggers a Java crash, 1 a native crash, and any other value does nothing.
     */
    override fun testCrash(type: Int) {
        if (type == 0) {
            CrashSdk.testJavaCrash()
        } else if (type == 1) {
            CrashSdk.testNativeCrash()
        }
    }

    /**
     * Writes all three current holder values to EnvSettings in one step, including values already
     * written by the select callbacks.
     */
    override fun applySetting() {
        EnvSettings.instance().setUriSetting(mUriSetting)
        EnvSettings.instance().setSvcSetting(mSvcSetting.svcSetting)
        EnvSettings.instance().setSvcBroadCastSetting(mSvcBroadCastSetting.svcBroadCastSetting)
        notifyEnvSettingChange()
    }

    /**
     * Maps each current setting to the name "Dev", "Product" or "Test"; a value matching none of
     * them leaves that model field unset.
     */
    private fun notifyEnvSettingChange() {
        val envSettingModel = EnvSettingModel()
        if (mUriSetting === EnvUriSetting.Dev) {
            envSettingModel.uriSetting = "Dev"
        } else if (mUriSetting === EnvUriSetting.Product) {
            envSettingModel.uriSetting = "Product"
        } else if (mUriSetting === EnvUriSetting.Test) {
            envSettingModel.uriSetting = "Test"
        }

        if (mSvcSetting.svcSetting === BaseEnvSettings.SvcSetting.Dev) {
            envSettingModel.svcSetting = "Dev"
        } else if (mSvcSetting.svcSetting === BaseEnvSettings.SvcSetting.Product) {
            envSettingModel.svcSetting = "Product"
        } else if (mSvcSetting.svcSetting === BaseEnvSettings.SvcSetting.Test) {
            envSettingModel.svcSetting = "Test"
        }

        if (mSvcBroadCastSetting.svcBroadCastSetting === EnvSettings.SvcBroadCastSetting.Dev) {
            envSettingModel.svcBroadCastSetting = "Dev"
        } else if (mSvcBroadCastSetting.svcBroadCastSetting === EnvSettings.SvcBroadCastSetting.Product) {
            envSettingModel.svcBroadCastSetting = "Product"
        } else if (mSvcBroadCastSetting.svcBroadCastSetting === EnvSettings.SvcBroadCastSetting.Test) {
            envSettingModel.svcBroadCastSetting = "Test"
        }
    }

    override fun shouldShowLiveMediaInfo() {
        val liveMsgService: ILiveMsgService? = RouterServiceManager.liveMsgService
        liveMsgService?.handleShowLiveMediaInfo()
    }

    /**
     * When the VideoCodecStore flag is set, a marker file is created; otherwise the whole dump
     * directory is removed.
     */
    override fun shouldShowLivePlayerDumpInfo() {
        if (VideoCodecStore.getShouldShowLivePlayerDumpInfo()) {
            createPlayerDumpFile()
        } else {
            deletePlayerDumpFile()
        }
    }

    /**
     * The work is launched on the UI dispatcher and only runs in debuggable builds with readable
     * and writable external storage.
     */
    private fun deletePlayerDumpFile() {
        try {
            KLog.i(TAG) { "deletePlayerDumpFile" }
            GlobalScope.launch(UI) {
                if (RuntimeContext.sIsDebuggable) {
                    //检查外部存储是否可用
                    if (FileStorageUtils.getInstance().isExternalStorageAvailable && FileStorageUtils.getInstance().isExternalStorageWriteable) {
                        val filePath = "/sdcard/transvod/"
                        // Deletes the directory path itself, so anything else stored under it is
                        // removed too.
                        FileUtils.delete(filePath)
                        KLog.i(TAG) { "playerDumpFilePath delete success" }
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG) { "playerDumpFilePath delete error=" + e.message }
        }

    }

    /**
     * Follows the same debuggable and storage checks as deletePlayerDumpFile, so create and delete
     * act under the same conditions.
     */
    private fun createPlayerDumpFile() {
        try {
            KLog.i(TAG) { "createPlayerDumpFile" }
            GlobalScope.launch(UI) {
                if (RuntimeContext.sIsDebuggable) {
                    //检查外部存储是否可用
                    if (FileStorageUtils.getInstance().isExternalStorageAvailable && FileStorageUtils.getInstance().isExternalStorageWriteable) {
                        val path = "/sdcard/transvod//enable_dump"
                        val file = File(path)
                        // Checking for the file first avoids recreating it and logs the existing
                        // path instead.
                        if (!file.exists()) {
                            val newFile = FileUtils.createNewFile(path)
                            KLog.i(TAG) { "playerDumpFilePath createNewFile success,path=" + newFile.path }
                        } else {
                            KLog.i(TAG) { "playerDumpFilePath ,path=" + path + ", exists" }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG) { "playerDumpFilePath error=" + e.message }
        }
    }

    /**
     * Only saves the choice through SmallPreference; nothing here reloads plugins.
     */
    override fun updateSmallPluginOption(isUseTestServer: Boolean) {
        SmallPreference.saveIsUseSmallTestServer(isUseTestServer)
    }

    override fun getRunningPluginList(): List<Plugin> {
        return PluginManager.INSTANCE.runningPluginList
    }

    /**
     * A null URL is ignored. The other AsyncVideoInfo arguments are fixed, and isFull selects mode
     * 2 over 1.
     */
    override fun openAsync(url: String?, isFull: Boolean) {
        if (url == null) {
            return
        }
        val info = AsyncVideoInfo(url, 2314764779L, 2, "1", "eve", 2, null, 1, "", "", null)
        val navigationService = RouterServiceManager.navigationService
        navigationService?.gotoAsyncVideo(info, if (isFull) 2 else 1)
    }

    override fun execRuntime(op: String) {
        // Rejects an empty command before anything is started.
        if (TextUtils.isEmpty(op)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "内容为空", Toast.LENGTH_SHORT)
            return
        }
        var process: Process? = null
        try {
            // exec throws on a bad command or an unreachable binary; process then stays null and
            // the failure toast is shown.
            process = Runtime.getRuntime().exec(op)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (process == null) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "操作失败", Toast.LENGTH_SHORT)
        } else {
            val p = process
            // The process is drained on a background thread so that the caller, which shows
            // toasts, is not blocked while it runs.
            Thread {
                try {
                    // Closing stdin tells the child that no input will come, so a command that
                    // reads input does not wait forever.
                    p.outputStream.close()
                    // stderr is read on its own thread at the same time as stdout, so neither pipe
                    // can fill up and stall the child while the other is being read.
                    val err = Thread {
                        try {
                            p.errorStream.use { it.readBytes() }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    err.start()
                    p.inputStream.use { it.readBytes() }
                    // Both streams are fully read before waitFor, which means the child has
                    // finished writing before its exit is awaited.
                    err.join()
                    p.waitFor()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // destroy runs even after a stream error, so the process is released on every
                    // path.
                    p.destroy()
                }
            }.start()
            // Success here means only that the process started, not that the command finished or
            // succeeded.
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "操作成功", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Does nothing when no URI service is registered.
     */
    override fun executeUriString(toString: String) {
        val yyUriService = RouterServiceManager.yyUriService
        yyUriService?.handleUriString(toString)
    }

    /**
     * The tip is added only when the top-tip service exists, and its show and close callbacks do
     * nothing.
     */
    override fun showFloatTipView() {
        val topTipService = RouterServiceManager.topTipService
        if (topTipService != null) {
            topTipService.addTip(
                    ITopTipService.Info(
                            "点播一部电影任务完成",
                            "恭喜你获得了3元现金奖励，现金已存入你的零钱帐户。",
                            object : ITopTipService.OnClickedTopTipListener {
                                override fun onShow() {

                                }

                                // A click is routed through the URI service with a fixed task URI.
                                override fun onClicked() {
                                    val uri = Uri.parse("yylitemobile://task/other")
                                    val yyUriService = RouterServiceManager.yyUriService
                                    yyUriService?.handleUri(uri)
                                }

                                override fun onClosed() {

                                }
                            }
                    )
            )
        }
    }

    /**
     * The result of delete is ignored, so a missing file passes silently.
     */
    override fun clearUdbConfigFile() {
        val externalStoragePublicDirectory = Environment.getExternalStorageDirectory()
        val path = externalStoragePublicDirectory.path
        val udbConfigFile = File(path, "yysdk/config.txt")
        udbConfigFile.delete()
    }

    /**
     * Checks the same path that clearUdbConfigFile deletes.
     */
    override fun isUdbConfigFileExit(): Boolean {
        val externalStoragePublicDirectory = Environment.getExternalStorageDirectory()
        val path = externalStoragePublicDirectory.path
        val udbConfigFile = File(path, "yysdk/config.txt")
        return udbConfigFile.exists()
    }

    override fun testNav() {
        NavManager.goBackToMain()
    }

    /**
     * Reads from the start-up preferences and defaults to false when the key was never written.
     */
    override fun isStethoEnable(): Boolean {
        val pref = SharedPreferencesUtils.getStartUpPref()
        return pref.getBoolean("ENV_ENABLE_STETHO", false)
    }

    override fun setStethoEnable(enable: Boolean) {
        val pref = SharedPreferencesUtils.getStartUpPref()
        // commit writes synchronously, so the value is on disk before the method returns.
        pref.edit().putBoolean("ENV_ENABLE_STETHO", enable).commit()
    }

    override fun isLogEncryptEnable(): Boolean {
        return KLogImpl.isLogEncryptEnable()
    }

    override fun setLogEncryptEnable(enable: Boolean) {
        KLogImpl.setLogEncryptEnable(enable)
    }

    override fun isOnlySDKSplashEnable(): Boolean {
        return MiddleWareSdkSplashController.isOnlySdkSplashEnable()
    }

    override fun setOnlySDKSplashEnable(enable: Boolean) {
        MiddleWareSdkSplashController.setOnlySdkSplashEnable(enable)
    }

    /**
     * Uses the same start-up preferences and false default as isStethoEnable, under a different
     * key.
     */
    override fun isGslbResultEnable(): Boolean {
        val pref = SharedPreferencesUtils.getStartUpPref()
        return pref.getBoolean("ENV_ENABLE_GSLB_RESULT", false)
    }

    override fun setGslbResultEnable(enable: Boolean) {
        val pref = SharedPreferencesUtils.getStartUpPref()
        // Also uses a synchronous commit, so the stored flag is in place as soon as this returns.
        pref.edit().putBoolean("ENV_ENABLE_GSLB_RESULT", enable).commit()
    }
}
