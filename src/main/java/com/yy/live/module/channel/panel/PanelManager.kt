/*
 * Routes two registered controller messages and one brightness notification to a share panel and a
 * vertical-screen settings panel, and passes user actions from those panels back through the
 * injected callback. Before opening anything, handleMessage reads the current template from the
 * callback: any value other than -1 opens the share panel, and only 1 opens the settings panel.
 * The settings panel is created lazily and cached in a field. It is refreshed with brightness,
 * sharpness lines and clear-icon state every time it is fetched, and the shared panel listener
 * drops the cache when the panel is hidden. Share panels announce becoming visible and hidden by
 * posting 1 and -1 on the same notification id.
 */
package com.yy.live.module.channel.panel

import android.os.Message
import android.widget.SeekBar
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.EventIds2
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapiwrapper.appbase.data.MenuSelectItemData
import com.yy.lite.bizapiwrapper.appbase.data.SeekBarExItemData
import com.yy.lite.bizapiwrapper.appbase.ui.panel.AbstractSharePanel
import com.yy.lite.bizapiwrapper.appbase.ui.panel.PanelFactory
import com.yy.lite.plugin.live.R
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.msg.LiveMsgDef
import com.yy.mobile.sdkwrapper.SdkStatusCode
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2

/**
 * 全屏和弹窗控制
 */
class PanelManager
/**
 * base constructor
 *
 * @param env    env
 */
(env: BaseEnv, private val mCallBack: IPanelManagerCallBack) : BaseLiveWindowController(env) {

    // A single instance is handed to every settings panel this class creates, so panel clicks
    // always reach mCallBack.
    private val mSettingsCallBack = SettingsCallBack()
    private var mVerticalSettingsPanel: LiveVerticalSettingsPanel? = null // sharpness setting panel in vertical screen

    // Both the share panel and the settings panel use this listener; only the shown and hidden
    // callbacks do any work.
    private val mPanelListener = object : AbstractPanel.IPanelListener {

        override fun onPanelShow(panel: AbstractPanel, animated: Boolean) {

        }

        override fun onPanelHide(panel: AbstractPanel, animated: Boolean) {

        }

        override fun onPanelShown(panel: AbstractPanel) {
            if (panel is AbstractSharePanel) {
                // Posted for every AbstractSharePanel, not only the one stored in
                // abstractSharePanel, and paired with the -1 posted from onPanelHidden.
                NotificationCenter.ensure().post(Notification2.obtain(EventIds2.idTwentyThird, 1))
            }
        }

        override fun onPanelHidden(panel: AbstractPanel) {
            // Clearing the matching reference makes closeSharePanel return false afterwards and
            // makes the next settings request build a new panel.
            if (panel == abstractSharePanel) {
                abstractSharePanel = null
            } else if (panel == mVerticalSettingsPanel) {
                mVerticalSettingsPanel = null
            }
            if (panel is AbstractSharePanel) {
                NotificationCenter.ensure().post(Notification2.obtain(EventIds2.idTwentyThird, -1))
            }
        }
    }

    // Without these registrations, handleMessage and notify never receive these ids.
    init {
        registerMessage(LiveMsgDef.LIVE_CHANNEL_WINDOW_SHOW_SHARE_PANEL)
        registerMessage(LiveMsgDef.LIVE_CHANNEL_SHOW_MAIN_SETTINGS_PANEL)
        NotificationCenter.ensure().register(EventIds2.idEighteenth, this)
    }

    override fun handleMessage(msg: Message?) {
        if (msg == null) {
            return
        }
        when {
            // A template of -1 skips the share panel entirely; for example, template 2 opens it
            // with that template and the message payload.
            msg.what == LiveMsgDef.LIVE_CHANNEL_WINDOW_SHOW_SHARE_PANEL -> if (mCallBack.getCurrentTemplate() != -1) {
                showSharePanel(mCallBack.getCurrentTemplate(), msg.obj)
            }
            // The vertical full-screen top bar's "more" entry opens the settings panel.
            msg.what == LiveMsgDef.LIVE_CHANNEL_SHOW_MAIN_SETTINGS_PANEL -> if (mCallBack.getCurrentTemplate() == 1) {
                // Uses the single-argument overload, so the brightness row is shown as well as the
                // clear icon.
                showVerticalSettingPanel(true)
            }
        }
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        when (notification.id) {
            // Ignored when no settings panel is cached. The data object carries only a value,
            // taken from getBrightness, whereas a fresh fetch uses getRoomBrightness.
            EventIds2.idEighteenth -> if (mVerticalSettingsPanel != null) {
                val itemData = SeekBarExItemData()
                itemData.value = mCallBack.getBrightness()
                mVerticalSettingsPanel!!.updateBrightness(itemData)
            }
        }
    }

    // Returns true only when a share panel reference exists and is attached; otherwise it does
    // nothing.
    fun closeSharePanel(ani: Boolean = true): Boolean {
        val panel = abstractSharePanel
        if (panel == null || !panel.isAdded) {
            return false
        }
        panel.hidePanel(ani)
        return true
    }

    private var abstractSharePanel: AbstractSharePanel? = null

    private fun showSharePanel(template: Int, obj: Any?) {
        // LIVE_SHARE is sent synchronously on every request, even when no share delegate exists
        // and no panel is built.
        sendMessageSync(LiveMsgDef.LIVE_SHARE, obj)
        if (mCallBack.getShareDelegate() != null) {
            val panelFactory = PanelFactory()
            // Replaces any earlier reference without hiding the panel it pointed to.
            abstractSharePanel = panelFactory.showSharePanel(template, mCallBack.getShareDelegate()!!, mPanelListener)
        }
    }

    /**
     * 竖屏模式下的setting panel
     *
     * @return 获取Panel
     */
    private fun getVerticalSettingPanel(showClearIcon: Boolean, showBrightness: Boolean): LiveVerticalSettingsPanel {
        // Reuses the cached panel so that repeated requests update one instance instead of
        // stacking new ones.
        var panel = mVerticalSettingsPanel
        if (panel == null) {
            panel = LiveVerticalSettingsPanel(mSettingsCallBack)
            panel.listener = mPanelListener
            mVerticalSettingsPanel = panel
        }
        // The brightness row data is rebuilt on every call, with fixed drawables and item id, and
        // its value comes from getRoomBrightness.
        val seekBarExItemData = SeekBarExItemData()
        seekBarExItemData.itemId = SdkStatusCode.CODE_INDEX_0
        seekBarExItemData.leftIconResId = R.drawable.live_bg_basic_fun_seekbar_min
        seekBarExItemData.progressBarResId = R.drawable.live_base_seek_bar_style_basic_fun_light
        seekBarExItemData.thumbIconResId = R.drawable.live_base_bg_basic_fun_seekbar_finger2
        seekBarExItemData.rightIconResId = R.drawable.live_bg_basic_fun_seekbar_max
        seekBarExItemData.value = mCallBack.getRoomBrightness()
        panel.updateBrightness(seekBarExItemData)
        panel.updateBrightness(showBrightness)
        // updateSharpnessRoute reads mVerticalSettingsPanel, so it must run after that field is
        // set above; otherwise a new panel would get no lines.
        updateSharpnessRoute()
        panel.updateClearStatus(showClearIcon)
        return panel
    }

    private fun updateSharpnessRoute() {
        // The current line, the selected quality and the full line map are read from the quality
        // manager singleton and passed through unchanged.
        val defaultDef = AudienceVideoQualityManager.getInstance().getCurrentVideoLine()
        val currentDef = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality()
        val route = AudienceVideoQualityManager.getInstance().getFullQualityVideoLines()
        mVerticalSettingsPanel?.updateSharpnessRoute(defaultDef, currentDef, route)
    }

    /**
     * 更新竖屏全屏状态下的清晰度路由
     */
    fun updateVerticalFullScreenRoutes() {
        // With no cached panel, one is built, with the clear icon and brightness on, but not
        // shown. Because building already pushes the routes, a new panel receives them twice.
        if (mVerticalSettingsPanel == null) {
            getVerticalSettingPanel(true, true)
        }
        updateSharpnessRoute()
    }

    fun showVerticalSettingPanel(showClearIcon: Boolean, showBrightness: Boolean) {
        // Exceptions from building or showing the panel are logged rather than passed to the
        // caller.
        try {
            val panel = getVerticalSettingPanel(showClearIcon, showBrightness)
            // The isAdded check keeps an already attached panel from being shown a second time;
            // its contents have still been refreshed.
            if (!panel.isAdded) {
                panel.show()
            }
            KLog.i("AbstractController") { "showVerticalSettingPanel panel: $mVerticalSettingsPanel" }
        } catch (e: Exception) {
            KLog.e("AbstractController") { "showVerticalSettingPanel error=${e.message}, panel: $mVerticalSettingsPanel" }
        }

    }

    fun showVerticalSettingPanel(showClearIcon: Boolean) {
        showVerticalSettingPanel(showClearIcon, true)
    }

    fun hideVerticalSettingPanel(ani: Boolean) {
        KLog.i("AbstractController") { "hide vertical setting panel: $mVerticalSettingsPanel" }
        // Only dismisses the cached panel; this method leaves the field itself untouched.
        mVerticalSettingsPanel?.let {
            it.dismiss()
        }
    }

    fun hideAllPanel() {
        // A non-null fragmentManager is required before dismissing the share panel; the settings
        // panel is not affected by this method.
        if (abstractSharePanel?.fragmentManager != null) {
            abstractSharePanel?.dismiss()
        }
    }

    private inner class SettingsCallBack : LiveVerticalSettingsPanel.IPanelCallBack {
        override fun onSharpnessSelectItemClicked(itemID: Int, data: MenuSelectItemData) {
            mCallBack.onSharpnessSelect(itemID, data.title, data.currentRoute)
        }

        override fun onClearScreenIconClicked() {
            mCallBack.onClearScreenIconClicked()
        }

        /**
         * Each read of this property returns a new listener instance.
         */
        override val brightnessSeekbarListener: SeekBar.OnSeekBarChangeListener
            get() = BrightnessSeekbarListener()

        private inner class BrightnessSeekbarListener : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            // Brightness is pushed only when a drag starts and when it stops, since
            // onProgressChanged does nothing; for example, dragging from 30 to 70 sends 30 and
            // then 70.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mCallBack.updateBrightness(seekBar.progress)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mCallBack.updateBrightness(seekBar.progress)
            }
        }
    }

    // The host supplies template, brightness and share delegate values and receives sharpness,
    // clear-screen and brightness actions from the panels.
    interface IPanelManagerCallBack {

        /**
         * 当前模板
         *
         * @return Int
         */
        fun getCurrentTemplate(): Int

        /**
         * 屏幕亮度
         */
        fun updateBrightness(value: Int)

        /**
         * 启动屏幕亮度
         */
        fun updateStartBrightness(value: Int)

        /**
         * 获取屏幕亮度
         *
         * @return int
         */
        fun getBrightness(): Int

        /**
         * 清晰度列表
         */
        fun getSharpnessValues(): List<VideoQuality2>?

        /**
         * 切换清晰度
         */
        fun onSharpnessSelect(gear: Int, name: String, currentRoute: Int)

        /**
         * 清晰度线路列表
         */
        fun getRouteList(): Map<Int, List<VideoQuality2>>?

        /**
         * 点击清屏
         */
        fun onClearScreenIconClicked()

        /**
         * 漫屏亮度调节
         *
         * @return int
         */
        fun getRoomBrightness(): Int

        /**
         * 获取分享代理
         */
        fun getShareDelegate(): PanelFactory.ShareDelegate?
    }
}
