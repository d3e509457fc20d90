/*
 * Declares what the environment settings window's presenter offers its IEnvSettingWindowView:
 * service and URI environment selection, joining a channel, Hiido environment toggles, debug
 * options read and written in is/set pairs, the running plugin list, and test hooks for navigation
 * and crashes.
 */
package com.yy.yylite.module.setting

import com.yy.android.small.plugin.Plugin
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

/**
 * Each boolean option has a getter and a setter, such as isStethoEnable and setStethoEnable, so
 * the view can show the current value before changing it.
 */
interface IEnvSettingWindowPresenter : IMvpWindowPresenter<IEnvSettingWindowView> {
    fun executeUriString(uriString : String)

    fun shouldShowLiveMediaInfo()

    fun shouldShowLivePlayerDumpInfo()

    fun onSvcSettingSelect(dev: EnvSettingType)

    fun onSvcBroadCastSettingSelect(dev: EnvSettingType)

    fun onUriSettingSelect(dev: EnvSettingType)

    fun gotoChannel(channelData: JoinChannelData)

    fun applySetting()

    fun copyUserInfo(clipText: String)

    fun execRuntime(cmd: String)

    fun getMultiEnvSettings(): MultiEnvSettings

    fun isUdbConfigFileExit(): Boolean

    fun clearUdbConfigFile()

    fun isOnlySDKSplashEnable(): Boolean

    fun setOnlySDKSplashEnable(enable: Boolean)

    fun onHiidoEnvChange(checked : Boolean)

    fun onForceHiidoTestEnv(testEnv : Boolean)

    fun isLogEncryptEnable(): Boolean

    fun setLogEncryptEnable(enable: Boolean)

    fun isStethoEnable(): Boolean

    fun setStethoEnable(enable: Boolean)

    fun isGslbResultEnable(): Boolean

    fun setGslbResultEnable(enable: Boolean)

    fun getRunningPluginList(): List<Plugin>

    fun isHiidoForceTestEnv(): Boolean
    fun getHiidoEnv(): Boolean

    fun showFloatTipView()

    fun openAsync(vid: String?, outputFile: Boolean)

    fun openWebUrl(url: String)

    fun testNav()

    fun testCrash(crashType: Int)

    fun updateSmallPluginOption(isTestServer: Boolean)
}
