/*
 * Shows the first privacy notice with agree and disagree buttons and reports its exposure once the
 * views are wired. Agreeing records the time in lastPrivacyShowTime, reports and closes.
 * Disagreeing reports, hands NewPrivacySecondDialog to the current fragment's dialog queue and
 * then closes this dialog.
 */
package com.yy.yylite.module.newprivacy

import android.util.Log
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.infrastructure.nav.NavManager
import com.yy.yylite.R
import com.yy.yylite.module.newprivacy.report.NewPrivacyReport
import satellite.yy.com.Satellite

class NewPrivacyNoticeDialog : BasePrivacyDialog() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_new_privacy_notice
    }

    override fun getDefaultHeight(): Int? {
        return DensityUtil.dp2px(318f)
    }

    override fun getDefaultWidth(): Int? {
        return DensityUtil.dp2px(280f)
    }

    override fun initView() {
        mDialogView.findViewById<TextView>(R.id.new_privacy_agree).setOnClickListener (object : View.OnClickListener {
            // Time of this listener's previous click, updated even when a click is dropped;
            // starting at 0 lets the first click pass.
            var last = 0L
            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")


                // Clicks under 250 ms apart are ignored. Taps at 1000, 1200 and 1400 ms run the
                // action only for the first, because the dropped tap at 1200 still moves last.
                if (System.currentTimeMillis() - last < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else {
                    BasePrivacyDialog.lastPrivacyShowTime = System.currentTimeMillis()
                    NewPrivacyReport.reportNewPrivacyAgree()
                    NewPrivacyReport.reportAgreeToHiido()
                    dismissAllowingStateLoss()
                }

                last = System.currentTimeMillis()
            }
        })



        mDialogView.findViewById<TextView>(R.id.new_privacy_dont_agree).setOnClickListener (object : View.OnClickListener {
            var last = 0L
            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")

                if (System.currentTimeMillis() - last < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else {
                    NewPrivacyReport.reportDontAgreeToHiido()
                    // The second dialog is queued before this one is dismissed, so the user is not
                    // left without a privacy prompt.
                    showSecondEnsureDialog()
                    dismissAllowingStateLoss()
                }

                last = System.currentTimeMillis()
            }
        })


        // Runs on each initView call, that is each time the view is created.
        NewPrivacyReport.reportNewPrivacyDialogExpose()
        NewPrivacyReport.reportExposeToHiido()
    }

    private fun showSecondEnsureDialog() {
        val dialog = NewPrivacySecondDialog()
        val curFragment = NavManager.getCurrentBaseFragment()
        // If there is no current base fragment, no second dialog is shown and the user only sees
        // this one close.
        curFragment?.let {
            curFragment.dialogQueueManager.showDialogNow(dialog,"NewPrivacySecondDialog")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
