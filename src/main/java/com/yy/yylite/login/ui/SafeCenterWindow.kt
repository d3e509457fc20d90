/*
 * Builds the account safety-center screen: it inflates one layout, wires a click handler to each
 * section and shows or hides rows based on login state and a stored preference. Clicks go to the
 * presenter through mUICallBacks, and the presenter reports back through showSafeLevel,
 * showBoundItem and showItemStatus. Most handlers are wrapped in a 250 ms debounce that also
 * reports each click to Satellite. On every resume the phone row is refreshed and the presenter is
 * asked for fresh status. Session cookies are cleared when the fragment is destroyed.
 */
package com.yy.yylite.login.ui

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.URLUtil

import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R

import java.text.DecimalFormat

import satellite.yy.com.Satellite

import tv.athena.util.toast.CachedRewardVod

/**
 * Click listener that reports the click to Satellite and ignores clicks
 * coming within 250 ms of the previous one.
 */
private fun singleClickListener(action: () -> Unit): View.OnClickListener {
    return object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(view: View) {
            Satellite.trackView(view, null)
            Log.d("ViewPlugin", "onclick sate!")
            if (System.currentTimeMillis() - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!")
            } else {
                action()
            }
            // The timestamp is updated even when a click is rejected, so taps at 0, 200 and 400 ms
            // run only the first action: each later tap is within 250 ms of the tap before it.
            lastClickTime = System.currentTimeMillis()
        }
    }
}

/**
 * Each call builds a new listener, so every view keeps its own lastClickTime and one view's taps
 * never block another's.
 */
private fun View.setOnSingleClickListener(action: () -> Unit) {
    setOnClickListener(singleClickListener(action))
}

@PresenterAttach(presenterClass = SafeCenterPresenter::class)
@LaunchMode(mode = 0x1)
class SafeCenterWindow : ExtraFragment<ISafeCenterPresenter, ISafeCenterMvpView>(), ISafeCenterMvpView {

    /**
     * Set only at the end of initView. Click lambdas read it only when they run, but
     * refreshPhoneBindState reads it from onResume, so initView must run before onResume or the
     * lateinit access throws.
     */
    private lateinit var mUICallBacks: ISafeCenterPresenter

    private val registerUrl = "https://order.example/mobile/html/auth/register.html"

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return LayoutInflater.from(context).inflate(R.layout.activity_safecenter, container, false)
    }
    override fun initView() {
        initTitleBar()
        initViolationQuery()
        initFindPassword()
        initAccountLiftban()
        initUnregister()
        initOverseasLogin()
        initBindPhone()
        initLoginDevices()
        initRenpingzhiGroup()
        updatePhoneGroupVisibility()
        // Fetched after all listeners are attached; this is enough because no listener touches
        // mUICallBacks until a click happens.
        mUICallBacks = getPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // createInstance must come before getInstance, which throws if no instance exists.
        // removeSessionCookie then drops cookies that have no expiry, such as those set by pages
        // opened from this screen.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        val cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie()
    }

    private fun initRenpingzhiGroup() {
        view!!.findViewById<YYLinearLayout>(R.id.mRenpingzhiGroup).setOnSingleClickListener {
            // A session that is disconnected but still logged in is sent to the URL page through
            // bindPhone; any other state asks the presenter to load safety info, which later
            // reaches showSafeLevel.
            if(LoginUtil.isDisconnectButHaveLogined()) {
                mUICallBacks.bindPhone(UriProvider.USER_RENPINZHI_URL)
            }else {
                mUICallBacks.loadSafeInfo()
            }
        }
        val renpingzhiItem = SharedPreferencesUtils.getDefaultPrf().getString("me_geidview_renpingzhi_item", "0")
        // The row and its divider show only when the stored value is exactly "1" and the user is
        // logged in. A missing key reads as "0", so the row stays hidden.
        if(renpingzhiItem != null && renpingzhiItem == "1" && LoginUtil.isLogined()) {
            view!!.findViewById<YYLinearLayout>(R.id.mRenPinZhi).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.mRenPinZhiDownDivider).visibility = View.VISIBLE
        }else {
            view!!.findViewById<YYLinearLayout>(R.id.mRenPinZhi).visibility = View.GONE
            view!!.findViewById<View>(R.id.mRenPinZhiDownDivider).visibility = View.GONE
        }
    }

    private fun updatePhoneGroupVisibility() {
        val isLogined = LoginUtil.isLogined()
        // Sets only the visibility for the current login state. refreshPhoneBindState repeats this
        // and also queries the presenter.
        if(isLogined) {
            view!!.findViewById<YYRelativeLayout>(R.id.mPhoneNumGroup).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.mPhoneDownDivider).visibility = View.VISIBLE
        }else {
            view!!.findViewById<YYRelativeLayout>(R.id.mPhoneNumGroup).visibility = View.GONE
            view!!.findViewById<View>(R.id.mPhoneDownDivider).visibility = View.GONE
        }
    }

    // 刷新手机绑定状态
    private fun refreshPhoneBindState() {
        val isLogined = LoginUtil.isLogined()
        // Runs on every resume, so the bind status is fetched again after the user returns from a
        // page opened here.
        if(isLogined) {
            view!!.findViewById<YYRelativeLayout>(R.id.mPhoneNumGroup).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.mPhoneDownDivider).visibility = View.VISIBLE
            mUICallBacks.refreshStatus()
            mUICallBacks.changeEmail(UrlSettings.UDB_PHONE_BIND_STATE_URL)
        }else {
            view!!.findViewById<YYRelativeLayout>(R.id.mPhoneNumGroup)?.visibility = View.GONE
            view!!.findViewById<View>(R.id.mPhoneDownDivider).visibility = View.GONE
        }
    }


    override
    fun onResume() {
        super.onResume()
        refreshPhoneBindState()
    }

    private fun initTitleBar() {
        view!!.findViewById<SimpleTitleBar>(R.id.mTitleBar)
                .setTitlte(context?.getString(R.string.str_safe_center))
        // The back button uses the same debounced listener, so a double tap calls finish only
        // once.
        view!!.findViewById<SimpleTitleBar>(R.id.mTitleBar)
                .setLeftBtn(R.drawable.icon_nav_back, singleClickListener { finish() })
    }

    fun initViolationQuery() {
        view!!.findViewById<YYLinearLayout>(R.id.mViolationQueryGroup).setOnSingleClickListener {
                openViolationQuery()
        }
    }

    fun initFindPassword() {
        // The title and description are chosen once, at initView, from the login state at that
        // moment.
        if (LoginUtil.isLogined()) {
            view!!.findViewById<YYTextView>(R.id.mFindPwdTitle).setText("重置密码")
            view!!.findViewById<YYTextView>(R.id.mFindPwdDesc).setText("设置密码，修改密码，在这里操作！")
        } else {
            view!!.findViewById<YYTextView>(R.id.mFindPwdTitle).setText("忘记密码")
            view!!.findViewById<YYTextView>(R.id.mFindPwdDesc).setText("忘记Acme密码，从这里找回！")
        }

        view!!.findViewById<YYLinearLayout>(R.id.mFindPwdGroup).setOnSingleClickListener {
                MLog.info("SafeCenterActivity", "mFindPwdGroup clicked")
                // Network is checked on each click, not at setup, so a connection that drops later
                // still shows the toast.
                if(!NetworkUtils.isNetworkStrictlyAvailable(context)) {
                    showNetworkUnavailableToast()
                }else {
                    mUICallBacks.openPasswordPage()
                }
        }
    }
    private fun showNetworkUnavailableToast() {
        ToastUtils.showToast(context, com.yy.base.R.string.str_network_not_capable, 0).show()
    }

    fun initAccountLiftban() {
        // A shared object is used instead of a debounced wrapper, so its lastClickTime is shared
        // by every window instance.
        view!!.findViewById<YYLinearLayout>(R.id.mAccountLiftbanGroup).setOnClickListener(AccountLiftbanClickListener)
    }

    private fun initUnregister() {
        view!!.findViewById<YYLinearLayout>(R.id.mUnregisterGroup).setOnSingleClickListener {
            // A logged-out user gets the login dialog plus a toast; only a logged-in user reaches
            // the presenter's email page.
            if (LoginUtil.isLogined()) {
                getPresenter().openEmailPage()
            } else {
                RouterServiceManager.navigationService?.showLoginDialog()
                CachedRewardVod.showToast("您需登录账号才可提交注销申请", 80, 0, 0x32)
            }
        }
    }

    fun initOverseasLogin() {
        view!!.findViewById<YYLinearLayout>(R.id.mOverseasLogin).setOnSingleClickListener {
                mUICallBacks.bindPhone(registerUrl)
        }
    }

    //登录设备管理
    private fun initLoginDevices() {
        // Like the account-liftban row, this uses a singleton listener whose timer is shared
        // across window instances.
        view!!.findViewById<YYLinearLayout>(R.id.mLoginDevicesGroup).setOnClickListener(LoginDevicesClickListener)
    }

    private fun initPersonalAuth() {
        view!!.findViewById<YYRelativeLayout>(R.id.mPersonalAuthGroup).setOnSingleClickListener {
            mUICallBacks.queryBindStatus(LoginUtil.getUid())
        }
    }

    private fun initBindPhone() {
        view!!.findViewById<YYRelativeLayout>(R.id.mPhoneNumGroup).setOnSingleClickListener {
            MLog.info("SafeCenterActivity", "BindPhoneNumBtn clicked.")
            mUICallBacks.openPhonePage()
        }
    }

    private fun openViolationQuery() {
        var url = UriProvider.SAFE_CENTER_VIOLATION_QUERY
        if (url != null && url.isNotEmpty()) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://$url"
            }
        }
        if (URLUtil.isValidUrl(url)) {
            // The non-null assertion holds here because URLUtil.isValidUrl returns false for null.
            mUICallBacks.changePhone(url!!)
        } else {
            ToastUtils.showToast(context, "invalid url!", 0).show()
        }
    }


    override fun showSafeLevel(safe: Int) {
        // The value is treated as hundredths: 8740 becomes 87.4 and is shown as "87.4分", and 50
        // becomes 0.5, shown as "0.5分". The "#0.0" pattern always keeps one decimal place and at
        // least one integer digit.
        val score = safe.toDouble() / 100.0
        val df = DecimalFormat("#0.0")
        view!!.findViewById<YYTextView>(R.id.mRenpingzhi).setText(String.format("%s分", df.format(score.toFloat())))
    }

    override fun showBoundItem(result: Int, uid: Long, status: Int) {
        MLog.info(this, "onRequestRealNameVerifyStatus:" + "result:" + result + "uid:" + uid + "status:"+status)
        // Returns early when the view is already gone or has no auth text, so a late presenter
        // callback does nothing.
        if (view?.findViewById<YYTextView>(R.id.mAuthText) == null) {
            return
        }
        // A non-zero result leaves the label unchanged. Status 0 and status 3 each get their own
        // text, and every other status shows the unverified text.
        if (result == 0) {
            if (status == 0) {
                //已认证
                view!!.findViewById<YYTextView>(R.id.mAuthText).setText(resources.getString(R.string.str_safe_personal_state_auth))//已认证
                view!!.findViewById<YYTextView>(R.id.mAuthText).setTextColor(Color.parseColor("#5bd505"))
            } else if (status == 3) {
                //审核中
                view!!.findViewById<YYTextView>(R.id.mAuthText).setText(resources.getString(R.string.str_safe_personal_state_check))//审核中
                view!!.findViewById<YYTextView>(R.id.mAuthText).setTextColor(Color.parseColor("#999999"))
            } else {
                //未认证
                view!!.findViewById<YYTextView>(R.id.mAuthText).setText(resources.getString(R.string.str_safe_personal_state_unauth))//待认证
                view!!.findViewById<YYTextView>(R.id.mAuthText).setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    override fun showItemStatus(status: Int) {
        // Same early return as showBoundItem: the method does nothing once the view is gone.
        if (view?.findViewById<YYTextView>(R.id.mPhoneNumText) == null) {
            return
        }
        // The login-devices row is hidden in both branches, whatever the status; only the phone
        // text and its color depend on status 0.
        if (status == 0) {
            view!!.findViewById<YYLinearLayout>(R.id.mLoginDevicesGroup).visibility = View.GONE

            view!!.findViewById<YYTextView>(R.id.mPhoneNumText).setText(resources.getString(R.string.str_safe_phone_bind))
            view!!.findViewById<YYTextView>(R.id.mPhoneNumText).setTextColor(Color.parseColor("#5bd505"))
        } else {
            view!!.findViewById<YYLinearLayout>(R.id.mLoginDevicesGroup).visibility = View.GONE
            view!!.findViewById<YYTextView>(R.id.mPhoneNumText).setText(resources.getString(R.string.str_safe_phone_unbind))
            view!!.findViewById<YYTextView>(R.id.mPhoneNumText).setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * As a Kotlin object this is a process-wide singleton, so its click timer outlives any single
     * window.
     */
    object AccountLiftbanClickListener : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v : View) {
           Satellite.trackView(v, null)
            Log.d("ViewPlugin", "onclick sate!")
           if (System.currentTimeMillis() - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!")
            }
            // Set on every click, rejected or not, which matches the behaviour of
            // singleClickListener.
            lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * A singleton with the same click timing and reporting as AccountLiftbanClickListener, but
     * with its own separate timer.
     */
    object LoginDevicesClickListener : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v : View) {
           Satellite.trackView(v, null)
            Log.d("ViewPlugin", "onclick sate!")
           if (System.currentTimeMillis() - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!")
            }
            lastClickTime = System.currentTimeMillis()
        }
    }

}
