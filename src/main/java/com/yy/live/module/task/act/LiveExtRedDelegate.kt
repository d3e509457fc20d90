/*
 * Shows a reward view obtained from the callback that LiveActRepository holds under the WATCH key,
 * and pops up a timed tip beneath it. onWatchShow fetches the view once, moves it into the given
 * parent and registers an observer on the link service's custom notify LiveData. A
 * "LIVE_GUIDE_REWARD_COIN" notice then builds the tip anchored to that view, so no tip can appear
 * until onWatchShow has obtained a view. removeRedView detaches the view, drops the reference and
 * unregisters the observer, so a later show fetches a fresh view.
 */
package com.yy.live.module.task.act

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.Observer

import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.lite.bizapiwrapper.appbase.ui.task.ILiveActLevelCallBack
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.base.widget.CommonTipView
import com.yy.live.module.channel.movie.LiveExtensionService
import com.yy.live.module.task.ILiveActLinkService

/**
 * 红包相关
 */

class LiveExtRedDelegate {
    /**
     * Set true once onWatchShow reaches a non-null parent; reset on a null parent and by
     * onWatchRemove, but not by release.
     */
    private var mIsRedViewShowing = false
    private var mRedView: View? = null
    /**
     * 提示框监听
     */
    private val mWatchVideoTipObserver = Observer<String> { notice ->
        KLog.d(TAG){"mWatchVideoTipObserver: notice -> $notice"}
        when(notice){
            "LIVE_GUIDE_REWARD_COIN" ->{
                showWatchVideoTips(mRedView?.context)
            }
        }
    }

    /**
     * Fetches only while null, so repeated shows reuse one view; if no WATCH callback is
     * registered the view stays null and the lookup is retried next call.
     */
    private fun ensureInitRedView(){
        if (null == mRedView) {
            // load red view
            val callback = LiveActRepository.mListOfCallBack[LiveActRepository.LiveActKeys.WATCH.actKey] as ILiveActLevelCallBack?
            mRedView = callback?.getView()
        }
    }

    fun onWatchShow(parent: ViewGroup?) {
        ensureInitRedView()
        mRedView?.let {
            (PluginServiceManager.liveExtensionService as? LiveExtensionService)?.also {live->
                live.changeCurrentViewPagerFrontItem(live)
            }
            // The view is detached from any previous parent first, because Android's addView
            // throws when the child already has a parent.
            if (it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
            mIsRedViewShowing = true
            // With a null parent the view stays detached and the flag is reverted, yet the
            // observer below is still registered.
            if (null != parent) {
                parent.addView(mRedView)
            } else {
                mIsRedViewShowing = false
                KLog.i(TAG) { "[onWatchShow] parent is null" }
            }
            (PluginServiceManager.routerService.getService("/live/LiveActLinkController") as ILiveActLinkService?)?.
                        mLiveActCustomNotify?.removeObserver(mWatchVideoTipObserver)
            (PluginServiceManager.routerService.getService("/live/LiveActLinkController") as ILiveActLinkService?)?.
                        mLiveActCustomNotify?.observeForever(mWatchVideoTipObserver)
            // Removing before observeForever keeps one registration across repeated onWatchShow
            // calls.
            KLog.d(TAG){"[onWatchShow]: register mWatchVideoTipObserver"}
        } ?: KLog.i(TAG) { "[onWatchShow] mRedView is null" }
    }

    /**
     * Returns early without a held view or a context.
     */
    fun showWatchVideoTips(context: Context?){
        if(null == mRedView || context == null){return}
        //正在观看视频提示文案
        val tipsView = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tipTextView = CommonTipView(context, 2)
        var tips:String =
            PluginServiceManager.liveExtensionService?.getMoreBonusTips()?:""
        // Falls back to the string resource when the service is absent or gives an empty text.
        if (TextUtils.isEmpty(tips)) {
            tips = context.getString(R.string.live_task_tip)
        }
        tipTextView.setTipsText(tips)
        tipTextView.setArrowsMarginRight(ResolutionUtils.dip2Px(30F))
        tipsView.contentView = tipTextView
        tipsView.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tipsView.isOutsideTouchable = true
        tipsView.isClippingEnabled = true

        // measure(0,0) passes UNSPECIFIED specs, so measuredWidth is the content's natural width.
        tipTextView.measure(0,0)
        mRedView?.measure(0,0)
        val screenWidth =
            ResolutionUtils.getScreenWidth(context)
        val mPopupWidth = tipTextView.measuredWidth
        // Example: screen 1080px, popup 300px, 15dp = 45px at density 3 gives xOffset 735 from the
        // anchor's left; a zero width falls back to 100px.
        val xOffset = if(mPopupWidth == 0){100}
            else {screenWidth-mPopupWidth-ResolutionUtils.dip2Px(15F)}
        KLog.d(TAG){"showTips: mPopupWidth=$mPopupWidth, screenWidth=$screenWidth, xOffset=$xOffset, tips=$tips"}
        val redView = mRedView
        val layoutListener = object :View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                KLog.d(TAG){"showTips: oldTop=$oldTop, oldBottom=$oldBottom, top=$top, bottom=$right"}
                // Dismisses when the view's bottom grows by more than 30dp between layouts, e.g.
                // 500 to 600px at density 3 (90px limit).
                if(bottom-oldBottom > ResolutionUtils.dip2Px(30F)){
                    tipsView.dismiss()
                }
            }
        }
        redView?.addOnLayoutChangeListener(layoutListener)
        // Dismissal by any path removes the layout listener, so listeners do not pile up across
        // tips.
        tipsView.setOnDismissListener { redView?.removeOnLayoutChangeListener(layoutListener) }
        tipsView.showAsDropDown(mRedView, xOffset,0)
        // Closes the tip after 5 seconds even if the user never touches it.
        YYTaskExecutor.postToMainThread(Runnable { tipsView.dismiss() }, 5000L)
        tipTextView.setOnClickListener { tipsView.dismiss() }
    }

    /**
     * Unlike release, this also clears the showing flag.
     */
    fun onWatchRemove() {
        removeRedView()
        mIsRedViewShowing = false
    }

    fun release() {
        KLog.i(TAG) { "[release]" }
        removeRedView()
    }

    private fun removeRedView() {
        mRedView?.let {view->
            if (view.parent is ViewGroup) {
                (view.parent as ViewGroup).removeView(view)
            }
        }
        // Clearing the reference makes the next onWatchShow fetch the view from the repository
        // again.
        mRedView = null
        (PluginServiceManager.routerService.getService("/live/LiveActLinkController") as ILiveActLinkService?)?.
        mLiveActCustomNotify?.removeObserver(mWatchVideoTipObserver)
    }

    companion object {
        const val TAG = "LiveExtRedDelegate"
    }
}
