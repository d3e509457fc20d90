/*
 * Centered dialog that reminds users about teenager mode and shows the home-page tip text from
 * TeenagerModeViewModel. One button only dismisses the dialog; the other opens the introduction
 * screen and then dismisses. initView runs from onCreateView, so the click handlers and the show
 * event are set up each time the view is created. isDismissed follows the dialog's visibility: it
 * starts true, turns false in onResume and turns true again after onDismiss.
 */
package com.yy.yylite.module.teenagermode.ui

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.teenagermode.TeenagerModeStatis
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeViewModel
import satellite.yy.com.Satellite

class TeenagerModeRemindDialog : AbstractDialogFragment() {

    lateinit var mView: View
    /**
     * Public flag that callers can read; it stays true until the first resume.
     */
    var isDismissed = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.dialog_teenager_mode, container, false)
        initView()
        return mView
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    override fun getDefaultHeight(): Int? = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Width is DensityUtil.dp2px(285f). Height wraps the content.
     */
    override fun getDefaultWidth(): Int? = DensityUtil.dp2px(285f)

    override fun getDefaultGrivaty(): Int = Gravity.CENTER

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so a dialog brought back to the foreground counts as shown again.
        isDismissed = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Set after the base dismissal has run.
        isDismissed = true
    }

    private fun initView() {

        mView.findViewById<TextView>(R.id.teenager_mode_remind_close).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    //连续点击拦截
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    TeenagerModeStatis.onEvent(TeenagerModeStatis.REMIND_I_READ_CLICK)
                    dismissAllowingStateLoss()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        val textConfig = YYViewModelProviders.of().get(TeenagerModeViewModel::class.java).textConfig
        mView.findViewById<TextView>(R.id.teenager_mode_remind_tips).text =
                textConfig.homePageInfo

        mView.findViewById<TextView>(R.id.teenager_mode_remind_set_tv).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    //连续点击拦截
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    TeenagerModeStatis.onEvent(TeenagerModeStatis.REMIND_TEENAGER_MODE_CLICK)
                    // Navigation is requested before dismissing. If navigationService is null, the
                    // dialog is still dismissed.
                    RouterServiceManager.navigationService?.gotoTeenagerModeIntroduce()
                    dismissAllowingStateLoss()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // Logged every time the view is created, not on each onResume.
        TeenagerModeStatis.onEvent(TeenagerModeStatis.REMIND_DIALOG_SHOW)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
