package com.yy.live.module.gift.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.base.logger.MLog
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.live.PluginServiceManager
import com.yy.live.module.gift.GiftUiCallback
import com.yy.live.module.gift.event.QueryMoneyEventArgs
import com.yy.live.module.gift.info.GiftInfoModel
import com.yy.live.module.gift.info.IGiftInfo
import com.yy.live.module.gift.info.amount.GiftAmountModel
import com.yy.live.module.gift.info.bean.BaseGiftInfo
import com.yy.live.module.gift.info.bean.GiftUIModel
import com.yy.live.module.gift.ui.amount.GiftAmountListPopupView
import com.yy.live.module.gift.utils.GiftUtils
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel

/**
 * Private to this file.
 */
private const val KEY_GIFT_MODEL = "KEY_GIFT_MODEL"
private const val KEY_GIFT_TEMPLATE = "KEY_GIFT_TEMPLATE"
private const val TAB_GIFT = 0
private const val TAB_PACKAGE = 1

/**
 * The gift panel of a live room: the paid gifts of the channel's template and the user's package
 * gifts, each in a [GiftContainer] page set, an amount picker and a send button. Selecting, sending,
 * login and the panel's show and hide go through the controller's [GiftUiCallback].
 */
class GiftPanel(private val mCallback: GiftUiCallback) : AbstractPanel() {

    override var mTag = "GiftPanel"

    private var mOrientation = 0
    private var mGiftModel: GiftUIModel? = null
    private var mTemplate: String? = null
    private var mCurrentTab = TAB_GIFT
    private var mAmount = 1

    private var mWheelBannerContainer: FrameLayout? = null
    private var mWheelBannerView: View? = null
    private var mGiftContainer: GiftContainer? = null
    private var mPackageContainer: GiftContainer? = null
    private var mGiftTab: TextView? = null
    private var mPackageTab: TextView? = null
    private var mAmountView: TextView? = null
    private var mAmountPopup: GiftAmountListPopupView? = null
    private var mBalanceView: TextView? = null
    private var mTipView: TextView? = null
    private var mBalance = ""
    private var mMoney: QueryMoneyEventArgs? = null
    private var mShowTip = false

    /**
     * Shows the panel for an orientation, with the gift (type id, tab, amount) to preselect; an
     * already shown panel only takes the new selection.
     */
    fun show(orientation: Int, giftUIModel: GiftUIModel?) {
        mOrientation = orientation
        mGiftModel = giftUIModel
        mTemplate = ChannelModel.instance.channelTemplateId
        if (isAdded) {
            applyGiftModel()
            return
        }
        arguments = Bundle().apply {
            putSerializable(KEY_GIFT_MODEL, giftUIModel)
            putString(KEY_GIFT_TEMPLATE, mTemplate)
        }
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mGiftModel = it.getSerializable(KEY_GIFT_MODEL) as? GiftUIModel
            mTemplate = it.getString(KEY_GIFT_TEMPLATE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.parseColor("#E6222222"))

        val banner = FrameLayout(context)
        root.addView(banner, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mWheelBannerContainer = banner
        mWheelBannerView?.let { updateWheelBannerView(it) }

        val tabs = LinearLayout(context)
        mGiftTab = createTab(tabs, "礼物", TAB_GIFT)
        mPackageTab = createTab(tabs, "背包", TAB_PACKAGE)
        root.addView(tabs)

        mGiftContainer = createContainer(root)
        mPackageContainer = createContainer(root)

        val tip = TextView(context)
        tip.text = "零钱可以兑换Y币送礼了"
        tip.setTextColor(Color.WHITE)
        tip.setBackgroundColor(Color.parseColor("#FF9825"))
        tip.setPadding(24, 8, 24, 8)
        tip.setOnClickListener { hideTipView() }
        root.addView(tip, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mTipView = tip

        val bottom = LinearLayout(context)
        bottom.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        val balance = TextView(context)
        balance.setTextColor(Color.WHITE)
        balance.setPadding(24, 12, 24, 12)
        bottom.addView(balance, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        mBalanceView = balance
        val amount = TextView(context)
        amount.setTextColor(Color.WHITE)
        amount.setPadding(24, 12, 24, 12)
        amount.setOnClickListener { showAmountList(it) }
        bottom.addView(amount)
        mAmountView = amount
        val send = TextView(context)
        send.text = "赠送"
        send.setTextColor(Color.WHITE)
        send.setBackgroundColor(Color.parseColor("#FF9825"))
        send.setPadding(36, 12, 36, 12)
        send.setOnClickListener { sendSelectedGift() }
        bottom.addView(send)
        root.addView(bottom, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        showBalance()
        return root
    }

    override fun initView(view: View?) {
        super.initView(view)
        setAmount(1)
        updateGift(mTemplate, true)
        updatePackage(mTemplate, true)
        applyGiftModel()
    }

    override fun onStart() {
        super.onStart()
        mCallback.onGiftPanelShow()
        mCallback.startFlowerTimer()
    }

    override fun onStop() {
        super.onStop()
        mCallback.stopFlowerTimer()
        mCallback.onGiftPanelHide()
        mAmountPopup?.dismiss()
    }

    /**
     * Fills the gift tab with the paid gifts of the template; without force a tab that has gifts
     * keeps them.
     */
    fun updateGift(template: String?, force: Boolean) {
        mTemplate = template
        val container = mGiftContainer ?: return
        if (!force && !container.isDataEmpty) {
            return
        }
        val gifts = GiftInfoModel.INSTANCE.getPaidGiftList(template)
        if (gifts.isNullOrEmpty()) {
            container.showLoading()
        } else {
            container.setGiftData(gifts)
        }
    }

    /**
     * Fills the package tab with the user's package gifts, forced or not, as each change of the
     * package comes (a gift used up goes away; an unchanged list keeps its page); an empty package
     * shows its empty state.
     */
    fun updatePackage(template: String?, force: Boolean) {
        val container = mPackageContainer ?: return
        val gifts = GiftInfoModel.INSTANCE.getPackageGiftList(template)
        if (gifts.isNullOrEmpty()) {
            container.showEmpty(0, "背包里还没有礼物")
        } else {
            container.hideEmpty()
            container.setGiftData(gifts)
        }
    }

    fun clearPackage() {
        mPackageContainer?.clearGift()
        mPackageContainer?.showEmpty(0, "背包里还没有礼物")
    }

    fun clearGift() {
        mGiftContainer?.clearGift()
    }

    /**
     * Puts the controller's wheel banner on top of the panel, moving it out of any earlier parent.
     */
    fun updateWheelBannerView(view: View?) {
        mWheelBannerView = view
        val container = mWheelBannerContainer ?: return
        container.removeAllViews()
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
        }
    }

    /** The user's Y coins, already in yuan (e.g. "15.5"); an empty string shows none. */
    fun setBalance(balance: String) {
        mBalance = balance
        showBalance()
    }

    /** The user's change (money) beside the Y coins, from a successful money query. */
    fun setMoney(money: QueryMoneyEventArgs) {
        mMoney = money
        showBalance()
    }

    private fun showBalance() {
        val money = mMoney
        val moneyText = if (money != null) "  零钱:" + GiftUtils.getMathValue(money.mMoneyBalance) else ""
        mBalanceView?.text = (if (mBalance.isEmpty()) "" else "Y币:$mBalance") + moneyText
        mTipView?.visibility = if (mShowTip) View.VISIBLE else View.GONE
    }

    /** Shows the tip that change can be turned into Y coins, until it is tapped or turned. */
    fun showTipView() {
        mShowTip = true
        showBalance()
    }

    private fun hideTipView() {
        mShowTip = false
        showBalance()
    }

    /** The result of turning change into Y coins: once it is done the tip has no more to say. */
    fun onMoneyToYCoin(success: Boolean) {
        if (success) {
            hideTipView()
        }
    }

    /** The free flowers of the gift tab: how many at most, how many now, and their countdown. */
    fun onUpdateFlower(maxNum: Int, num: Int, maxCountDown: Int, curProgress: Int) {
        mGiftContainer?.onUpdateFlower(maxNum, num, maxCountDown, curProgress)
    }

    private fun createTab(parent: LinearLayout, title: String, tab: Int): TextView {
        val tabView = TextView(parent.context)
        tabView.text = title
        tabView.setPadding(24, 12, 24, 12)
        tabView.setOnClickListener { selectTab(tab) }
        parent.addView(tabView)
        return tabView
    }

    private fun createContainer(root: LinearLayout): GiftContainer {
        val container = GiftContainer(root.context)
        container.setGiftItemClickListener(object : OnGiftItemClickListener {
            override fun onGiftItemClick(view: View?, viewHolder: GiftItemViewHolder?) {
                val gift = viewHolder?.giftItem ?: return
                if (gift.giftId != mCallback.getSelectGift()?.giftId) {
                    setAmount(1)
                }
                mCallback.setSelectGift(gift)
            }
        })
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return container
    }

    private fun selectTab(tab: Int) {
        mCurrentTab = tab
        val showPackage = tab == TAB_PACKAGE
        mGiftContainer?.visibility = if (showPackage) View.GONE else View.VISIBLE
        mPackageContainer?.visibility = if (showPackage) View.VISIBLE else View.GONE
        mGiftTab?.setTextColor(if (showPackage) Color.GRAY else Color.WHITE)
        mPackageTab?.setTextColor(if (showPackage) Color.WHITE else Color.GRAY)
        val current = if (showPackage) mPackageContainer else mGiftContainer
        val other = if (showPackage) mGiftContainer else mPackageContainer
        other?.onUnselectedTab()
        current?.onSelectedTab()
        mCallback.setSelectGift(current?.curSelectedGiftInfo)
    }

    /**
     * Opens the tab of the preselected gift and selects it with its amount.
     */
    private fun applyGiftModel() {
        val model = mGiftModel
        selectTab(if (model != null && model.tabIndex == TAB_PACKAGE) TAB_PACKAGE else TAB_GIFT)
        if (model == null || model.typeId <= 0) {
            return
        }
        val container = (if (mCurrentTab == TAB_PACKAGE) mPackageContainer else mGiftContainer) ?: return
        val gift = if (mCurrentTab == TAB_PACKAGE) GiftInfoModel.INSTANCE.getPackageGiftWithId(model.typeId)
        else GiftInfoModel.INSTANCE.getGiftInfoWithId(model.typeId)
        if (gift != null) {
            container.initSelected(gift)
            mCallback.setSelectGift(gift)
            setAmount(if (model.Amount > 0) model.Amount else 1)
        }
    }

    private fun setAmount(amount: Int) {
        mAmount = amount
        mAmountView?.text = "x$amount"
    }

    private fun showAmountList(anchor: View) {
        val selected: IGiftInfo? = mCallback.getSelectGift()
        val grade = (selected as? BaseGiftInfo)?.grade ?: 0
        val amounts = GiftAmountModel.getAmountListWithGrade(grade, selected as? BaseGiftInfo)
        val popup = mAmountPopup ?: GiftAmountListPopupView(anchor.context).also { mAmountPopup = it }
        popup.setOnAmountItemClickListener { info ->
            // The title row ("other amount") keeps the current amount.
            if (info.amount > 0) {
                setAmount(info.amount)
            }
            popup.dismiss()
        }
        popup.show(anchor, selected, mAmount, amounts)
    }

    /**
     * Sends the selected gift at the chosen amount to the anchor on the top mic; a guest is sent to
     * login first.
     */
    private fun sendSelectedGift() {
        if (!LoginUtil.isLogined()) {
            mCallback.gotoLogin()
            return
        }
        val gift = mCallback.getSelectGift()
            ?: (if (mCurrentTab == TAB_PACKAGE) mPackageContainer else mGiftContainer)?.curSelectedGiftInfo
            ?: return
        mCallback.setSelectGift(gift)
        val sent = mCallback.sendGift(gift, mAmount, MicModel.instance.currentTopMicId, PluginServiceManager.getUid())
        MLog.info(mTag, "send gift %s x%s: %s", gift.giftId, mAmount, sent)
    }
}
