/*
 * Bottom-sheet fragment that hosts a RechargeComponent as a half-screen recharge page, with
 * RechargeDialogPresenter attached through the annotation. onCreate reads the entry type from the
 * arguments. onCreateView then resolves the view type from screen orientation, inflates the
 * matching layout and adds the component into it, and the resolved type afterwards selects the
 * landscape animation, size and gravity. On resume and after login the dialog asks the presenter
 * for the balance, and balance results are scaled and pushed into the component. Through
 * IConfirmBtnClick the component can close the dialog and read live-room state.
 */
package com.yy.yylite.pay

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.base.logger.MLog
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.StringUtils
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.infrastructure.fragment.BaseBottomDialogFragment
import com.yy.router.RouterServiceManager
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs

const val TAG = "RechargeHalfWindow"

/**
 *半屏充值页面
 */
@PresenterAttach(presenterClass = RechargeDialogPresenter::class)
class RechargeDialog : BaseBottomDialogFragment<IRechargeHalfWindowPresenter<IRechargeHalfWindowView>, IRechargeHalfWindowView>()
        , IConfirmBtnClick, IRechargeHalfWindowView {

    /**
     * Created in onCreateView, so it is null before then; each use goes through a safe call or
     * returns it as nullable.
     */
    private var mRechargeCenter: RechargeComponent? = null
    private var root: View? = null

    override fun onLoginSucceed() {
        queryBalanceDelay()
    }

    /**
     * Only a zero result with a non-null balance updates the UI; the raw value is parsed and
     * divided by 100, so 12345 shows as 123.45, and any other code leaves the shown balance as it
     * was.
     */
    override fun onQueryMoneyBalance(busEventArgs: OnQueryMoneyBalanceEventArgs) {
        val code = busEventArgs.result
        val moneyBalance = busEventArgs.moneyBalance
        MLog.info(TAG, "wwd onBalance code: $code")
        if (code == 0 && moneyBalance != null) {
            MLog.info(TAG, "wwd balance:" + moneyBalance.balance)
            val balance = StringUtils.safeParseDouble(moneyBalance.balance.toString()) / 100
            updateBalance(balance)
        }
    }


    private fun updateBalance(balance: Double) {
        mRechargeCenter?.updateBalance(balance)
    }


    private fun getMathValue(value: Double): String {
        var realValue: String
        if (value >= 10000000) {
            realValue = (Math.floor(value / 10000000 * 100) / 100).toString()
            realValue = subZeroAndDot(realValue) + "千万"
        } else if (value >= 1000000) {
            realValue = Math.floor(value / 10000).toString()
            realValue = subZeroAndDot(realValue) + "万"
        } else if (value >= 10000) {
            realValue = (Math.floor(value / 10000 * 100) / 100).toString()
            realValue = subZeroAndDot(realValue) + "万"
        } else {
            realValue = (Math.floor(value * 10) / 10).toString()
            realValue = subZeroAndDot(realValue)
        }
        return realValue
    }


    private fun subZeroAndDot(str: String): String = if (str.indexOf(".") > 0) {
        var s = str.replace("0+?$".toRegex(), "")
        s.replace("[.]$".toRegex(), "")
    } else str


    override fun finishHalfWindow() {
        dismiss()
    }

    /**
     * Throws NullPointerException when the router has no live proxy service, instead of returning
     * a fallback id.
     */
    override fun getCurrentTopMicId(): String {
        val liveProxyService = RouterServiceManager.getLiveProxyService() ?: throw NullPointerException()
        return liveProxyService.getLiveService().currentTopMicId.toString()
    }

    /**
     * Uses the same lookup as getCurrentTopMicId and returns the template string as it is.
     */
    override fun getCurrentTemplate(): String {
        val liveProxyService = RouterServiceManager.getLiveProxyService() ?: throw NullPointerException()
        return liveProxyService.getLiveService().currentTemplate
    }


    /**
     * viewType fixed by the layout getter is passed to the component and later read by the size,
     * gravity and animation overrides; a null context throws NullPointerException here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 先确定布局，同时确定viewType
        val layoutRes = layout
        mRechargeCenter = RechargeComponent(
            context, presenter.getBaseEnv(),
            DialogLinkManager(context ?: throw NullPointerException())
            , viewType, mEnterType, this
        )
        // The returned view is the inflated root, with the component added to the FrameLayout found by id.
        return inflater.inflate(layoutRes, container, false)
            .also { it.findViewById<FrameLayout>(R.id.mRechargeCenter).addView(mRechargeCenter) }
    }

    /**
     * When viewType is still -1, landscape orientation picks TYPE_LAND_HALF and the landscape
     * layout, and any other orientation picks TYPE_VERTICAL_HALF. Once set, only TYPE_LAND_HALF
     * maps to the landscape layout, and any other value, TYPE_FULL_WINDOW included, gets the
     * vertical one.
     */
    private val layout: Int
        get() {
            val l: Int = if (viewType == -1) {
                if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    viewType = TYPE_LAND_HALF
                    R.layout.layout_recharge_landscape_half
                } else {
                    viewType = TYPE_VERTICAL_HALF
                    R.layout.layout_recharge_vertical_half
                }
            } else {
                if (viewType == TYPE_LAND_HALF)
                    R.layout.layout_recharge_landscape_half
                else
                    R.layout.layout_recharge_vertical_half
            }

            return l
        }

    private var mEnterType: Int = RECHARGE_HALF_NORMAL
    /**
     * Stays TYPE_NONE until the layout getter runs, so before that the overrides below return the
     * base defaults.
     */
    private var viewType = TYPE_NONE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the entry type stays RECHARGE_HALF_NORMAL; if arguments exist but lack
        // the key, Bundle.getInt yields 0.
        arguments?.let {
            mEnterType = it.getInt(RECHARGE_HALF_ENTER)
        }
    }

    /**
     * In landscape these four overrides use the DialogRightToMiddle style, full height, wrapped
     * width and right gravity; every other type keeps the base values.
     */
    override fun getDefaultAnimationStyle(): Int {
        if (viewType == TYPE_LAND_HALF)
            return R.style.DialogRightToMiddle
        return super.getDefaultAnimationStyle()
    }

    override fun getDefaultHeight(): Int? {
        if (viewType == TYPE_LAND_HALF)
            return ViewGroup.LayoutParams.MATCH_PARENT
        return super.getDefaultHeight()
    }

    override fun getDefaultWidth(): Int? {
        if (viewType == TYPE_LAND_HALF)
            return ViewGroup.LayoutParams.WRAP_CONTENT
        return super.getDefaultWidth()
    }

    override fun getDefaultGrivaty(): Int {
        if (viewType == TYPE_LAND_HALF)
            return Gravity.RIGHT
        return super.getDefaultGrivaty()
    }

    override fun initView() {
        mRechargeCenter?.initView()
    }

    /**
     * Re-queries the balance each time the dialog resumes, before the component's own onResume.
     */
    override fun onResume() {
        super.onResume()
        queryBalanceDelay()
        mRechargeCenter?.onResume()
    }

    /**
     * Called from onResume and onLoginSucceed; it asks the presenter to query, then calls the
     * component's queryBalanceDelay.
     */
    private fun queryBalanceDelay() {
        presenter.queryBalance()
        mRechargeCenter?.queryBalanceDelay()
    }

    /**
     * Pause is reported to the component as onHide, pairing with the onResume call above.
     */
    override fun onPause() {
        super.onPause()
        mRechargeCenter?.onHide()
    }

    override fun getRechargeComponent(): RechargeComponent? {
        return mRechargeCenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
