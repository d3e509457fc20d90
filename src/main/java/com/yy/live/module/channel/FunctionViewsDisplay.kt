/*
 * Chooses and switches the function layer shown over a live channel window according to a
 * template's type, creating one displayer per type and caching it. showViews picks the target
 * displayer and template, then applies them at once or posts a delayed runnable on the main
 * thread. showViewsInner hides the old displayer, makes the target current, and updates the action
 * bar and big-gift container. Most other methods forward to the current displayer and do nothing
 * while none is set. leaveChannel cancels any pending switch and clears the current, target and
 * template, while cached displayers stay in the map.
 */
package com.yy.live.module.channel

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager

import com.yy.appbase.ui.AbstractDisplayer
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.module.channel.window.LandscapeDisplayer
import com.yy.live.module.channel.window.LiveChannelAbstractDisplayer
import com.yy.live.module.channel.window.LoveTemplateDisplayer
import com.yy.live.module.channel.window.VerticalFullScreenDisplayer
import com.yy.live.module.channel.window.VerticalNormalDisplayer
import com.yy.live.module.gift.paidgift.PaidGiftComponent

class FunctionViewsDisplay(private val mChannelWindow: LiveChannelWindow) {

    /**
     * Null before the first show and after leaveChannel, so every forwarding call is then a no-op.
     */
    var mCurrentDisplayer: LiveChannelAbstractDisplayer? = null
    /**
     * Target set by showViews and applied by showViewsInner, possibly later on the main thread; it
     * is set together with mTemplate.
     */
    private var mToDisplayer: LiveChannelAbstractDisplayer? = null
    private var mTemplate: ChannelDisplayTemplate? = null
    /**
     * Keyed by templateType and never cleared here, so returning to a type reuses the same
     * instance and its callbacks.
     */
    private val mDisplayers = HashMap<Int,LiveChannelAbstractDisplayer>(4)

    fun isLandscapeLocked(): Boolean {
        // False when nothing is shown or the current displayer is not the landscape one.
        return if (mCurrentDisplayer is LandscapeDisplayer) {
            val lsDisplayer = mCurrentDisplayer as LandscapeDisplayer
            lsDisplayer.isLocked
        } else {
            false
        }
    }

    fun moveScreen(offsetX: Int) {
        mCurrentDisplayer?.moveScreen(offsetX)
    }

    fun moveScreenPost(direction: Int, clickPost: Boolean) {
        mCurrentDisplayer?.moveScreenPost(direction, clickPost)
    }

    fun clearScreen() {
        // Uses moveScreenPost with the fixed direction 4 and clickPost true.
        mCurrentDisplayer?.moveScreenPost(4, true)
    }

    fun clearScreenUndo() {
        mCurrentDisplayer?.clearScreenUndo()
    }

    fun showViews(template: ChannelDisplayTemplate, delayTime: Long) {
        mToDisplayer = getDisplayer(template)
        mTemplate = template
        // Dropping the pending runnable first lets only the latest call win: a call with delay 500
        // followed by one with delay 0 shows the second template now, and the first post never
        // runs.
        YYTaskExecutor.removeRunnableFromMainThread(mDelayShowViews)
        // A zero or negative delay shows synchronously.
        if (delayTime > 0) {
            YYTaskExecutor.postToMainThread(mDelayShowViews, delayTime)
        } else {
            showViewsInner()
        }
    }

    fun refreshContentAndShow() {
        mCurrentDisplayer?.refreshContentAndShow()
    }

    fun canProcessTouch(x: Float, y: Float): Boolean {
        // While functionLayout is visible the displayer never gets touches; functionLayout must be
        // non-null or the !! throws.
        if (mChannelWindow.functionLayout!!.visibility == View.VISIBLE) {
            return false
        }
        return mCurrentDisplayer?.canProcessTouchArea(x, y) ?: false
    }

    private fun getDisplayer(template: ChannelDisplayTemplate): LiveChannelAbstractDisplayer {
        // templateType must be non-null; the cache is keyed by its Int value.
        var displayer = mDisplayers.get(template!!.templateType!!.toInt())
        if (displayer == null) {
            // Type 1 is vertical full screen, 2 vertical normal, 3 landscape (also needs
            // mLandScapeDanmuLayout), 4 the love template; any other type leaves displayer null
            // and the !! below throws.
            if (template!!.templateType!! == 2) {
                displayer = VerticalNormalDisplayer(mChannelWindow.getContext(),
                        mChannelWindow.mBaseFunctionLayer!!)
            } else if (template!!.templateType!! == 3) {
                displayer = LandscapeDisplayer(mChannelWindow.getContext(),
                        mChannelWindow!!.mBaseFunctionLayer!!, mChannelWindow!!.mLandScapeDanmuLayout!!)
            } else if (template!!.templateType!! == 1) {
                displayer = VerticalFullScreenDisplayer(mChannelWindow.getContext(),
                        mChannelWindow.mBaseFunctionLayer!!)
            } else if (template!!.templateType!! == 4) {
                displayer = LoveTemplateDisplayer(mChannelWindow.getContext(),
                        mChannelWindow.mBaseFunctionLayer!!)
            }
            // Callbacks are attached once, at creation, and need mChannelCallbacks to be non-null.
            displayer!!.setChannelUICallbacks(mChannelWindow.mChannelCallbacks!!)
            displayer!!.setDisplayCallBack(object: AbstractDisplayer.IChannelDisplayCallBack {

                override fun getVideoHeight(): Int {
                    val lp = mChannelWindow.videoView?.getLayoutParams()
                    if (lp is ViewGroup.MarginLayoutParams) {
                        // Only a positive top margin is added: height 600 with topMargin 120 gives
                        // 720, with topMargin -20 gives 600; no video view or non-margin params
                        // give 0.
                        return lp!!.height + if (lp!!.topMargin > 0) lp!!.topMargin else 0;
                    }
                    return 0
                }

                override fun getVideoWidth(): Int {
                    val lp = mChannelWindow.videoView?.getLayoutParams()
                    if (lp is ViewGroup.MarginLayoutParams) {
                        // Width ignores margins.
                        return lp!!.width;
                    }
                    return 0
                }

                override fun isWindowShown(): Boolean {
                    return mChannelWindow.mIsShown
                }

                override fun isVideoShown(): Boolean {
                    val videoView = mChannelWindow.videoView
                    return videoView != null && videoView!!.getVisibility() == View.VISIBLE
                }

                override fun getExtLayout(): RelativeLayout {
                    return mChannelWindow.mExtLayer
                }

                override fun setClearScreenElementVisible(show: Boolean) {
                    if (mChannelWindow.mClearScreenView == null) {
                        return
                    }
                    // Visibility is only set when it differs, and nothing happens when there is no
                    // clear-screen view.
                    if (show && mChannelWindow.mClearScreenView!!.getVisibility() != View.VISIBLE) {
                        mChannelWindow.mClearScreenView!!.setVisibility(View.VISIBLE)
                    } else if (!show && mChannelWindow.mClearScreenView!!.getVisibility() != View.GONE) {
                        mChannelWindow.mClearScreenView!!.setVisibility(View.GONE)
                    }
                }
            })
            // Cached only after both callbacks are set.
            mDisplayers.put(template!!.templateType!!.toInt(), displayer)
        }

        return displayer!!
    }

    fun leaveChannel() {
        PaidGiftComponent.onLeaveChannel()
        // Cancelling the pending show stops a switch from landing after leaving; with mToDisplayer
        // null, showViewsInner would return anyway.
        YYTaskExecutor.removeRunnableFromMainThread(mDelayShowViews)
        if (mCurrentDisplayer != null) {
            mCurrentDisplayer!!.hideViews()
            mCurrentDisplayer = null
        }
        mToDisplayer = null
        mTemplate = null
        // Resets a static flag shared by all displayers.
        LiveChannelAbstractDisplayer.canCloseOptBar = true;
    }

    fun addPkBar() {
        if (mCurrentDisplayer != null) {
            mCurrentDisplayer!!.addPkBar()
        }
    }

    fun removePkBar() {
        if (mCurrentDisplayer != null) {
            mCurrentDisplayer!!.removePkBar()
        }
    }

    fun addTeamPkBar(fragmentManager: FragmentManager) {
        if (mCurrentDisplayer != null) {
            mCurrentDisplayer!!.addTeamPkContainer(fragmentManager)
        }
    }
    fun removeTeamPkBar(fragmentManager: FragmentManager) {
        if (mCurrentDisplayer != null) {
            mCurrentDisplayer?.let {
                mCurrentDisplayer!!.removeTeamPkContainer(fragmentManager)
            }

        }
    }

    fun updateTeamPkContainer() {
        if (mCurrentDisplayer != null) {
                mCurrentDisplayer?.let {
                    mCurrentDisplayer!!.updateTeamPkContainer()
                }

        }
    }

    fun showLandscapeLockIcon() {
        // Only the landscape displayer has a lock icon; other displayers ignore this call.
        if (mCurrentDisplayer is LandscapeDisplayer) {
            (mCurrentDisplayer as LandscapeDisplayer).showLockIconIfNeed()
        }
    }

    fun onWindowShown() {
        mCurrentDisplayer?.onWindowShown()
    }

    /**
     * One shared instance, so removeRunnableFromMainThread can cancel it; it is initialised in the
     * constructor, before any method can post it.
     */
    private val mDelayShowViews = Runnable { showViewsInner() }

    private fun showViewsInner() {
        // Returns after leaveChannel or before any showViews call.
        if (mToDisplayer == null) {
            return
        }
        // The same displayer is not hidden, only shown again with the new template.
        if (mToDisplayer != mCurrentDisplayer && mCurrentDisplayer != null) {
            mCurrentDisplayer?.hideViews()
        }
        mCurrentDisplayer = mToDisplayer

        mCurrentDisplayer!!.showViews(mTemplate!!)
        mChannelWindow.updateActBarLayout(mTemplate!!)
        val container = mChannelWindow.bigGiftContainer
        if (container != null) {
            // The paid big-gift component is initialised on every show, but only when a container
            // exists.
            PaidGiftComponent.initPaidBigGiftComponent(container)
        }
    }

    fun onVideoStart() {
        mCurrentDisplayer?.onVideoStart()
    }

    fun onVideoClick() {
        mCurrentDisplayer?.onVideoClick()
    }

    fun onWindowDetach() {
        mCurrentDisplayer?.onWindowDetach()
    }
}
