/*
 * Shows or hides a header inside the home-page root view, following the teenager-mode LiveData
 * from the router service. The header comes from a ViewStub that is inflated only on the first
 * show. Later shows and hides just toggle the visibility of the view kept in teenagerHeaderView.
 * On inflation the code sets the header height and pushes it below the status bar. It also wires
 * two debounced click listeners: one on an exit text that reports a statistic and opens the
 * teenager-mode introduction, and one on the header itself that takes clicks so they do not reach
 * views underneath.
 */
package com.yy.yylite.module.homepage.ui.viewitem

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.statusbar.SystemUI
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.baseapi.util.setMargin
import com.yy.yylite.module.teenagermode.TeenagerModeStatis
import satellite.yy.com.Satellite

class HomePageTeenagerModeUI(private val mRootView: ViewGroup?, lifecycleOwner: LifecycleOwner) {

    private var teenagerHeaderView: View? = null

    init {
        // The observer is tied to lifecycleOwner, so it stops with the owner's lifecycle and
        // receives the current mode value whenever the owner becomes active.
        RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.observe(lifecycleOwner, Observer { isOpen ->
            if (isOpen) {
                showTeenagerHeader()
            } else {
                hideTeenagerHeader()
            }
        })
    }

    private fun showTeenagerHeader() {
        // apply returns the non-null view, so run executes only while nothing has been inflated
        // yet; if mRootView or the stub is missing, the field stays null and the next show tries
        // again.
        teenagerHeaderView?.apply { visibility = View.VISIBLE } ?: run {
            teenagerHeaderView =
                    (mRootView?.findViewById<ViewStub>(R.id.teenager_header_vs) as? ViewStub)?.inflate()?.apply {
                        // 代码设置header高度，并在顶部留出状态栏的高度
                        layoutParams = layoutParams.apply {
                            height =
                                    resources.getDimensionPixelOffset(R.dimen.homepage_teenager_mode_header_height)
                        }
                        // statusBarHeight is 0 when the status bar is not supported, so no extra
                        // top space is left in that case.
                        setMargin(null, statusBarHeight)
                        findViewById<TextView>(R.id.teenager_header_exit_tv).setOnClickListener(object : View.OnClickListener {
                            private var _mStart_: Long = 0

                            override fun onClick(view: View?) {
                                Satellite.trackView(view, null)
                                Log.d("ViewPlugin", "onclick sate!")
                                // 250ms内的重复点击直接忽略
                                if (System.currentTimeMillis() - _mStart_ < 250) {
                                    Log.d("ViewPlugin", "click abort!")
                                } else {
                                    TeenagerModeStatis.onEvent("0011")
                                    // If navigationService is null, navigation is skipped, but the
                                    // 0011 event has already been reported.
                                    RouterServiceManager.navigationService?.gotoTeenagerModeIntroduce()
                                }
                                _mStart_ = System.currentTimeMillis()
                            }
                        })
                        setOnClickListener(object : View.OnClickListener {
                            private var _mStart_: Long = 0

                            override fun onClick(view: View?) {
                                // 防止点击事件穿透至下层
                                Satellite.trackView(view, null)
                                Log.d("ViewPlugin", "onclick sate!")
                                // The debounce here only logs; every click is consumed either way,
                                // and that is what stops it passing through.
                                if (System.currentTimeMillis() - _mStart_ < 250) {
                                    Log.d("ViewPlugin", "click abort!")
                                }
                                _mStart_ = System.currentTimeMillis()
                            }
                        })
                    }
        }
    }

    private fun hideTeenagerHeader() {
        // Before the first show there is no inflated view, so hiding does nothing.
        teenagerHeaderView?.visibility = View.GONE
    }

    /**
     * Computed on each read rather than stored.
     */
    private val statusBarHeight: Int
        get() = if (StatusBarManager.isSupportStatusBar()) SystemUI.getStatusBarHeight() else 0

}
