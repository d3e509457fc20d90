/*
 * Shows a dialog that asks the user to turn on push, with a message and two buttons that report to
 * the IPushTipCallBacks passed in. onCreateView inflates the layout. onViewCreated then sets the
 * message and attaches a click handler to each button. onActivityCreated stops outside touches
 * from closing the dialog. Because shouldOverrideCustomDialog returns true, the size comes from
 * getDefaultWidth and getDefaultHeight.
 */
package com.yy.yylite.module.push.tip

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.pushsvc.util.StringUtil
import com.yy.yylite.R
import satellite.yy.com.Satellite

/**
 * The defaults give the no-arg constructor that the fragment manager re-creates it with; such an
 * instance shows the layout's own text and has no callbacks, since nothing is kept in arguments.
 */
class PushTipDialogV2(private val pushTip: String = "", private val mPushTipCallBacks: IPushTipCallBacks? = null) : AbstractDialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.push_tip_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty tip leaves the layout's own message text in place.
        if (!StringUtil.isNullOrEmpty(pushTip)) {
            val yyTextView = view.findViewById<YYTextView>(R.id.tv_message)
            yyTextView.text = pushTip
        }
        view.findViewById<YYTextView>(R.id.tv_open_push_now).setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so a tap on one button never throttles the
            // other. Starting at 0 lets the first tap through.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore repeated clicks within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Unlike the cancel button, this branch does not call dismiss.
                    mPushTipCallBacks?.performOk()
                }
                // This is updated on rejected taps too, so a steady run of taps fires only once.
                // For example, taps at t, t+200 and t+400 ms are each under 250 ms after the
                // previous one, so only the tap at t goes through.
                lastClickTime = System.currentTimeMillis()
            }
        })

        view.findViewById<YYImageView>(R.id.tv_cancel_open_push).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore repeated clicks within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPushTipCallBacks?.performCancel()
                    // The cancel callback runs before the dialog is dismissed.
                    dismiss()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Touches outside the dialog window leave it open.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getDefaultHeight(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getDefaultWidth(): Int? {
        // 280 dp is converted to pixels for the screen density.
        return DensityUtil.dp2px(280f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * true: 弹窗的宽高使用 [getDefaultHeight] 和 [getDefaultWidth]
     * false: 弹窗的宽高根据layout的压缩处理得到
     */
    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

}
