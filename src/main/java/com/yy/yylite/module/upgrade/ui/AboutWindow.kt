/*
 * Builds the About screen, which shows the app version, a check-update button, a logo and a
 * tappable policy line. Every click handler and span forwards to the attached presenter, which
 * does the actual work. Each button listener carries its own timestamp and drops taps under 250 ms
 * after the previous one. The policy text gets clickable ranges through a local SpannableString
 * extension.
 */
package com.yy.yylite.module.upgrade.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import kotlinx.android.synthetic.main.activity_about.*
import satellite.yy.com.Satellite

/**
 * The presenter class named here is what the `presenter` property resolves to in this fragment.
 */
@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = AboutWindowPresenter::class)
class AboutWindow : ExtraFragment<IAboutWindowPresenter, IAboutWindowView>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.activity_about, container, false)
    }

    override fun initView() {
        initTitleBar()
        // Each anonymous listener has a private last-tap field, so the debounce on one view never
        // blocks another view.
        mBtnCheckNewVersion.setOnClickListener(object: View.OnClickListener {
            private var _mStart_: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // With taps at 0, 200 and 400 ms, the second and third are both dropped: each gap
                // is 200 ms, below 250.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    presenter.checkUpdate()
                }
                 // The timestamp is reset even for a dropped tap, so continuous fast tapping keeps
                 // being ignored until a gap of 250 ms or more.
                 _mStart_ = System.currentTimeMillis()
            }
        })
        // The version is set once, when the view is initialised, and is not refreshed afterwards.
        mVersion.text = presenter.getVersion()
        mAboutLogo.setOnClickListener(object: View.OnClickListener {
            private var _mStart_: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    presenter.onAboutLogoClick()
                }
                 _mStart_ = System.currentTimeMillis()
            }
        })
        initPrivacy()
    }

    private fun initTitleBar() {
        val titleBar = mTitleBar
        titleBar.setTitlte(titleBar.context.getString(R.string.str_about))
        titleBar.setLeftBtn(R.drawable.icon_nav_back, object: View.OnClickListener {
            private var _mStart_: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                 _mStart_ = System.currentTimeMillis()
            }
        })
    }

    private fun initPrivacy() {
        // `context!!` throws if the fragment is not attached when the view is initialised.
        val privacyStr = context!!.getString(R.string.str_about_policy)
        val spanStr = SpannableString(privacyStr)
        // The indexes 0–6 and 7–13 are hard-coded and must match where the two policy names sit in
        // the string resource; the character at 6 stays plain.
        spanStr.getClickableSpan(0, 6) {
            presenter.gotoPolicyPage("USER_REGISTRATION")
        }

        spanStr.getClickableSpan(7, 13) {
            presenter.gotoPolicyPage("PRIVACY_POLICY")
        }

        mPolicy?.text = spanStr
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the links would do nothing.
        mPolicy?.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Adds three spans over the same range: a click span calling the lambda, a white foreground
     * span, and a span that removes underlining. It returns the receiver so calls can be chained.
     */
    private fun SpannableString.getClickableSpan(start: Int, end: Int, onClick: () -> Unit): SpannableString {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSpan(NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //去掉下划线
        return this
    }

    /**
     * Overrides the drawing state to a light blue colour with no underline, instead of the
     * underline UnderlineSpan normally draws.
     */
    inner class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#74C7FF")
            ds.isUnderlineText = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
