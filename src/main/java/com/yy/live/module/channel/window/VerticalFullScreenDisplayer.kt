/*
 * Lays out the vertical full-screen template's overlay views in the given container and switches
 * them between shown and cleared. showViews fetches the top bar, content and bottom bar from the
 * channel callbacks once, caches them and adds each with RelativeLayout rules. hideViews removes
 * them and drops the cache. mCleared holds whether the overlays are hidden: clearScreen and
 * clearScreenUndo set it along with the views' visibility, and moveScreenPost and onVideoClick act
 * through those two. refreshContentAndShow rebuilds only the content and keeps the cleared state,
 * and the PK bar goes below the top bar.
 */
package com.yy.live.module.channel.window

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.yy.base.logger.KLog
import com.yy.live.base.ChannelDisplayTemplate

private const val TAG = "VerticalFullScreenDisplayer"

/**
 * The vertical full-screen template (type 1): the video fills the window, the top bar lies over
 * its top, the bottom bar (the chat input and the room's buttons) over its bottom and the content
 * (the chat) above the bottom bar. A click on the video clears the
 * screen or brings the bars back.
 */
class VerticalFullScreenDisplayer(context: Context, container: RelativeLayout) : LiveChannelAbstractDisplayer(context, container) {
    private var mTopBar: View? = null
    private var mContent: View? = null
    private var mBottomBar: View? = null
    private var mChannelPkBar: View? = null
    private var mCleared = false

    override fun showViews(template: ChannelDisplayTemplate) {
        KLog.i(TAG) { "[showViews] template=$template" }
        mTemplate = template
        // With no callbacks, nothing is fetched or added and mCleared keeps its value, but the
        // template is already stored so a later refresh can retry.
        val callbacks = channelCallbacks ?: return
        if (mTopBar == null) {
            mTopBar = callbacks.getTopBar(template, null)
        }
        if (mContent == null) {
            mContent = callbacks.getContentView(template)
        }
        if (mBottomBar == null) {
            mBottomBar = callbacks.getBottomBar(template)
        }
        mTopBar?.let {
            // Each view is detached from any current parent first, because addView throws for a
            // view that already has one; this is what lets showViews re-add the cached views on a
            // later call.
            detach(it)
            val lp = RelativeLayout.LayoutParams(-1, -2)
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            container.addView(it, lp)
        }
        mBottomBar?.let {
            detach(it)
            // The content is laid out ABOVE the bottom bar by id, so a bar without an id gets a
            // generated one.
            if (it.id == View.NO_ID) {
                it.id = View.generateViewId()
            }
            val lp = RelativeLayout.LayoutParams(-1, -2)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            container.addView(it, lp)
        }
        // The content is added after the bottom bar so that bar's id is already set; with no
        // bottom bar the content sits at the container's bottom instead.
        mContent?.let {
            detach(it)
            val lp = RelativeLayout.LayoutParams(-1, -2)
            val bar = mBottomBar
            if (bar != null) lp.addRule(RelativeLayout.ABOVE, bar.id) else lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            container.addView(it, lp)
        }
        if (callbacks.isNeedShowPkBar) {
            addPkBar()
        }
        // Every show starts uncleared, so a caller that wants the cleared state kept has to
        // reapply it, as refreshContentAndShow does.
        mCleared = false
        displayCallBack?.setClearScreenElementVisible(false)
    }

    override fun hideViews() {
        mTopBar?.let { container.removeView(it) }
        mContent?.let { container.removeView(it) }
        mBottomBar?.let { container.removeView(it) }
        removePkBar()
        // Dropping the cached views makes the next showViews ask the callbacks for new ones.
        mTopBar = null
        mContent = null
        mBottomBar = null
        mCleared = false
    }

    override fun refreshContentAndShow() {
        // Read before showViews, which resets mCleared to false: a cleared screen that is
        // refreshed has its bars re-added visible, then clearScreen hides them again.
        val cleared = mCleared
        mContent?.let { container.removeView(it) }
        // With mContent null, showViews fetches a new content view while re-adding the cached
        // bars.
        mContent = null
        mTemplate?.let { showViews(it) }
        if (cleared) clearScreen()
    }

    override fun clearScreen() {
        mCleared = true
        mTopBar?.visibility = View.GONE
        mContent?.visibility = View.GONE
        mBottomBar?.visibility = View.GONE
        displayCallBack?.setClearScreenElementVisible(true)
    }

    override fun clearScreenUndo() {
        mCleared = false
        mTopBar?.visibility = View.VISIBLE
        mContent?.visibility = View.VISIBLE
        mBottomBar?.visibility = View.VISIBLE
        displayCallBack?.setClearScreenElementVisible(false)
    }

    /** 4 clears the screen (the settings panel's clear entry, a swipe), 3 brings the bars back (ClearScreenView). */
    override fun moveScreenPost(offsetY: Int, isInfo: Boolean) {
        // Any other offset does nothing, and isInfo is not used here.
        when (offsetY) {
            4 -> clearScreen()
            3 -> clearScreenUndo()
        }
    }

    override fun onVideoClick() {
        if (mCleared) clearScreenUndo() else clearScreen()
    }

    /** Touches over the top bar or the content are theirs; the rest of the screen is the video's. */
    override fun canProcessTouchArea(x: Float, y: Float): Boolean {
        val top = mTopBar
        // A touch counts only over a visible view: with the top bar's bottom at 120, y = 80
        // returns false, while after clearScreen the same touch returns true.
        if (top != null && top.visibility == View.VISIBLE && y < top.bottom) {
            return false
        }
        val content = mContent
        // Likewise, with the content's top at 700, a touch at y = 900 returns false.
        return !(content != null && content.visibility == View.VISIBLE && y > content.top)
    }

    override fun addPkBar() {
        // Only one PK bar is kept; removePkBar clears the field so a later call can add it again.
        if (mChannelPkBar != null) {
            return
        }
        // The bar is built from the template, so before the first showViews nothing is added.
        val template = mTemplate ?: return
        mChannelPkBar = channelCallbacks?.getChannelPkBar(container, template)
        mChannelPkBar?.let {
            detach(it)
            val lp = RelativeLayout.LayoutParams(-1, -2)
            val top = mTopBar
            if (top != null) {
                if (top.id == View.NO_ID) {
                    top.id = View.generateViewId()
                }
                // Without a top bar the PK bar gets no rule and takes RelativeLayout's default
                // place.
                lp.addRule(RelativeLayout.BELOW, top.id)
            }
            container.addView(it, lp)
        }
    }

    override fun removePkBar() {
        mChannelPkBar?.let { container.removeView(it) }
        mChannelPkBar = null
    }

    override fun addTeamPkContainer(fragmentManager: FragmentManager) {
    }

    override fun removeTeamPkContainer(fragmentManager: FragmentManager) {
    }

    override fun updateTeamPkContainer() {
    }

    override fun onTopBarShowAniEnd() {
    }

    override fun onBottomBarShowAniEnd() {
    }

    override fun onTopBarHideAniEnd() {
    }

    override fun onBottomBarHideAniEnd() {
    }

    private fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
