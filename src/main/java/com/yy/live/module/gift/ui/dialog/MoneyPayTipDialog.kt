/*
 * Shows a centered, non-cancelable tip dialog with a highlighted description and a "don't show
 * again" checkbox that starts checked. Pressing the button saves MONEY_PAY_DONT_TIP_KEY as true in
 * the default shared preferences if the box is still checked. It then calls the optional listener
 * and dismisses. isDismissed follows the resume and dismiss callbacks in the same way as the coin
 * dialog.
 */
package com.yy.live.module.gift.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.lite.plugin.live.R

/**
 * A no-argument construction, such as re-creation by the fragment manager, has no listener, so the
 * button then only saves the preference and dismisses.
 */
class MoneyPayTipDialog(private val onTipListener: OnTipListener? = null) : AbstractDialogFragment() {

    lateinit var mDialogView: View
    var isDismissed = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDialogView = inflater.inflate(
            R.layout.live_dialog_money_pay_tip,
            container,
            false
        )
        initView()
        return mDialogView
    }

    interface OnTipListener {
        fun onResult()
    }

    private fun initView() {

        // The checkbox defaults to checked, so the tip is suppressed unless the user unchecks it.
        val check = mDialogView.findViewById<CheckBox>(R.id.money_pay_tip_check)
        check.isChecked = true

        mDialogView.findViewById<TextView>(R.id.money_pay_know_btn).setOnClickListener {
            val checkBox = mDialogView.findViewById<CheckBox>(R.id.money_pay_tip_check)
            if (checkBox.isChecked) {
                // Only a checked box writes the key; leaving it unchecked does not clear a true
                // value stored earlier.
                SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(MONEY_PAY_DONT_TIP_KEY, true)
                    .apply()
            }
            onTipListener?.onResult()
            // Dismissing with state loss allowed lets the click close the dialog even after the
            // host's state has been saved.
            dismissAllowingStateLoss()
        }
        val string = SpannableString(ResourceUtils.getString(R.string.str_money_pay_desc))
        // Characters 22 through 27 of the resource text are colored, so setSpan throws if that
        // string is shorter than 28 characters.
        string.setSpan(ForegroundColorSpan(Color.parseColor("#FF7000")), 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tv = mDialogView.findViewById<TextView>(R.id.money_pay_desc)
        tv.text = string
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back and outside taps are disabled, so the button is the only way out and the listener
        // is always reached.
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

    companion object {
        /**
         * The key under which the choice to stop showing this tip is stored in the default
         * preferences.
         */
        const val MONEY_PAY_DONT_TIP_KEY = "money_pay_dont_tip_key"
    }

}
