/*
 * Half-screen recharge window that picks a landscape or portrait layout when its content is built,
 * installs matching slide-in and slide-out animations, and hosts a RechargeComponent inside the
 * mRechargeCenter frame. onCreate stores the entry type from the Bundle, and createContentView
 * hands it and the orientation-based recharge type to the component. initViews binds the balance
 * views and reads the BasicConfig flag for the cash entrance. requestBalance, run from onResume
 * and refreshBalance, asks the presenter for the balance and, only when that flag is on, for the
 * cash balance; results return through onBalance and setCashBalance.
 */
package com.yy.yylite.pay

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.appbase.service.ILiveService
import com.yy.base.logger.Logger
import com.yy.base.utils.NumberUtils
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.ui.AbstractWindowInfo
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.window.SimpleWindow
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.yy.yylite.pay.event.BalanceEvent
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfig
import kotlin.math.pow

/**
 * 半屏充值窗口
 */
@PresenterAttach(presenter = RechargeHalfWindowPresenter::class)
class RechargeHalfWindow(context: Context) : SimpleWindow<IRechargeHalfPresenter, IRechargeHalfView>(context, false, AbstractWindowInfo().setOrientation(0)),
        IRechargeHalfView, IConfirmBtnClick {
    private var balanceText: TextView?=null               //余额

    private var cashBalanceText: TextView?=null         //零钱余额
    /**
     * Assigned in createContentView; initViews uses it, so initViews running first would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRoot_View: View  //根节点对象
    private lateinit var mHalf_View: View //半屏区域
    /**
     * Null until createContentView runs; onShown and getRechargeComponent pass this value through
     * unchanged.
     */
    private var rechargeView: RechargeComponent? = null //充值内容区域对象
    private var rechargeEntrance:RelativeLayout?=null    //零钱充值入口整体
    private var moneyToYYButton:Button?=null           //零钱充值按钮
    /**
     * Stays false until initViews finds a BasicConfig; if the config is missing or of another type
     * it remains false and requestBalance skips the cash query.
     */
    private var entranceEnabled: Boolean=false         //零钱充值入口是否开启

     /**
      * Overwritten in onCreate from RECHARGE_HALF_ENTER; a null Bundle keeps 1, while a Bundle
      * without that key yields Bundle.getInt's default of 0.
      */
     private var enterType: Int = 1                // 充值入口 默认 1
    /**
     * createContentView sets this to 3 in landscape and 2 otherwise, then passes it to
     * RechargeComponent.
     */
    private var rechargeType: Int = 2
    /**
     * Shared by both landscape animations and the portrait push animation; the portrait pop
     * animation uses a DecelerateInterpolator instead.
     */
    private val interpolator: Interpolator

    init {
        interpolator = EaseOutInterpolator()
    }

    private class EaseOutInterpolator : Interpolator {
        /**
         * Example: input 0 gives 0 and input 0.5 gives about 0.9697, so most of the motion happens
         * early. The formula at exactly 1 would give about 1.00002, which is why that input
         * returns 1 and the animation ends exactly at its target.
         */
        override fun getInterpolation(input: Float): Float {
            // f(x) = 1.001 * (-2^(-10x) + 1)
            return if (input.toDouble() == 1.0) 1f else (1.001 * (-2.0.pow((-10 * input).toDouble()) + 1)).toFloat()
        }
    }

    /**
     * 刷新余额
     */
    override fun refreshBalance() {
        requestBalance()
    }

    /**
     *  处理获取余额事件
     *  @param busEventArgs 余额事件
     */
    override fun onBalance(busEventArgs: BalanceEvent) {
        // The text changes only when code is 0 and balance info exists; any other result is just
        // logged and leaves the previous text in place.
        var code = busEventArgs.getCode()
        var balance = busEventArgs.getBalanceInfo()
        Logger.info("RechargeHalfWindow", "dev onBalance code: $code")
        if (code == 0 && balance != null) {
            Logger.info("RechargeHalfWindow", "dev balance:" + balance.amount)
            // The amount is turned to a string, parsed by NumberUtils and divided by 100, so a
            // parsed value of 12345 becomes 123.45 before formatting.
            var yb = NumberUtils.parseNumber(balance!!.amount.toString()) / 100.toDouble()
            var yc = yb
            // A negative result is not shown, and the old text stays.
            if (yc >= 0) {
                balanceText?.run {
                    text = "余额：%sY币".format(formatBalance(yc))
                }
            }
        }
    }

    /**
     * 设置现金余额
     * @param cashBalance 现金余额
     */
    override fun setCashBalance(cashBalance: Double) {
        // Does nothing while cashBalanceText is null, for example before initViews has run or if
        // the view id was not found.
        cashBalanceText?.run {
            text = "零钱余额：%s元".format(formatBalance(cashBalance))
        }
    }

    /**
     *
     * 格式化余额
     * @param balance 输入的余额
     * @return 按照规则格式化好的余额string
     */
    private fun formatBalance(balance: Double): String {
        // At 10,000,000 and above the unit is 千万 with two floored decimals: 12,345,678 / 100000 =
        // 123.45, floored to 123, / 100 = 1.23, giving "1.23千万".
        if (balance >= 10000000) {
            var balanceStr =
                    (Math.floor(balance / 100000) / 100).toString()
            return trimTrailingZeros(balanceStr) + "千万"
        } else if (balance >= 1000000) {
            // From 1,000,000 the value is shown in whole 万: 2,345,678 / 10000 = 234.57, floored to
            // 234.0, trimmed to "234", giving "234万".
            return trimTrailingZeros(Math.floor(balance / 10000).toString()) + "万"
        } else if (balance >= 10000) {
            // From 10,000 the value is shown in 万 with two floored decimals: 12,345 / 100 =
            // 123.45, floored to 123, / 100 = 1.23, giving "1.23万".
            return trimTrailingZeros(
                    (Math.floor(
                            balance / 100) / 100).toString()) + "万"
        } else {
            // Below 10,000 the value keeps one floored decimal: 123.45 × 10 = 1234.5, floored to
            // 1234, / 10 = 123.4; a value of 5.0 prints as "5.0" and trims to "5".
            val balanceString =
                    (Math.floor(balance * 10.toDouble()) / 10).toString()
            return trimTrailingZeros(balanceString)
        }
    }

    /**
     * @param src 要处理的字符串
     * @return 将字符串"10.00" 结尾的0去掉,变成 "10." 再将结尾的 . 去掉，变成10
     */
    private fun trimTrailingZeros(src: String): String {
        var result = src
        // The dot check keeps integer strings intact; without it "100" would lose its zeros and
        // become "1". Example: "10.50" becomes "10.5", and "10.00" becomes "10." and then "10".
        if (result.indexOf(".") > 0) {
            // 1.有.时，把结尾0去掉
            result = result.replace("0+?$".toRegex(), "")

            // 2.当结尾为.时去掉.
            result = result.replace("[.]$".toRegex(), "")
        }
        return result
    }

    override fun closeRechargeWindow() {
        closeWindow()
    }

    /**
     * Looks up ILiveService through the presenter's service manager on every call; the result is
     * reported as key2 when the exchange button is clicked.
     */
    override fun getCurrentTopMicId(): String {
        val ls = presenter.getServiceManager().getService(ILiveService::class.java).currentTopMicId.toString()
        return ls
    }

    /**
     * 获取当前的模版
     */
    override fun getCurrentTemplate(): String {
        // Fetched fresh on every call; reported as key1 when the exchange button is clicked.
        val ls =
                presenter.getServiceManager().getService(ILiveService::class.java).currentTemplate
        return ls
    }

    /**
     * 接收入口传参
     * @param data 入口参数
     */
    override fun onCreate(data: Bundle?) {
        //记录进来的是哪个入口
        enterType = if (data != null) data.getInt("RECHARGE_HALF_ENTER") else 1
        // enterType is assigned above, before the superclass setup, so the entry value is in place
        // when createContentView passes it to RechargeComponent.
        super.onCreate(data)
        // In immersive mode the window turns immersive off for itself and makes the host leave it;
        // the cast requires the context to be an Activity, otherwise it throws ClassCastException.
        if (StatusBarManager.instance.isImmersiveMode()) {
            setStatusBarImmersive(false)
            StatusBarManager.instance.exitImmersive(getContext() as Activity)
        }
    }

    /**
     * 设置根布局
     */
    protected override fun createContentView(): View? {
        setNoAnimation(false)
        // Landscape slides along X from the right, and any other orientation slides along Y from
        // the bottom. Every translation lasts 300 ms, and fillAfter keeps the end position once it
        // finishes.
        val orientation: Int = ScreenUtils.getOrientation()
        val rootViewId: Int = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rechargeType = 3
            val pushAnimation = AnimationSet(false)
            // X goes from one full own width to 0, so the panel enters from the right edge.
            val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
            translateAnimation.duration = 300L
            translateAnimation.interpolator = interpolator
            pushAnimation.addAnimation(translateAnimation)
            pushAnimation.fillAfter = true
            setPushAnimation(pushAnimation)

            val popAnimation = AnimationSet(false)
            // This reverses the push: X goes from 0 to one full width, so the panel leaves toward
            // the right.
            val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
            translate.duration = 300L
            translate.interpolator = interpolator
            popAnimation.addAnimation(translate)
            popAnimation.fillAfter = true
            setPopAnimation(popAnimation)
            R.layout.layout_recharge_landscape_half
        } else {
            rechargeType = 2
            val pushAnimation = AnimationSet(false)
            // Y goes from one full own height to 0, so the panel rises from the bottom.
            val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
            translateAnimation.duration = 300L
            translateAnimation.interpolator = interpolator
            pushAnimation.addAnimation(translateAnimation)
            pushAnimation.fillAfter = true
            setPushAnimation(pushAnimation)

            val popAnimation = AnimationSet(false)
            // Y goes from 0 to one full height; this exit uses DecelerateInterpolator rather than
            // the shared ease-out.
            val translateAnimation2 = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f)
            translateAnimation2.duration = 300L
            translateAnimation2.interpolator = DecelerateInterpolator()
            popAnimation.addAnimation(translateAnimation2)
            popAnimation.fillAfter = true
            setPopAnimation(popAnimation)
            R.layout.layout_recharge_vertical_half
        }

        updateOrientation(orientation)
        // Inflated with a null parent, so the root element's XML layout params are not applied
        // here.
        mRoot_View = LayoutInflater.from(context).inflate(rootViewId, null, false)

        // The component receives the orientation-based rechargeType, the enterType from onCreate
        // and this window itself, which implements IConfirmBtnClick.
        rechargeView = RechargeComponent(context, presenter.getEnvironment(), presenter.getServiceManager(), dialogLinkManager, rechargeType, enterType,this)
        // The component fills the mRechargeCenter frame in both width and height.
        var layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        //把充值内容区域对象添加到根节点上
        mRoot_View.findViewById<FrameLayout>(R.id.mRechargeCenter).addView(rechargeView, layoutParams)
        setBackgroundResource(R.color.transparent)
        return mRoot_View
    }

    /**
     * 初始化
     */
    protected override fun initViews() {
        // Any click that reaches the root closes the window; the half panel below swallows its own
        // clicks so they do not reach this listener.
        mRoot_View.setOnClickListener { closeWindow() }
        mHalf_View = findViewById(R.id.mHalfLayout)
        /**
         * 屏蔽透点的  设置点击事件
         */
        mHalf_View.setOnClickListener(noOpClickListener)
        // These stay null if their ids are missing, and every later ?. call on them is then
        // skipped.
        balanceText = findViewById(R.id.tv_balance)
        cashBalanceText = findViewById(R.id.mCashBalance)
        rechargeEntrance=findViewById(R.id.recharge_in_money_entrance)
        moneyToYYButton=findViewById(R.id.mBtnMoneyToYY)
        // Each click asks the presenter to exchange and then reports event 51702 with label 0003,
        // the current template and the top mic id.
        moneyToYYButton?.setOnClickListener {
            presenter.exchangeMoneyToYY()
            HiidoReporter.report(HiidoEvent.obtain().eventId("51702").label("0003")
                    .put("key1", getCurrentTemplate())
                    .put("key2", getCurrentTopMicId()))
        }
        // Visibility is changed only when the config is a BasicConfig; otherwise the entrance
        // keeps its layout visibility and entranceEnabled stays false.
        val bc = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)
        if(bc is BasicConfig) {
            entranceEnabled = bc.isMoneyToYYEnabled()
            if (!entranceEnabled){
                  rechargeEntrance?.visibility=View.GONE
            }else{
                rechargeEntrance?.visibility=View.VISIBLE
            }
        }
        rechargeView?.loadData()
    }

    /**
     * 刷新余额
     */
    override fun onResume() {
        // Balance is requested on every resume, after the superclass handles the resume.
        super.onResume()
        requestBalance()
    }

    /**
     * 查询余额，零钱入口开启时再查询现金余额
     */
    private fun requestBalance() {
        // The cash query depends on entranceEnabled, so before initViews has set the flag only the
        // Y币 balance is requested.
        presenter.queryBalance()
        if(entranceEnabled){
            presenter.queryCashBalance()
        }
    }

    /**
     * 界面可见时触发
     */
    override fun onShown() {
        // Forwards to the component after the superclass handler; it does nothing if the content
        // was never created.
        super.onShown()
        rechargeView?.onShown()
    }

    override fun getRechargeComponent(): RechargeComponent? {
        return rechargeView
    }

    /**
     * 点击自动隐藏
     */
    override fun canHideOnClick(view: View?): Boolean {
        // Returns true for any view, null included.
        return true
    }

    /**
     * 空实现的点击监听，拦截点击
     */
    object noOpClickListener:View.OnClickListener{
        override fun onClick(v: View?) {
        }

    }
}
