/*
 * Overlays loading, network-error and script-error views on a host RelativeLayout and times them
 * with a main-looper Handler. showLoading arms a 15-second timeout runnable. If hideStatusView or
 * showNetError has not cleared checkTimeOut before then, the runnable sets isLoadingTimeOut,
 * removes the status views and shows the network error with retCode "1". The error view's refresh
 * button reads that flag to choose between restarting showLoading and calling the registered
 * refresh listener. showProgressDialog shows the same loading layout with its own auto-hide delay,
 * and destroy cancels both runnables and empties the container.
 */
package com.yy.webservice.widget

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.base.utils.StringUtils
import com.yy.webservice.R
import com.yy.webservice.js.helper.IPUtils
import com.yy.webservice.js.helper.LiteWebDef
import com.yy.webservice.window.helper.MetricWebHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import satellite.yy.com.Satellite

import tv.athena.klog.api.KLog

/**
 * Every add and remove goes through mContainer with safe calls, so a null container turns them
 * into no-ops.
 */
class StatusLayout(
        private val mContainer: RelativeLayout?
) {

    /**
     * Set only by the timeout runnable and cleared whenever a new loading or progress view starts.
     * The refresh button uses it to tell a timeout error from an error reported by a caller.
     */
    @Volatile
    private var isLoadingTimeOut = false

    private var mRefreshListener: View.OnClickListener? = null
    private var mCloseListener: View.OnClickListener? = null

    /**
     * These hold the currently attached error and loading views, so each show call can remove the
     * old view and replace it rather than stack another one.
     */
    private var mNetErrorView: View? = null
    private var mLoadingView: View? = null

    /**
     * Bound to the main looper, so both runnables run on the UI thread whichever thread posted
     * them.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Auto-hide for showProgressDialog, posted with the caller's timeout in milliseconds.
     */
    private val mRunnableJs = Runnable {
        hideProgress()
    }
    /**
     * Acts only while checkTimeOut is still true, that is, showLoading armed it and no hide or
     * error call has cleared it since.
     */
    private val mRunnableTimeOut = Runnable {
        if (checkTimeOut) {
            isLoadingTimeOut = true
            KLog.i(LiteWebDef.TAG_LOAD) { "$TAG timeout run hideStatusView" }
            // hideStatusView calls stopCheckTimeOut, so checkTimeOut is already false when
            // showNetError runs, while isLoadingTimeOut stays true for the refresh button.
            hideStatusView(true)
            showNetError("1")
        }
    }

    /**
     * True only between showLoading and the next stopCheckTimeOut.
     */
    @Volatile
    private var checkTimeOut = false

    /**
     * Passed to MetricWebHelper.finishWebTaskStatistics whenever the network error is shown.
     */
    var mUrl: String? = null

    companion object {
        internal val TAG = "LiteWebStatusLayout"
        /**
         * In milliseconds: 15 * 1000 = 15000, used as the postDelayed delay in showLoading.
         */
        private const val LOADING_TIME_OUT = 15 * 1000
    }

    /**
     * Replaces any loading view with a freshly inflated one, shows label only when it is
     * non-empty, and schedules hideProgress after timeout milliseconds. Tapping the overlay hides
     * it only when cancelable is true. Unlike showLoading, it does not arm the 15-second timeout.
     */
    fun showProgressDialog(label: String, cancelable: Boolean, timeout: Int) {
        isLoadingTimeOut = false

        if (mLoadingView != null) {
            mContainer?.removeView(mLoadingView)
        }
        // attachToRoot is false, so the view is added explicitly below and its reference can be
        // kept in mLoadingView.
        val loadingView: View = LayoutInflater.from(mContainer?.context).inflate(
            R.layout.wa_webview_loading,
            mContainer as ViewGroup?,
            false
        )
        mContainer?.addView(loadingView)
        mLoadingView = loadingView
        val tv: TextView = loadingView.findViewById(R.id.progress_label)
        if (StringUtils.isNotEmpty(label)) {
            tv.visibility = View.VISIBLE
            tv.text = label
        } else {
            tv.visibility = View.GONE
        }
        loadingView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore repeated clicks within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else if (cancelable) {
                    hideProgress()
                }
                // This is updated even for ignored taps, so a run of taps each under 250 ms apart
                // stays ignored. For taps at 1000, 1200 and 1400 ms, only the first acts.
                lastClickTime = System.currentTimeMillis()
            }
        })
        // Removing the old callback first makes a repeated call restart the delay rather than
        // leave an earlier auto-hide pending.
        mHandler.removeCallbacks(mRunnableJs)
        mHandler.postDelayed(mRunnableJs, timeout.toLong())
    }

    /**
     * Also cancels the pending auto-hide, so no earlier hide runnable fires after the view is
     * gone.
     */
    fun hideProgress() {
        if (mLoadingView != null) {
            mContainer?.removeView(mLoadingView)
            mLoadingView = null
        }
        mHandler.removeCallbacks(mRunnableJs)
    }

    fun setRefreshListener(listener: View.OnClickListener) {
        mRefreshListener = listener
    }

    fun setCloseListener(listener: View.OnClickListener) {
        mCloseListener = listener
    }

    /**
     * Cancels any earlier timeout, then arms a fresh 15-second one. This view gets no click
     * listener and no label handling.
     */
    fun showLoading() {
        stopCheckTimeOut()
        isLoadingTimeOut = false
        if (mLoadingView != null) {
            mContainer?.removeView(mLoadingView!!)
        }
        val loadingView: View = LayoutInflater.from(mContainer?.context).inflate(
            R.layout.wa_webview_loading,
            mContainer as ViewGroup?,
            false
        )
        mContainer?.addView(loadingView)
        mLoadingView = loadingView
        // Must be set before posting, because the runnable does nothing while checkTimeOut is
        // false.
        checkTimeOut = true
        mHandler.postDelayed(mRunnableTimeOut, LOADING_TIME_OUT.toLong())
        KLog.i(LiteWebDef.TAG_LOAD) { "$TAG showLoading" }
    }

    /**
     * Records statistics with retCode, which is null by default and "1" from the timeout runnable.
     * It then stops the timeout and replaces any previous error view. The loading view is not
     * removed here.
     */
    fun showNetError(retCode: String? = null) {
        MetricWebHelper.finishWebTaskStatistics(mUrl, retCode)
        stopCheckTimeOut()
        if (mNetErrorView != null) {
            mContainer?.removeView(mNetErrorView)
        }
        val netErrorView: View =
            LayoutInflater.from(mContainer?.context).inflate(R.layout.wa_network_error, mContainer as ViewGroup?, false)
        val btn: View = netErrorView.findViewById(R.id.btn_refresh)
        btn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore repeated clicks within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else if (isLoadingTimeOut) {
                    // Reached only when the error came from the timeout. The error view is removed
                    // and showLoading re-arms the 15-second timer.
                    if (mNetErrorView != null) {
                        mContainer?.removeView(mNetErrorView)
                    }
                    showLoading()
                } else {
                    // Otherwise the click goes to mRefreshListener, and nothing happens if none
                    // was set.
                    if (mRefreshListener != null) {
                        mRefreshListener!!.onClick(v)
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mContainer?.addView(netErrorView)
        mNetErrorView = netErrorView
        KLog.i(LiteWebDef.TAG_LOAD) { "$TAG showNetError" }
        // Launched on GlobalScope, so the IP logging runs on the default dispatcher and does not
        // block the caller.
        GlobalScope.launch {
            IPUtils.printIpAddress()
        }
    }

    /**
     * This view is not kept in a field, so hideStatusView does not remove it. Only destroy's
     * removeAllViews does, and each call adds another view.
     */
    fun showJsErrorView() {
        val jsErrorView: View =
            LayoutInflater.from(mContainer?.context).inflate(R.layout.layout_js_error, mContainer as ViewGroup?, false)
        val btnClose: View = jsErrorView.findViewById(R.id.btn_close)
        btnClose.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore repeated clicks within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Close is forwarded to mCloseListener. With none set, the tap only updates
                    // the debounce time.
                    mCloseListener?.onClick(v)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mContainer?.addView(jsErrorView)
        KLog.i(LiteWebDef.TAG_LOAD) { "$TAG showJsErrorView" }
    }

    /**
     * Removes the error and loading views and stops the timeout. showLog only controls the log
     * line, and the timeout runnable passes true.
     */
    fun hideStatusView(showLog: Boolean) {
        if (mNetErrorView != null) {
            mContainer?.removeView(mNetErrorView)
            mNetErrorView = null
        }
        if (mLoadingView != null) {
            mLoadingView?.visibility = View.GONE
            mContainer?.removeView(mLoadingView)
            mLoadingView = null
        }
        stopCheckTimeOut()
        if (showLog) {
            KLog.i(LiteWebDef.TAG_LOAD) { "$TAG hideStatusView" }
        }
    }

    /**
     * Cancels both pending runnables so neither touches the container afterwards. It then removes
     * every child of the container, including views this class did not add.
     */
    fun destroy() {
        mHandler.removeCallbacks(mRunnableJs)
        mHandler.removeCallbacks(mRunnableTimeOut)
        mContainer?.removeAllViews()
    }

    /**
     * The callback is removed, and the cleared flag turns any timeout runnable that still runs
     * into a no-op.
     */
    private fun stopCheckTimeOut() {
        checkTimeOut = false
        mHandler.removeCallbacks(mRunnableTimeOut)
    }

}
