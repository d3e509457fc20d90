/*
 * Asks for confirmation after the user declines the first notice. Its tips text holds a clickable
 * span that opens the customer service web page. Agree records lastPrivacyShowTime and reports.
 * Disagree reports and logs out through the login service when one is available. Both buttons then
 * close the dialog.
 */
package com.yy.yylite.module.newprivacy

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.base.utils.ResourceUtils
import com.yy.router.RouterServiceManager
import com.yy.webservice.js.helper.LiteWebDef
import com.yy.yylite.R
import com.yy.yylite.module.newprivacy.report.NewPrivacyReport
import satellite.yy.com.Satellite

class NewPrivacySecondDialog : BasePrivacyDialog() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_new_privacy_second
    }

    override fun getDefaultHeight(): Int? {
        // Wrap content lets the height follow the tips text, while the width stays fixed.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getDefaultWidth(): Int? {
        return DensityUtil.dp2px(280f)
    }

    override fun initView() {
        mDialogView.findViewById<TextView>(R.id.privacy_second_tips).text = getTipsSpan()
        // Needed so taps on the ClickableSpan from getTipsSpan reach gotoCustomService.
        mDialogView.findViewById<TextView>(R.id.privacy_second_tips)?.movementMethod = LinkMovementMethod.getInstance()
        mDialogView.findViewById<TextView>(R.id.privacy_second_agree).setOnClickListener(object : View.OnClickListener {
            var last = 0L
            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")

                // Same 250 ms debounce as the notice dialog; each listener keeps its own last.
                if (System.currentTimeMillis() - last < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else {
                    BasePrivacyDialog.lastPrivacyShowTime = System.currentTimeMillis()
                    NewPrivacyReport.reportNewPrivacyAgree()
                    NewPrivacyReport.reportSecondAgreeToHiido()
                    dismissAllowingStateLoss()
                }

                last = System.currentTimeMillis()
            }
        })

        mDialogView.findViewById<TextView>(R.id.privacy_second_dont_agree).setOnClickListener(object : View.OnClickListener {
            var last = 0L
            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")

                if (System.currentTimeMillis() - last < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else {
                    NewPrivacyReport.reportNewPrivacyDontAgree()
                    NewPrivacyReport.reportSecondDontAgreeToHiido()
                    // Skipped when no login service is registered; the dialog is still dismissed.
                    RouterServiceManager.loginService?.logout()
                    dismissAllowingStateLoss()
                }


                last = System.currentTimeMillis()
            }
        })
        // Reported as soon as the views are wired, before the user acts.
        NewPrivacyReport.reportSecondExposeToHiido()
    }

    private fun getTipsSpan(): SpannableString {
        val str = SpannableString(ResourceUtils.getString(R.string.privacy_ensure_tips))
        // Characters 51 to 56 become the link. The string resource must be at least 57 characters
        // long, or setSpan throws.
        return getClickableSpan(str,51,57, ::gotoCustomService)
    }

    /**
     * Reports the click first, then opens the customer service web page; without a navigation
     * service only the report runs.
     */
    private fun gotoCustomService() {
        NewPrivacyReport.reportSecondCustomClickToHiido()
        RouterServiceManager.navigationService?.gotoWebViewWindow(LiteWebDef.URL_KF_CENTER,"")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
