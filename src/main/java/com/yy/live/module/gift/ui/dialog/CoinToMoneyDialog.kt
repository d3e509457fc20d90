/*
 * Shows a centered, 280dp-wide dialog that offers to exchange a coin total at a given rate and
 * cannot be cancelled. onCreateView inflates the layout, and initView fills in both amounts and
 * wires the two buttons. Each button reports to the optional listener and then dismisses. The
 * exchange click reads canExchangeCoin, which initView sets when the view is built, and
 * isDismissed follows the resume and dismiss callbacks.
 */
package com.yy.live.module.gift.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.base.utils.ResourceUtils
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.live.module.gift.utils.GiftUtils
import com.yy.lite.plugin.live.R

/**
 * 币转钻弹窗
 *
 * The defaults give the no-arg constructor that the fragment manager re-creates it with; such an
 * instance shows no coins and has no listener, since nothing is kept in arguments.
 */
class CoinToMoneyDialog(
    private val totalCoin: Int = 0,
    private val rate: Int = 1,
    private val onExchangeListener: OnExchangeListener? = null,
) : AbstractDialogFragment() {

    lateinit var mDialogView: View
    /**
     * Starts true, so it reads as dismissed until onResume first runs, and becomes true again once
     * the dialog is dismissed.
     */
    var isDismissed = true
    /**
     * Holds the amount the exchange button reports, as a string, to the listener.
     */
    var canExchangeCoin = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDialogView = inflater.inflate(R.layout.live_dialog_coin_to_money, container, false)
        initView()
        return mDialogView
    }

    interface OnExchangeListener {
        fun onExchange(isExchange: Boolean, amount: String)
    }

    /**
     * Listeners are attached before canExchangeCoin is computed, which is fine because they read
     * it only when clicked.
     */
    private fun initView() {
        mDialogView.findViewById<TextView>(R.id.coin_money_dont_exchange).setOnClickListener {
            onExchangeListener?.onExchange(false, "0")
            dismissAllowingStateLoss()
        }
        mDialogView.findViewById<TextView>(R.id.coin_money_exchange).setOnClickListener {
            onExchangeListener?.onExchange(true, canExchangeCoin.toString())
            dismissAllowingStateLoss()
        }
        mDialogView.findViewById<TextView>(R.id.coin_money_total).text =
                String.format(ResourceUtils.getString(R.string.str_coin_money_total), totalCoin.toString())
        // The exchangeable amount is capped at 10000: a total of 25000 gives 10000, while 3000
        // stays 3000.
        canExchangeCoin = if (totalCoin < 10000) totalCoin else 10000
        // With 10000 coins and a rate of 100, the quotient 100.0 is passed to
        // GiftUtils.getMathValue with 2.
        mDialogView.findViewById<TextView>(R.id.coin_money_current).text = String.format(
            ResourceUtils.getString(R.string.str_coin_money_current),
            canExchangeCoin, GiftUtils.getMathValue(canExchangeCoin.toDouble() / rate.toDouble(), 2)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because the dialog cannot be cancelled, back and outside taps do nothing, and only the
        // two buttons close it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun shouldOverrideCustomDialog(): Boolean = true

    override fun getDefaultHeight() = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun getDefaultWidth() = DensityUtil.dp2px(280.0f)

    override fun onResume() {
        super.onResume()
        isDismissed = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismissed = true
    }

    override fun getDefaultGrivaty() = Gravity.CENTER

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
