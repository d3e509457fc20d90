/*
 * Base for the privacy dialogs: a centered dialog fragment that the user cannot cancel.
 * onCreateView inflates the subclass layout and then calls initView, so subclasses can wire their
 * views. It tracks whether it is showing through isDismissed. It keeps a process-wide
 * lastPrivacyShowTime in the companion and offers getClickableSpan to make part of a text
 * clickable.
 */
package com.yy.yylite.module.newprivacy

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.infrastructure.fragment.AbstractDialogFragment

open class BasePrivacyDialog : AbstractDialogFragment() {
    companion object {
        /**
         * Shared by all instances; subclasses write the current time into it when the user agrees.
         */
        var lastPrivacyShowTime = 0L
    }

    lateinit var mDialogView : View
    /**
     * Starts true, turns false in onResume and true again in onDismiss.
     */
    var isDismissed = true

    override fun shouldOverrideCustomDialog(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before initView, which reads mDialogView; the lateinit property throws if it is
        // read before this assignment.
        mDialogView = inflater.inflate(getLayoutId(), container, false)
        initView()
        return mDialogView
    }

    open fun getLayoutId(): Int {
        return -1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With both disabled, neither outside taps nor the back key close the dialog, so only the
        // subclass buttons dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun getDefaultHeight(): Int? {
        return DensityUtil.dp2px(318f)
    }

    override fun getDefaultWidth(): Int? {
        return DensityUtil.dp2px(280f)
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.CENTER
    }

    override fun onResume() {
        super.onResume()
        isDismissed = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismissed = true
    }

    open fun initView() {

    }

    /**
     * Adds three spans over the range from start up to but not including end, then returns the
     * same object it was given. The text view must use LinkMovementMethod for onClick to fire.
     */
    fun getClickableSpan(spanStr : SpannableString, start : Int, end : Int, onClick : () -> Unit) : SpannableString {
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget : View) {
                onClick.invoke()
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置字体样式
        spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFFFF")),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(NoUnderlineSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanStr
    }

    /**
     * Overrides the paint so the span text uses a fixed color and has no underline.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#FF7000")
            ds.isUnderlineText = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
