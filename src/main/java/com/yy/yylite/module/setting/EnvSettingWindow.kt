/*
 * Builds a developer environment-settings screen as a fragment. It inflates one layout, reads
 * current values from the presenter and from static stores, and wires each control so that a
 * change goes straight to the presenter or to a store such as SettingFlags, PushConfig,
 * VideoCodecStore or SharedPreferences. onCreateView must run before initView, because every
 * helper finds its widgets in mView or requireView(). initView sets the server radio groups, which
 * fires the shared radio listener and so reports the current choices to the presenter, and then
 * runs one init helper per section. Pending settings are pushed again through
 * presenter.applySetting on every onPause, and the presenter calls back into updateView and
 * addExternalEnvSettingView.
 */
package com.yy.yylite.module.setting

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.yy.android.small.plugin.PluginManager
import com.yy.appbase.madia.VideoCodecStore
import com.yy.appbase.service.externalenvsetting.ExternalEnvSettingConfig
import com.yy.appbase.ui.widget.SwitchButton
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.env.RuntimeContext
import com.yy.base.memoryrecycle.views.YYButton
import com.yy.base.memoryrecycle.views.YYEditText
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.app.tester.TesterManager
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.module.push.PushConfig
import com.yy.yylite.plugin.SmallPreference
import satellite.yy.com.Satellite

/**
 * View half of the environment-settings screen. It holds no settings of its own. Every value shown
 * is read at init time and every change is forwarded at once, so reopening the screen re-reads the
 * stored state.
 */
@PresenterAttach(presenterClass = EnvSettingWindowPresenter::class)
class EnvSettingWindow : ExtraFragment<IEnvSettingWindowPresenter, IEnvSettingWindowView>(), IEnvSettingWindowView {
    /**
     * Live-media-info switch. It stays null in non-debuggable builds, where
     * initLiveMediaInfoSwitch hides the row and returns early.
     */
    private var mLiveMediaInfo: SwitchButton? = null

    private var mUriSettingRg: RadioGroup? = null
    /**
     * Root view from onCreateView. It is lateinit, so any helper that touches it before
     * onCreateView throws.
     */
    private lateinit var mView: View
    private var mTitleBar: SimpleTitleBar? = null
    private var mSvcSettingRg: RadioGroup? = null
    /**
     * Svc type text. The radio listener shows it only while the svc choice is Product or Test, and
     * updateView fills it.
     */
    private var mSvcTypeEdit: EditText? = null
    private var mSvcBoradCastSettingRg: RadioGroup? = null
    private var mSvcBroadCastTypeEdit: EditText? = null
    /**
     * Auto-test checkbox. It is reset to unchecked on every initView before its listener is
     * attached, so the reset never starts or stops a tester.
     */
    private var mCbAutoTest_toChannel: CheckBox? = null

    /**
     * Shared listener for the uri, svc and svc-broadcast radio groups. Button ids are unique
     * across the groups, so one when block can tell which group changed and which EnvSettingType
     * was picked.
     */
    private val mRadioButtonOnCheckListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rb_uri_setting_dev -> {
                    presenter.onUriSettingSelect(EnvSettingType.Dev)
                }
                R.id.rb_uri_setting_product -> {
                    presenter.onUriSettingSelect(EnvSettingType.Product)
                }
                R.id.rb_uri_setting_test -> {
                    presenter.onUriSettingSelect(EnvSettingType.Test)
                }
                R.id.rb_svc_setting_dev -> {
                    presenter.onSvcSettingSelect(EnvSettingType.Dev)
                    // The svc Dev choice hides the type field, and the other two choices show it.
                    // This branch runs as soon as initView checks a button, so mSvcTypeEdit must
                    // already be set by then.
                    mSvcTypeEdit!!.visibility = View.GONE
                }
                R.id.rb_svc_setting_product -> {
                    presenter.onSvcSettingSelect(EnvSettingType.Product)
                    mSvcTypeEdit!!.visibility = View.VISIBLE
                }
                R.id.rb_svc_setting_test -> {
                    presenter.onSvcSettingSelect(EnvSettingType.Test)
                    mSvcTypeEdit!!.visibility = View.VISIBLE
                }
                R.id.rb_svc_broadcast_setting_dev -> {
                    presenter.onSvcBroadCastSettingSelect(EnvSettingType.Dev)
                }
                R.id.rb_svc_broadcast_setting_product -> {
                    presenter.onSvcBroadCastSettingSelect(EnvSettingType.Product)
                }
                R.id.rb_svc_broadcast_setting_test -> {
                    presenter.onSvcBroadCastSettingSelect(EnvSettingType.Test)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The layout is inflated without attaching it to the container, and the same view is kept
        // for the later findViewById calls.
        mView = inflater.inflate(R.layout.activity_env_setting, container, false)
        return mView
    }

    override fun initView() {
        // The title bar is set up first because it only needs mView and does not depend on the
        // presenter's settings.
        initTitleBar()

        mUriSettingRg = mView.findViewById(R.id.rg_uri_setting) as RadioGroup
        // The listener is attached before any button is checked. This makes the isChecked calls
        // below report the loaded settings back through onUriSettingSelect and the related
        // methods.
        mUriSettingRg!!.setOnCheckedChangeListener(mRadioButtonOnCheckListener)
        val uriDevRb = mView.findViewById(R.id.rb_uri_setting_dev) as RadioButton
        val uriProductRb = mView.findViewById(R.id.rb_uri_setting_product) as RadioButton
        val uriTestRb = mView.findViewById(R.id.rb_uri_setting_test) as RadioButton

        mSvcSettingRg = mView.findViewById(R.id.rg_svc_setting) as RadioGroup
        mSvcSettingRg!!.setOnCheckedChangeListener(mRadioButtonOnCheckListener)
        val svcDevRb = mView.findViewById(R.id.rb_svc_setting_dev) as RadioButton
        val svcProductRb = mView.findViewById(R.id.rb_svc_setting_product) as RadioButton
        val svcTestRb = mView.findViewById(R.id.rb_svc_setting_test) as RadioButton

        mSvcBoradCastSettingRg = mView.findViewById(R.id.rg_svc_broadcast_setting) as RadioGroup
        mSvcBoradCastSettingRg!!.setOnCheckedChangeListener(mRadioButtonOnCheckListener)
        val svcBroadCastDevRb = mView.findViewById(R.id.rb_svc_broadcast_setting_dev) as RadioButton
        val svcBroadCastProductRb = mView.findViewById(R.id.rb_svc_broadcast_setting_product) as RadioButton
        val svcBroadCastTestRb = mView.findViewById(R.id.rb_svc_broadcast_setting_test) as RadioButton

        // Current uri, svc and svc-broadcast choices, used only to pick which radio button starts
        // checked.
        val setting = presenter.getMultiEnvSettings()

        // These fields must be assigned before the svc buttons are checked below. Checking a svc
        // button runs the listener, which dereferences mSvcTypeEdit with !!.
        mSvcTypeEdit = mView.findViewById(R.id.et_svc_type) as EditText
        mSvcBroadCastTypeEdit = mView.findViewById(R.id.et_svc_broadcast_type) as EditText

        // If a setting is none of the three enum values, no button in that group is checked and no
        // select call is made for it.
        if (setting.uriSetting == EnvSettingType.Dev) {
            uriDevRb.isChecked = true
        } else if (setting.uriSetting == EnvSettingType.Product) {
            uriProductRb.isChecked = true
        } else if (setting.uriSetting == EnvSettingType.Test) {
            uriTestRb.isChecked = true
        }

        if (setting.svcSetting == EnvSettingType.Dev) {
            svcDevRb.isChecked = true
        } else if (setting.svcSetting == EnvSettingType.Product) {
            svcProductRb.isChecked = true
        } else if (setting.svcSetting == EnvSettingType.Test) {
            svcTestRb.isChecked = true
        }

        if (setting.svcBroadCastSetting == EnvSettingType.Dev) {
            svcBroadCastDevRb.isChecked = true
        } else if (setting.svcBroadCastSetting == EnvSettingType.Product) {
            svcBroadCastProductRb.isChecked = true
        } else if (setting.svcBroadCastSetting == EnvSettingType.Test) {
            svcBroadCastTestRb.isChecked = true
        }

        // Each click listener below keeps its own _mStart_ and drops a click that comes under 250
        // ms after the previous one. _mStart_ is reset even when a click is dropped. For example,
        // clicks at 1000, 1200 and 1400 ms: the first passes, and the next two are each 200 ms
        // after the one before, so both are dropped.
        mView.findViewById<View>(R.id.btn_crash_test).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.testCrash(0)
                _mStart_ = System.currentTimeMillis()
            }
        })
        mView.findViewById<View>(R.id.btn_native_crash_test).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.testCrash(1)
                _mStart_ = System.currentTimeMillis()
            }
        })
        mView.findViewById<View>(R.id.btn_show_user_info).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // A null account name is joined as the text "null" by string concatenation.
                    // The info string is built once per click and captured by the dialog listener.
                    var info = "YY:" + LoginUtil.getCurrentAccount()?.name
                    info += "\nUID:" + LoginUtil.getUid()
                    info += "\nDeviceId:" + HiidoUtils.getDeviceId()
                    info += "\nHdid:" + HiidoUtils.getHdid()
                    // The dialog's two buttons choose what gets copied. onOk copies the whole info
                    // block, and onCancel copies only the Hdid.
                    dialogLinkManager.showContentMessageOkCancelDialog(info, "复制全部", "只复制Hdid ", true, true, object : DialogLinkManager.OkCancelDialogListener {
                        override fun onOk() {
                            presenter.copyUserInfo(info)
                        }

                        override fun onCancel() {
                            presenter.copyUserInfo(HiidoUtils.getHdid())
                        }
                    })
                }
                _mStart_ = System.currentTimeMillis()
            }
        })

        mCbAutoTest_toChannel = mView.findViewById(R.id.cb_auto_test_toChannel) as CheckBox
        // Unchecked on entry, with the listener attached afterwards, so this reset causes no
        // tester call.
        mCbAutoTest_toChannel!!.setChecked(false)
        mCbAutoTest_toChannel!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The tester's enabled flag follows the box in both directions, before any tester
                // is started or stopped.
                TesterManager.getInstance().setEnabled(isChecked)
                if (isChecked) {
                    val srcList = ArrayList<JoinChannelData>()
                    // A single hard-coded join request is the only source list given to tester 0.
                    val joinChannelData = JoinChannelData.obtain(991, 0, "", "", hashMapOf())
                    srcList.add(joinChannelData)
                    TesterManager.getInstance().runTester(0, srcList)
                } else {
                    TesterManager.getInstance().stopAllTesters()
                }
            }
        })

        requireView().findViewById<YYButton>(R.id.mBtnClearUserData).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.execRuntime("pm clear com.yy.yylite")
                _mStart_ = System.currentTimeMillis()
            }
        })

        requireView().findViewById<YYButton>(R.id.mBtnVideo).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.openAsync(
                        requireView().findViewById<YYEditText>(R.id.mEtVideo).text.toString(),
                        false
                    )
                _mStart_ = System.currentTimeMillis()
            }
        })
        requireView().findViewById<YYButton>(R.id.mBtnVideoFull).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.openAsync(
                        requireView().findViewById<YYEditText>(R.id.mEtVideo).text.toString(),
                        true
                    )
                _mStart_ = System.currentTimeMillis()
            }
        })
        requireView().findViewById<YYButton>(R.id.mBtnPm).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.execRuntime(
                        requireView().findViewById<YYEditText>(R.id.mEtPm).text.toString()
                    )
                _mStart_ = System.currentTimeMillis()
            }
        })

        requireView().findViewById<YYButton>(R.id.mBtnClearRedBag).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Resets three flags in the default SharedPreferences. apply() writes them
                    // asynchronously, and the toast shows immediately afterwards.
                    val preference = SharedPreferencesUtils.getDefaultPrf()
                    preference.edit()
                        .putBoolean("SP_KEY_IS_FIRST_SHOW_REDBAG_HINT", true)
                        .putBoolean("SP_KEY_IS_CIRCLE_FINISH", false)
                        .putBoolean("SP_KEY_IS_FIRST_SHOW_VIDEO_REDBAG_HINT", true)
                        .apply()
                    ToastUtils.showToast(context, "^_^ 进入直播间或视频页就可以显示红包提示条 ^_^", 0)
                }
                _mStart_ = System.currentTimeMillis()
            }
        })

        requireView().findViewById<YYButton>(R.id.mBtnShowFloatView).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.showFloatTipView()
                _mStart_ = System.currentTimeMillis()
            }
        })

        requireView().findViewById<YYButton>(R.id.mBtnWebTest).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.openWebUrl("https://webtest.example/project/app_doc/mobile/html/?v=1000#/index")
                _mStart_ = System.currentTimeMillis()
            }
        })

        // Runs the section helpers in order. Each one looks up its own views and registers its own
        // listeners, so they do not depend on one another.
        initHiidoEnv()
        initWebUrlEnv()
        initUriEnv()
        initLiveWindowEnv()
        initLiveMediaInfoSwitch()
        initLivePlayerDumpInfoSwitch()
        initPushEnvSetting()
        initSmallPluginSetting()
        initUdbConfigText()
        initNavTest()
        initStethoEnv()
        initLogEncryptEnv()
        initOnlySDKSplashEnv()
        initGslbTestEnv()
        initJoinChannelEnv()
        initThirdLibInfo()
    }

    private fun initUdbConfigText() {
        // The label is set once, with the file-existence result at init time. It does not refresh
        // after the clear button runs.
        requireView().findViewById<TextView>(R.id.mUdbConfigFileText).text = "是否连接至UDB测试环境：${presenter.isUdbConfigFileExit()}"
        requireView().findViewById<YYButton>(R.id.mBtnClearUdbConfig).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    if (presenter.isUdbConfigFileExit()) {
                        presenter.clearUdbConfigFile()
                        System.exit(0)
                    }
                _mStart_ = System.currentTimeMillis()
            }
        })
    }

    private fun initNavTest() {
        requireView().findViewById<YYButton>(R.id.mBtnNavTest).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.testNav()
                _mStart_ = System.currentTimeMillis()
            }
        })
    }

    private fun initTitleBar() {
        mTitleBar = mView.findViewById(R.id.titlebar) as SimpleTitleBar
        // The title string is taken from the application context, not from the fragment's context.
        mTitleBar!!.setTitlte(RuntimeContext.sApplicationContext.getString(R.string.str_env_setting))
        mTitleBar!!.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    finish()
                _mStart_ = System.currentTimeMillis()
            }
        })
    }

    private fun initHiidoEnv() {
        val hiidoEnvView: View = mView.findViewById(R.id.hiido_env)
        val titleTv = hiidoEnvView.findViewById(R.id.setting_item_title) as TextView
        titleTv.text = "海都统计-强制报到测试环境(杀进程重启生效)"
        val switchButton = hiidoEnvView.findViewById(R.id.setting_switch) as SwitchButton
        // The switch is set before the listener is attached, so showing the stored state does not
        // call onForceHiidoTestEnv.
        switchButton.isChecked = presenter.isHiidoForceTestEnv()
        switchButton.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(nearButton: SwitchButton?, checked: Boolean, bySetChecked: Boolean) {
                presenter.onForceHiidoTestEnv(checked)
            }
        })
    }

    private fun initWebUrlEnv() {
        val editView = mView.findViewById<TextView>(R.id.web_url_input)
        editView.hint = "点击输入url"
        mView.findViewById<Button>(R.id.open_web).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.openWebUrl(editView.text.toString())
                _mStart_ = System.currentTimeMillis()
            }
        })
    }

    private fun initUriEnv() {
        // mView is lateinit and non-null once assigned, so this branch runs whenever onCreateView
        // has run.
        val view: View? = mView
        if (view != null) {
            val editView = view.findViewById<TextView>(R.id.uri_input)
            view.findViewById<View>(R.id.execute_uri).setOnClickListener(object : View.OnClickListener {
                private var _mStart_: Long = 0

                override fun onClick(it: View?) {
                    Satellite.trackView(it, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    val _mCurTime_ = System.currentTimeMillis()
                    if (_mCurTime_ - _mStart_ < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else
                        presenter.executeUriString(editView.text.toString())
                    _mStart_ = System.currentTimeMillis()
                }
            })
        }
    }

    private fun initLiveWindowEnv() {
        val delayTextView = mView.findViewById<TextView>(R.id.livewindow_delay_length)
        val aniTextView = mView.findViewById<TextView>(R.id.livewindow_ani_length)

        // Delay is clamped into 0 to 300 for display. For example, a stored -5 shows 0 and a
        // stored 450 shows 300.
        var delay = SettingFlags.getIntValue("livewindowdelay")
        var ani = 300

        //边界值设置并赋值
        if (delay < 0) {
            delay = 0
        } else if (delay > 300) {
            delay = 300
        }

        // The animation value defaults to 300. A stored value of 0 or below keeps 300, 1 to 99 is
        // raised to 100, 100 to 300 is used as it is, and above 300 keeps 300. For example, 50
        // shows 100 and 450 shows 300.
        val aniValue = SettingFlags.getIntValue("livewindowani")
        if (aniValue > 0) {
            if (aniValue < 100) {
                ani = 100
            } else if (aniValue <= 300) {
                ani = aniValue
            }
        }

        delayTextView.text = delay.toString()
        aniTextView.text = ani.toString()
        mView.findViewById<Button>(R.id.livewindow_info_save).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Saving parses whatever is in the two text views and stores it without
                    // clamping. The ranges above apply only when the values are loaded into this
                    // screen again.
                    SettingFlags.setIntValue("livewindowani", StringUtils.parseInt(aniTextView.text.toString()))
                    SettingFlags.setIntValue("livewindowdelay", StringUtils.parseInt(delayTextView.text.toString()))
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, "保存成功", 0)
                }
                _mStart_ = System.currentTimeMillis()
            }
        })
    }

    private fun initPushEnvSetting() {
        val pushEnvRg = requireView().findViewById<RadioGroup>(R.id.mSettingPush)
        // The initial check is made before the listener is attached, so showing the stored state
        // does not write it back.
        pushEnvRg.check(
            if (PushConfig.isProductEnv) R.id.mRbPushEnvProduct else R.id.mRbPushEnvTest
        )
        pushEnvRg.setOnCheckedChangeListener { group, checkedId ->
            PushConfig.setProductEnv(checkedId == R.id.mRbPushEnvProduct)
        }
    }

    private fun initSmallPluginSetting() {
        val versionTextView = requireView().findViewById<YYTextView>(R.id.mPluginHostVersionTextView)
        versionTextView.text = "宿主版本号：5.9.3.maint"
        val isTest = SmallPreference.getIsUseSmallTestServer()
        // The two radio buttons are set directly from the stored flag. Click listeners are used
        // instead of checked-change listeners, so these programmatic updates do not call
        // updateSmallPluginOption.
        requireView().findViewById<RadioButton>(R.id.mRbSmallPluginProduct).isChecked = !isTest
        requireView().findViewById<RadioButton>(R.id.mRbSmallPluginTest).isChecked = isTest
        requireView().findViewById<RadioButton>(R.id.mRbSmallPluginProduct).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.updateSmallPluginOption(false)
                _mStart_ = System.currentTimeMillis()
            }
        })
        requireView().findViewById<RadioButton>(R.id.mRbSmallPluginTest).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(it: View?) {
                Satellite.trackView(it, null)
                Log.d("ViewPlugin", "onclick sate!")
                val _mCurTime_ = System.currentTimeMillis()
                if (_mCurTime_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else
                    presenter.updateSmallPluginOption(true)
                _mStart_ = System.currentTimeMillis()
            }
        })
        val activePlugins = requireView().findViewById<YYTextView>(R.id.mActivePluginsTextView)
        // Plugin list is rendered once, at init time.
        activePlugins.text = getActivePlugins()
    }

    private fun getActivePlugins(): String {
        val runningPluginList = presenter.getRunningPluginList()
        val resultStr = StringBuilder()
        resultStr.append("已启动组件:\n\n")
        // An empty list leaves only the header line. Each plugin adds four lines plus a blank
        // line, and its active state is asked from PluginManager.INSTANCE per id.
        runningPluginList.takeIf { it.isNotEmpty() }?.let {
            it.forEach {
                resultStr.append("id : " + it.id() + " (active:" + PluginManager.INSTANCE.isPluginActive(it.id()) + ")\n")
                resultStr.append("packageName : " + it.packageName() + "\n")
                resultStr.append("version : " + it.version() + "\n")
                resultStr.append("buildDate : " + shortBuildDate(it.buildDate()) + "\n\n")
            }
        }
        return resultStr.toString()
    }

    /**
     * Drops the text from the last '-' onward. For example, "a-b-c" gives "a-b". A string without
     * '-' or with '-' only at index 0 comes back unchanged, and null or empty gives "".
     */
    private fun shortBuildDate(date: String?): String {
        if (TextUtils.isEmpty(date)) {
            return ""
        } else {
            val index = date!!.lastIndexOf("-")
            return if (index > 0) {
                date.substring(0, index)
            } else {
                date
            }
        }
    }

    private fun initThirdLibInfo() {
        val thirdLibButton = this.requireView().findViewById<Button>(R.id.btn_show_third_info)
        if (thirdLibButton != null) {
            thirdLibButton.setOnClickListener(object : View.OnClickListener {
                private var _mStart_: Long = 0

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    val _mCurTime_ = System.currentTimeMillis()
                    if (_mCurTime_ - _mStart_ < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        // The dialog is shown on the child fragment manager of whatever fragment
                        // NavManager reports as current. If there is none, the click does nothing
                        // beyond the debounce bookkeeping.
                        val fragment = NavManager.getCurrentFragment()
                        fragment?.childFragmentManager?.let {
                            val thirdInfoFragment = ThirdLibInfoFragment()
                            thirdInfoFragment.show(it, "ThirdLibInfoFragment")
                        }
                    }
                    _mStart_ = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * Called from the presenter. It dereferences both text fields with !!, so it needs initView to
     * have run first.
     */
    override fun updateView(svcSetting: String, svcBroadCastSetting: String) {
        mSvcTypeEdit!!.setText(svcSetting)
        mSvcBroadCastTypeEdit!!.setText(svcBroadCastSetting)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when leaving via the back button, so selections are
        // pushed even when no save button was pressed.
        presenter.applySetting()
    }

    override fun shouldKeepView(): Boolean {
        return false
    }


    /**
     * 直播流信息的显示开关
     */
    private fun initLiveMediaInfoSwitch() {
        // The row is hidden in non-debuggable builds, and the method returns before any switch
        // wiring, leaving mLiveMediaInfo null.
        val liveMediaInfo = requireView().findViewById<View>(R.id.live_media_info)
        if (!RuntimeContext.sIsDebuggable) {
            liveMediaInfo.visibility = View.GONE
            return
        }

        liveMediaInfo.findViewById<YYTextView>(R.id.setting_item_title).setText(R.string.setting_live_media_info)
        mLiveMediaInfo = liveMediaInfo.findViewById<SwitchButton>(R.id.setting_switch)
        // The initial state comes from VideoCodecStore and is set before the listener, so it is
        // not saved again.
        mLiveMediaInfo!!.isChecked = VideoCodecStore.getShouldShowLiveMediaInfo()

        mLiveMediaInfo!!.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(nearButton: SwitchButton?, checked: Boolean, bySetChecked: Boolean) {
                // Store first, then tell the presenter. The presenter call comes after the store
                // update, so it runs with the new flag already saved.
                VideoCodecStore.saveShouldShowLiveMediaInfo(checked)
                presenter.shouldShowLiveMediaInfo()
            }
        })
    }

    /**
     * 直播dump信息的显示开关
     */
    private fun initLivePlayerDumpInfoSwitch() {
        val livePlayerDumpInfo = requireView().findViewById<View>(R.id.live_player_dump)
        if (!RuntimeContext.sIsDebuggable) {
            livePlayerDumpInfo.visibility = View.GONE
            return
        }
        livePlayerDumpInfo.findViewById<YYTextView>(R.id.setting_item_title).setText(R.string.setting_live_player_dump_info)
        // The nullable cast lets the block be skipped when no switch is found. Unlike the
        // media-info switch, the presenter is notified once here at init as well as on each
        // change.
        val mDumpInfoSwitch = livePlayerDumpInfo.findViewById<View>(R.id.setting_switch) as SwitchButton?
        mDumpInfoSwitch?.run {
            presenter.shouldShowLivePlayerDumpInfo()
            isChecked = VideoCodecStore.getShouldShowLivePlayerDumpInfo()

            setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(nearButton: SwitchButton?, checked: Boolean, bySetChecked: Boolean) {
                    VideoCodecStore.saveShouldShowLivePlayerDumpInfo(checked)
                    presenter.shouldShowLivePlayerDumpInfo()
                }
            })
        }
    }

    /**
     * Each call appends a new view, built with the application context, to the container. Repeated
     * calls with the same item add it again.
     */
    override fun addExternalEnvSettingView(item: ExternalEnvSettingConfig) {
        val containerView = requireView().findViewById<YYLinearLayout>(R.id.mExternalEnvSettingContainer)
        containerView.addView(item.getSettingView(RuntimeContext.sApplicationContext))
    }

    private fun initStethoEnv() {
        val stethoView: View = mView.findViewById(R.id.stethoSwitch)
        val titleTv = stethoView.findViewById(R.id.setting_item_title) as TextView
        titleTv.text = "Stetho开关"
        val switchButton = stethoView.findViewById(R.id.setting_switch) as SwitchButton
        // Stetho, log-encryption, SDK-splash and gslb rows all follow the same pattern: set the
        // title on a shared row layout, show the presenter's current value, then forward each
        // toggle.
        switchButton.isChecked = presenter.isStethoEnable()
        switchButton.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(nearButton: SwitchButton?, checked: Boolean, bySetChecked: Boolean) {
                presenter.setStethoEnable(checked)
            }
        })
    }

    private fun initLogEncryptEnv() {
        val logEncryptView: View = mView.findViewById(R.id.logEncryptSwitch)
        val titleTv = logEncryptView.findViewById(R.id.setting_item_title) as TextView
        titleTv.text = "加密日志开关"

        val switchButton = logEncryptView.findViewById(R.id.setting_switch) as SwitchButton
        switchButton.isChecked = presenter.isLogEncryptEnable()
        switchButton.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(nearButton: SwitchButton?, checked: Boolean, bySetChecked: Boolean) {
                presenter.setLogEncryptEnable(checked)
            }
        })
    }

    private fun initOnlySDKSplashEnv() {
        val sdkSplash: View = mView.findViewById(R.id.sdkSplashSwitch)
        val titleTv = sdkSplash.findViewById(R.id.setting_item_title) as TextView
        titleTv.text = "只展示SDK开屏广告开关"

        val switchButton = sdkSplash.findViewById(R.id.setting_switch) as SwitchButton
        switchButton.isChecked = presenter.isOnlySDKSplashEnable()
        switchButton.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(nearButton: SwitchButton?, checked: Boolean, bySetChecked: Boolean) {
                presenter.setOnlySDKSplashEnable(checked)
            }
        })
    }

    private fun initGslbTestEnv() {
        val gslbResultView: View = mView.findViewById(R.id.gslbTestSwitch)
        val titleTv = gslbResultView.findViewById(R.id.setting_item_title) as TextView
        titleTv.text = "gslbsdk-dns解析信息开关(重启生效)"

        val switchButton = gslbResultView.findViewById(R.id.setting_switch) as SwitchButton
        switchButton.isChecked = presenter.isGslbResultEnable()
        switchButton.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(nearButton: SwitchButton?, checked: Boolean, bySetChecked: Boolean) {
                presenter.setGslbResultEnable(checked)
            }
        })
    }

    private fun initJoinChannelEnv() {
        val mJoinChannelView: LinearLayout = mView.findViewById(R.id.ll_joinchannel)
        val mEditTopSid = mJoinChannelView.findViewById(R.id.mEtChannelTopSid) as TextView
        val mEditSubSid = mJoinChannelView.findViewById(R.id.mEtChannelSubSid) as TextView
        val mCbLoveTpl = mJoinChannelView.findViewById(R.id.cbLoveTplChannel) as CheckBox

        // The nullable cast lets the button wiring be skipped when the id is missing from the
        // layout.
        val mBtnJoinChannel = mView.findViewById(R.id.mBtnJoinChannel) as Button?
        mBtnJoinChannel?.run {
            this.setOnClickListener(object : View.OnClickListener {
                private var _mStart_: Long = 0

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    val _mCurTime_ = System.currentTimeMillis()
                    if (_mCurTime_ - _mStart_ < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        // An empty top sid stops the request with a toast.
                        if (mEditTopSid.text.toString().isEmpty()) {
                            ToastUtils.showToast(this@EnvSettingWindow.context, "顶级频道号不能为空", 0).show()
                        } else {
                            val topSid = StringUtils.safeParseLong(mEditTopSid.text.toString())
                            // An empty sub sid falls back to the top sid. For example, top "123"
                            // with sub blank gives sid = ssid = 123.
                            val subSid = if (mEditSubSid.text.toString().isEmpty()) topSid else StringUtils.safeParseLong(mEditSubSid.text.toString())
                            val joinChannelRequest = JoinChannelData()
                            joinChannelRequest.sid = topSid
                            joinChannelRequest.ssid = subSid
                            joinChannelRequest.from = "LibEnv"
                            // The checkbox picks between two fixed sets of template values. Only
                            // the checked branch sets channelType, and the other branch leaves it
                            // at JoinChannelData's default.
                            if (mCbLoveTpl.isChecked) {
                                joinChannelRequest.templateId = "268435460"
                                joinChannelRequest.channelType = ChannelInfo.ChannelType.FRIEND
                                joinChannelRequest.yyLiteTemplate = 4
                            } else {
                                joinChannelRequest.templateId = "1"
                                joinChannelRequest.yyLiteTemplate = 2
                            }
                            // The request is tagged with from = "LibEnv" and handed to the
                            // presenter to join the channel.
                            presenter.gotoChannel(joinChannelRequest)
                        }
                    }
                    _mStart_ = System.currentTimeMillis()
                }
            })
        }
    }
}
