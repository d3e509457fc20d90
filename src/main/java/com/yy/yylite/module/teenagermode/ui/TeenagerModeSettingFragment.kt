/*
 * Drives a multi-step password flow for teenager mode, with each step's screen content coming from
 * the current step value in a fragment-scoped process view model. initView reads the KEY_TYPE
 * argument to start the process, then re-renders password box, texts, back button and tips every
 * time the step changes, and closes the screen when the step becomes null. Password entry, the
 * back button and the forget link feed back into the view model, which moves the step forward,
 * moves it back or ends the flow. A second observer also closes the overtime and forbidden-time
 * screens once teenager mode is switched off.
 */
package com.yy.yylite.module.teenagermode.ui

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.password.PasswordLayout
import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.asyncvideo.EmptyMvpPresenter
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.module.teenagermode.TeenagerModeStatis
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeProcessViewModel
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeViewModel
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = EmptyMvpPresenter::class)
class TeenagerModeSettingFragment : AbsTeenagerModeSettingFragment() {

    /**
     * Scoped to this fragment, so the step state lives as long as this screen does.
     */
    private val processViewModel by lazy {
        YYViewModelProviders.of(this)[TeenagerModeProcessViewModel::class.java]
    }

    /**
     * Obtained without passing this fragment as owner, unlike processViewModel; only its
     * textConfig is read here.
     */
    internal val teenagerModeViewModel by lazy {
        YYViewModelProviders.of()[TeenagerModeViewModel::class.java]
    }

    override fun initView() {
        super.initView()
        // Runs before the observer is attached, so the first step set by initProcess is delivered
        // to it on registration.
        initData()
        processViewModel.currentStepLiveData.observe(this, Observer {
            if (it != null) {
                // Clears any digits typed for the previous step, so each step starts with an empty
                // password box.
                requireView().findViewById<PasswordLayout>(R.id.teenager_setting_psw).removeAllPwd()
            } else {
                // A null step means the process has ended, so the screen closes and nothing else
                // is rendered.
                finish()
                return@Observer
            }
            val forgetTv = requireView().findViewById<TextView>(R.id.teenager_setting_forget_psw_tv)
            if (it.forgetPswEnable) {
                if (forgetTv.visibility != View.VISIBLE) {
                    forgetTv.visibility = View.VISIBLE
                }
            } else {
                forgetTv.visibility = View.GONE
            }
            val titleBar = requireView().findViewById<SimpleTitleBar>(R.id.teenager_setting_title_bar)
            if (it.backIconEnable) {
                // A new listener is set on each step change, so its click timer restarts at zero.
                titleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(view: View) {
                        Satellite.trackView(view, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        // ignore repeated clicks within 250 ms
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            back()
                        }
                        // Updated even for ignored clicks, so steady tapping stays blocked: taps
                        // at 0, 200 and 400 ms after a first accepted tap are all dropped, since
                        // each gap is under 250 ms.
                        lastClickTime = System.currentTimeMillis()
                    }
                })
            } else {
                titleBar.setLeftBtn(R.drawable.icon_nav_back, false)
            }
            val exitTv = requireView().findViewById<TextView>(R.id.teenager_setting_exit_tv)
            if (it.exitTextEnable) {
                if (exitTv.visibility != View.VISIBLE) {
                    exitTv.visibility = View.VISIBLE
                }
            } else {
                exitTv.visibility = View.GONE
            }
            val tipsTv = requireView().findViewById<TextView>(R.id.teenager_setting_tips_tv)
            // The two time-limit steps take their tips from textConfig; every other step uses its
            // own string resource.
            tipsTv.text = when (it) {
                TeenagerModeProcessViewModel.TMStep.OVER_TIME -> teenagerModeViewModel.textConfig.overTimeTips
                TeenagerModeProcessViewModel.TMStep.IN_FORBID_TIME -> teenagerModeViewModel.textConfig.forbidTimeTips
                else -> resources.getString(it.tipsTextRes)
            }
            val topTv = requireView().findViewById<TextView>(R.id.teenager_setting_top_tv)
            topTv.text = resources.getString(it.mainTextRes)
            // Logs the step's statistic label once per step change.
            TeenagerModeStatis.onEvent(it.statisticLabel)
        })
        requireView().findViewById<TextView>(R.id.teenager_setting_exit_tv).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore repeated clicks within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Logs a step-specific event only for the two time-limit steps, then always
                    // opens the introduction page.
                    processViewModel.currentStepLiveData.value?.apply {
                        when (this) {
                            TeenagerModeProcessViewModel.TMStep.OVER_TIME -> {
                                TeenagerModeStatis.onEvent("0022")
                            }
                            TeenagerModeProcessViewModel.TMStep.IN_FORBID_TIME -> {
                                TeenagerModeStatis.onEvent("0024")
                            }
                            else -> Unit
                        }
                    }
                    RouterServiceManager.navigationService?.gotoTeenagerModeIntroduce()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // If teenager mode is turned off while a time-limit screen shows, that screen closes;
        // other steps stay open.
        RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.observe(this, Observer {
            if (!it) {
                processViewModel.currentStepLiveData.value?.apply {
                    when (this) {
                        TeenagerModeProcessViewModel.TMStep.OVER_TIME,
                        TeenagerModeProcessViewModel.TMStep.IN_FORBID_TIME -> finish()
                        else -> Unit
                    }
                }
            }
        })
    }

    private fun initData() {
        arguments?.apply {
            // Without a type there is no process to run, so the screen closes at once.
            if (containsKey(KEY_TYPE)) {
                val type = this.getInt(KEY_TYPE)
                processViewModel.initProcess(type)
            } else {
                finish()
                return
            }
        }
    }

    override fun back() {
        // backStep returns false when no earlier step remains, and only then does the normal back
        // handling run.
        if (!processViewModel.backStep()) {
            super.back()
        }
    }

    override fun onFinishInput(pwd: String) {
        // The block calls nextStep, and a false result from it closes the screen as the last step.
        processViewModel.onFinishInput(pwd) {
            if (!processViewModel.nextStep()) {
                finish()
            }
        }
    }

    override fun onForgetPwd() {
        KLog.d("AbsTeenagerModeSettingFragment") {
            "[onForgetPwd]"
        }
        // Logged-in users recover the password through the view model; others are sent to a web
        // page.
        if (LoginUtil.isLogined()) {
            TeenagerModeStatis.onEvent("0020")
            processViewModel.findBackPwd()
        } else {
            // Builds a query string of fixed parameters, several left empty, ending with the
            // device id from HiidoUtils.
            val builder = StringBuilder(getFindBackH5Url())
                    .append("?ft=app")
                    .append("&appid=")
                    .append("106")
                    .append("&mid=")
                    .append("60")
                    .append("&fid=")
                    .append("&uid=")
                    .append("")
                    .append("&channelID=")
                    .append("10")
                    .append("&ticket=")
                    .append("")
                    .append("&inviteId=")
                    .append("")
                    .append("&uq=")
                    .append("")
                    .append("&hdid=")
                    .append(HiidoUtils.getHdid())
            RouterServiceManager.navigationService?.apply {
                gotoWebViewWindow(builder.toString(), "青少年模式忘记密码")
            }
        }
    }

    fun getFindBackH5Url(): String {
        // The test environment flag picks between two hosts for the recovery page.
        return if (EnvSettings.instance().isUriTest) {
            "https://im-kf.support.example/a/page/im.html"
        } else {
            "https://kf.support.example/app/im.html"
        }
    }

    companion object {
        /**
         * These type values are passed in the arguments under KEY_TYPE and handed to initProcess.
         */
        const val TYPE_SET_MODE = 1
        const val TYPE_CHANGE_PWD = 2
        const val TYPE_IN_FORBID_TIME = 3
        const val TYPE_OVER_TIME = 4
        const val KEY_TYPE = "type"
    }
}
