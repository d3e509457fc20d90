/*
 * Shows a screen with a title bar and two tappable policy entries. onCreateView inflates the
 * layout and caches the title bar, the two entry views and the presenter cast to
 * PolicyPagerUICallBacks, and initView then wires click listeners onto those cached references.
 * The back button closes the screen, and each policy entry asks the presenter to load its own page
 * address. Each listener keeps its own last-click time, so a quick tap on one entry does not block
 * a tap on another.
 */
package com.yy.yylite.login.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.logger.MLog
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = PolicyPresenter::class)
class PolicyWindow : BaseFragment<IPolicyWindowPresenter, IPolicyWindowView>() {

    /**
     * Views and callbacks stay null until onCreateView fills them; the safe calls in initView
     * silently skip any that are still null.
     */
    private var rootView: View? = null
    private var titleBar: SimpleTitleBar? = null
    private var policyOneView: View? = null
    private var policyTwoView: View? = null
    private var uiCallBacks: PolicyPagerUICallBacks? = null
    val logTag = "PolicyPager"
    private val policyOneUrl = "https://mobile.example/notice/declare-1.html"
    private val policyTwoUrl = "https://mobile.example/notice/declare-2.html"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        rootView = inflater.inflate(R.layout.layout_policy_activity, container, false)
        titleBar = rootView?.findViewById<View>(R.id.policy_title_bar) as SimpleTitleBar
        policyOneView = rootView?.findViewById(R.id.policy_one)
        policyTwoView = rootView?.findViewById(R.id.policy_two)
        // The cast throws if the attached presenter does not implement PolicyPagerUICallBacks, so
        // the class named in the annotation must keep that interface.
        uiCallBacks = getPresenter() as PolicyPagerUICallBacks
        return rootView
    }

    override fun initView() {
        titleBar?.setTitlte("手机Demo许可及服务协议")
        // Each listener ignores clicks that come within 250 ms of the previous click
        titleBar?.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!");
                } else {
                    finish()
                }
                // The time is stored even for an ignored click, so taps every 200 ms keep
                // extending the window, and none of them after the first reaches finish.
                lastClickTime = System.currentTimeMillis()
            }
        })
        policyOneView?.setOnClickListener(object : View.OnClickListener{
            private var lastClickTime = 0L
            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!");
                } else {
                    MLog.info(logTag, "policy one clicked")
                    // Does nothing if the presenter cast never ran, since uiCallBacks is then
                    // null.
                    uiCallBacks?.loadPolicyPage(policyOneUrl)
                }
                lastClickTime = System.currentTimeMillis()
            }

        })
        policyTwoView?.setOnClickListener(object : View.OnClickListener{
            private var lastClickTime = 0L
            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!");
                } else {
                    MLog.info(logTag, "policy two clicked")
                    uiCallBacks?.loadPolicyPage(policyTwoUrl)
                }
                lastClickTime = System.currentTimeMillis()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
