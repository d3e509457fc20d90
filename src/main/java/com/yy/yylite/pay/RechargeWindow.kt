/*
 * Full-page recharge screen that hosts a RechargeComponent inside the layout's placeholder frame.
 * It adds a title bar with a back button and a details entry. The attached presenter doubles as
 * the window's callbacks for navigation, balance queries and fetching user info. The balance is
 * re-queried on every resume and after login. A successful query result is divided by 100 and
 * handed to the component, while pause and resume are passed on to it as onHide and onResume.
 */
package com.yy.yylite.pay

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.MLog
import com.yy.base.utils.PolicyToastUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import com.yy.yylite.pay.R

import tv.athena.util.common.DensityUtils
import tv.athena.util.view.onClick

@PresenterAttach(presenterClass = RechargeWindowPresenter::class)
class RechargeWindow : ExtraFragment<IRechargeWindowPresenter, IRechargeWindowView>(),
    IRechargeWindowView {

    companion object {
        private const val TAG = "RechargeWindow"
    }


    private var mTitleBar: SimpleTitleBar? = null
    private var mWindowCallBacks: IRechargeWindowCallBacks? = null
    private var mRechargeCenter: RechargeComponent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {

        // The presenter must also implement IRechargeWindowCallBacks, otherwise this cast throws.
        mWindowCallBacks = presenter as IRechargeWindowCallBacks

        // Inflated with no parent and the container argument unused, so the root takes no layout
        // params from the host.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pay, null, false)

        // 充值中心Component
        mRechargeCenter = RechargeComponent(context, presenter.getBaseEnv(), dialogLinkManager, 1)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // The component fills the placeholder frame in both directions.
        view.findViewById<FrameLayout>(R.id.mRechargeCenter).addView(
            this.mRechargeCenter,
            layoutParams
        )

        initTitleBar(view)
        initView(view)

        return view
    }

    private fun initView(view: View) {
        mRechargeCenter?.initView()
        // A null user info from the callbacks triggers a request for detailed info. Non-null info
        // causes no further work here.
        mWindowCallBacks?.let {
            updateAccountInfo(it.getUserInfo())
        }
    }

    private fun initTitleBar(mainview: View) {
        mTitleBar = mainview.findViewById<View>(R.id.title_bar_recharge) as SimpleTitleBar

        mTitleBar?.run {
            setTitlte(ResourceUtils.getString(R.string.str_recharge))
            setLeftBtn(R.drawable.icon_nav_back, View.OnClickListener {
                mWindowCallBacks?.onBack()
            })
            // The details entry is a plain TextView built in code, with 15 dp right padding and 14
            // sp dark text.
            val rightBtn = TextView(this@RechargeWindow.context)
            rightBtn.setPadding(0, 0, DensityUtils.dp2px(15.0f), 0)
            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            rightBtn.setTextColor(Color.parseColor("#1D1D1D"))

            rightBtn.text = "明细"
            setRightView(rightBtn)


            // rightView is read back after setRightView, so the click listener lands on the view
            // the title bar now holds.
            mTitleBar?.rightView?.onClick {
                mWindowCallBacks?.gotoYDetail()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PolicyToastUtils.showToast(context, PolicyToastUtils.PolicyToast.MyTabMoneyRecharge);
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to the page re-queries the
        // balance before the component resumes.
        queryBalanceDelay()

        mRechargeCenter?.onResume()
    }

    override fun onPause() {
        super.onPause()

        mRechargeCenter?.onHide()
    }


    override fun onRequestDetailUserInfo(busEventArgs: RequestDetailUserInfoEventArgs) {
        val uid = busEventArgs.userId
        val info = busEventArgs.info
        // Ignores failed requests, and replies for any user other than the one currently logged
        // in.
        if (busEventArgs.error == null && uid == LoginUtil.getUid()) {
            updateAccountInfo(info)
        }
    }

    override fun onLoginSucceed(userInfo: UserInfo?) {
        queryBalanceDelay()
        updateAccountInfo(userInfo)
    }

    /**
     * Only a null argument does anything: it asks the callbacks for detailed user info. A non-null
     * argument is ignored.
     */
    fun updateAccountInfo(userInfo: UserInfo?) {
        if (userInfo == null) {
            mWindowCallBacks?.requestDetailUserInfo()
        }
    }

    /**
     * Starts two queries together: one through the window callbacks and one delayed inside the
     * component.
     */
    private fun queryBalanceDelay() {
        mWindowCallBacks?.queryBalance()
        mRechargeCenter?.queryBalanceDelay()
    }

    private fun updateBalance(balance: Double) {
        mRechargeCenter?.updateBalance(balance)
    }

    override fun onQueryMoneyBalance(busEventArgs: OnQueryMoneyBalanceEventArgs) {

        val result = busEventArgs.result
        val moneyBalance = busEventArgs.moneyBalance
        MLog.info(TAG, "onQueryMoneyBalance: $result")
        // A result of 0 with a balance present counts as success. Any other result, or a null
        // balance, leaves the shown balance unchanged.
        if (result == 0 && moneyBalance != null) {
            MLog.info(TAG, "onQueryMoneyBalance: ${moneyBalance.balance}")
            // The balance is parsed from its string form and divided by 100, so a raw balance of
            // 1234 is shown as 12.34.
            updateBalance(StringUtils.safeParseDouble(moneyBalance.balance.toString()) / 100)
        }
    }

    override fun getRechargeComponent(): RechargeComponent?{
        return mRechargeCenter
    }

    override fun initView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
