/*
 * Builds the settings screen from a fixed layout plus rows inflated at runtime, and hands every
 * user action to SettingWindowPresenter. onCreateView inflates the root, and initView then wires
 * the title bar, three switches, the fixed entries, the generated rows and the logout button.
 * onResume asks the presenter to refresh. Two switches are kept in fields so the presenter can
 * later set their state through ISettingWindow.
 */
package com.yy.yylite.module.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.yy.appbase.ui.widget.SwitchButton
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.env.EnvConfig
import com.yy.base.logger.KLog
import com.yy.base.utils.VersionUtils
import com.yy.framework.core.ui.dialog.OkCancelDialog
import com.yy.framework.core.ui.dialog.OkCancelDialogListener
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import tv.athena.live.streamaudience.audience.AudienceManager

private const val TAG = "SettingWindow"

/**
 * The settings window: the push notice, background live voice and hardware decoding switches, the
 * safe center, the app market, clean cache, about (with the version), contact us, the env settings
 * in a test build, and logout. What each entry does is SettingWindowPresenter's.
 */
@PresenterAttach(presenterClass = SettingWindowPresenter::class)
class SettingWindow : ExtraFragment<SettingWindowPresenter, ISettingWindow>(), ISettingWindow {

    /**
     * Set in onCreateView. initView and its helpers read it, so they must run after inflation.
     */
    private lateinit var mRootView: View
    /**
     * Null until initView runs, so update calls that arrive earlier are ignored.
     */
    private var mPushNoticeSwitch: SwitchButton? = null
    private var mLiveVoiceSwitch: SwitchButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mRootView = inflater.inflate(R.layout.activity_setting, container, false)
        return mRootView
    }

    override fun initView() {
        mRootView.findViewById<SimpleTitleBar>(R.id.title_bar).apply {
            setTitlte(getString(R.string.str_setting))
            setLeftBtn(R.drawable.icon_nav_back) { finish() }
        }
        mPushNoticeSwitch = initSwitch(R.id.push_notice_setting, R.string.setting_push_notice,
                presenter.isPushNoticeOpen()) { presenter.onPushNoticeChange(it) }
        mLiveVoiceSwitch = initSwitch(R.id.live_voice_setting, R.string.setting_live_voice,
                presenter.getLiveVoiceSwitch()) { presenter.onLiveVoiceChange(it) }
        // The hardware decoding switch reads its state straight from AudienceManager and is not
        // kept in a field, so the presenter cannot change it after setup.
        initSwitch(R.id.live_h264_decoder_setting, R.string.setting_h264_hardware_decoder,
                AudienceManager.getInstance().isH264HwDecodeEnabled) { presenter.updateH264DecodeConfig(it) }
        mRootView.findViewById<View>(R.id.safe_center).setOnClickListener { presenter.gotoSafeCenter() }
        mRootView.findViewById<View>(R.id.to_market).setOnClickListener { openMarket() }
        initItems()
        initLogout()
    }

    override fun onResume() {
        super.onResume()
        presenter.onShow()
    }

    /**
     * Finds a row included in the layout, titles it and returns its switch. The state is set
     * before the listener is attached, so this initial setChecked cannot reach onChange.
     */
    private fun initSwitch(id: Int, title: Int, checked: Boolean, onChange: (Boolean) -> Unit): SwitchButton {
        val item = mRootView.findViewById<View>(id)
        item.findViewById<TextView>(R.id.setting_item_title).setText(title)
        return item.findViewById<SwitchButton>(R.id.setting_switch).apply {
            setChecked(checked)
            setOnCheckedChangeListener { _, isChecked, _ -> onChange(isChecked) }
        }
    }

    private fun initItems() {
        // Rows appear in the order they are added: the env entry in a test build, clean cache,
        // about, then contact us, which comes last and is the only row without a divider.
        val container = mRootView.findViewById<ViewGroup>(R.id.ll_item_container)
        // The env settings entry shows only in a test build.
        if (EnvConfig.isTestEnv) {
            bindItem(addSettingItem(container), "环境设置", true) { presenter.gotoEnvSettingsWindow() }
        }
        bindItem(addSettingItem(container), getString(R.string.str_clean_cache), true) {
            // Cache cleaning runs only after the user confirms, and cancelling does nothing.
            dialogLinkManager.showDialog(OkCancelDialog(getString(R.string.str_clean_cache_confirm), true,
                    object : OkCancelDialogListener {
                        override fun onOk() {
                            presenter.cleanCache()
                        }

                        override fun onCancel() {
                        }
                    }))
        }
        // The about row reuses its iv_arrow text view to show the version prefix followed by the
        // installed version name.
        val aboutView = addSettingItem(container)
        aboutView.findViewById<TextView>(R.id.iv_arrow).text = getString(R.string.str_about_version_str_prefix) +
                VersionUtils.getLocalVersion(context).getVersionName(context)
        bindItem(aboutView, getString(R.string.str_about), true) { presenter.gotoUpgradeWindow() }
        bindItem(addSettingItem(container), getString(R.string.str_contact_us), false) {
            presenter.gotoWeb("https://act.company.example/act/alpha/contact.html")
        }
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself, so the value returned is the
     * row, not the container.
     */
    private fun addSettingItem(container: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_setting_item, container, false)
        container.addView(view)
        return view
    }

    private fun bindItem(view: View, desc: String, showDivider: Boolean, onClick: () -> Unit) {
        view.setOnClickListener { onClick() }
        view.findViewById<TextView>(R.id.tv_title).text = desc
        view.findViewById<View>(R.id.divider).visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    /**
     * Logout shows only while logged in. A user still logged in confirms first and then leaves;
     * otherwise the login window opens.
     */
    private fun initLogout() {
        val logoutBtn = mRootView.findViewById<TextView>(R.id.tv_logout)
        // Visibility is decided once at setup and is not updated here by later login changes.
        logoutBtn.visibility = if (LoginUtil.isLogined()) View.VISIBLE else View.GONE
        logoutBtn.setOnClickListener {
            // A click branches on isDisconnectButHaveLogined rather than isLogined, so a visible
            // button can still open the login window. Confirming logs out first and then closes
            // this window.
            if (LoginUtil.isDisconnectButHaveLogined()) {
                dialogLinkManager.showDialog(OkCancelDialog(getString(R.string.str_logout_confirm), true,
                        object : OkCancelDialogListener {
                            override fun onOk() {
                                presenter.logout()
                                finish()
                            }

                            override fun onCancel() {
                            }
                        }))
            } else {
                presenter.gotoLogin()
            }
        }
    }

    private fun openMarket() {
        try {
            // This toast appears before the attempt, so on failure the user sees it followed by
            // the failure toast.
            Toast.makeText(context, "正在打开手机内的应用市场", Toast.LENGTH_SHORT).show()
            val intent = Intent(Intent.ACTION_VIEW)
            // Any exception from a null context, a context that is not an Activity, or the market
            // URI intent lands in the catch below.
            intent.data = Uri.parse("market://details?id=" + context!!.packageName)
            (context as Activity).startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "未检测到有安装应用市场", Toast.LENGTH_SHORT).show()
            KLog.i(TAG) { "no market installed" }
        }
    }

    override fun updateLiveVoice(isOpen: Boolean) {
        mLiveVoiceSwitch?.setChecked(isOpen)
    }

    override fun updatePushNotice(isOpen: Boolean) {
        mPushNoticeSwitch?.let {
            // setChecked is called only when the state differs, so repeated updates with the same
            // value leave the switch untouched.
            if (it.isChecked != isOpen) {
                it.setChecked(isOpen)
            }
        }
    }

    override fun updateParentMode(isOpen: Boolean) {
    }
}
