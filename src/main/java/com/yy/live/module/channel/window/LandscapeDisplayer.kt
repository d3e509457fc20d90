/*
 * Lays out the landscape live-room overlay. A top bar and bottom bar sit in a lazily built
 * full-screen inner container, the content view sits in the danmu layout, and the PK bar, PK
 * follow view and lock icon are added straight to the container. showViews stores the template and
 * calls showViewsInner, which detaches each view from any old parent, re-adds it, then shows the
 * lock icon and all elements. Video clicks, a 5-second main-thread runnable, the exception-state
 * hooks and the SHOW_ALL_ELEMENTS notification switch between showing everything and a chat-only
 * state. isLocked changes only in the lock icon's click handler; it decides whether masks, PK
 * views and bars are shown, and each toggle broadcasts LOCK with the new value.
 */
package com.yy.live.module.channel.window

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager

import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.module.bottomBar.IBottomBar
import com.yy.live.module.channel.utils.NotchUtils
import com.yy.live.module.channelpk.pkbar.LandscapePkBar
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class LandscapeDisplayer(context: Context, container: RelativeLayout, mDanmuLayout: FrameLayout) : LiveChannelAbstractDisplayer(context, container), NotificationListener {

    /**
     * Parent of the content view; showViewsInner adds the content here rather than to the inner
     * container and makes this layout visible.
     */
    private val mDanmuLayout: FrameLayout
    private var mTopBar: View? = null
    private var mBottomBar: View? = null
    private var mContent: View? = null
    private var mInnerContainer: RelativeLayout? = null
    private var mTopBarMask: ImageView? = null
    private var mBottomBarMask: ImageView? = null
    private var mLockIcon: ImageView? = null
    /**
     * True while the bars and masks are hidden; onVideoClick reads it to decide which way to
     * toggle.
     */
    private var mHideAllElementsButChatInfo = false
    /**
     * A single Runnable is kept so hideScreenElementsDelay can cancel the pending instance before
     * reposting it, leaving at most one scheduled auto-hide.
     */
    private var mHideScreenElements: Runnable? = null
    private var mChannelPkBar: View? = null
    private var mPkFollowView: View? = null
    /**
     * Flipped only by undoLockAction; the setter is private, so code outside this class can read
     * the lock state but not change it.
     */
    var isLocked = false
        private set

    init {
        this.mDanmuLayout = mDanmuLayout
        // Registered during construction, so notify receives SHOW_ALL_ELEMENTS from the moment the
        // displayer exists.
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.SHOW_ALL_ELEMENTS, this)
    }

    /**
     * Built on first access and then reused, so masks and bars added to it stay attached even
     * while it is removed from the container; fitsSystemWindows lets it take system-window insets
     * as padding.
     */
    private val innerContainer: RelativeLayout
        private get() {
            if (mInnerContainer == null) {
                mInnerContainer = RelativeLayout(context)
                val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT)
                mInnerContainer!!.setLayoutParams(params)
                mInnerContainer!!.setFitsSystemWindows(true)
            }
            return mInnerContainer!!
        }

    /**
     * Does nothing without a template. Each view is requested from channelCallbacks only while its
     * field is null, so repeated calls reuse the same views. Every view is detached from its
     * current parent before it is added again, because Android throws IllegalStateException when a
     * child that already has a parent is added.
     */
    fun showViewsInner() {
        if (mTemplate == null) {
            return
        }
        if (mTopBar == null) {
            mTopBar = channelCallbacks!!.getTopBar(mTemplate!!, null)
        }
        if (mContent == null) {
            mContent = channelCallbacks!!.getContentView(mTemplate!!)
        }
        if (mChannelPkBar == null) {
            mChannelPkBar = getLandscapePkBar(mTemplate)
        }
        // Runs on every call, so the PK bar gets freshly fetched bar and gift views, and the PK
        // module is initialised with the bar's current width.
        if (mChannelPkBar is LandscapePkBar) { //重新布局
            (mChannelPkBar as LandscapePkBar).reLayout(channelCallbacks!!.getChannelPkBar(container, mTemplate!!), channelCallbacks!!.getPKGiftView(mTemplate!!))
            (channelCallbacks?.getChannelPkModule())?.apply {
                initViewContent(
                    container,
                    -1,
                    (mChannelPkBar as LandscapePkBar).channelPkBarWidth
                )
            }
        }

        //if not exist bottombar,create it!
        if (mBottomBar == null) {
            mBottomBar = channelCallbacks!!.getBottomBar(mTemplate!!)
        }
        if (mTopBar != null && mTopBar!!.parent != null && mTopBar!!.parent is ViewGroup) {
            (mTopBar!!.parent as ViewGroup).removeView(mTopBar)
        }
        if (mContent != null && mContent!!.parent != null && mContent!!.parent is ViewGroup) {
            (mContent!!.parent as ViewGroup).removeView(mContent)
        }
        if (mChannelPkBar != null && mChannelPkBar!!.parent != null && mChannelPkBar!!.parent is ViewGroup) {
            (mChannelPkBar!!.parent as ViewGroup).removeView(mChannelPkBar)
        }
        if (mBottomBar != null && mBottomBar!!.parent != null && mBottomBar!!.parent is ViewGroup) {
            (mBottomBar!!.parent as ViewGroup).removeView(mBottomBar)
        }
        // Runs before the bars are added, so on a first call the masks become earlier children of
        // the inner container and are drawn beneath the bars.
        showMaskViews()
        val topBarlp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        topBarlp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        var contentLayoutParams: FrameLayout.LayoutParams? = null
        // For template type 3 the content is pinned to the bottom of the danmu layout with a
        // wrap-content height.
        if (mTemplate!!.templateType == 3) {
            contentLayoutParams = FrameLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            contentLayoutParams.gravity = Gravity.BOTTOM
        }
        val bottomBarlp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        bottomBarlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        if (mTopBar != null) {
            mTopBar!!.setLayoutParams(topBarlp)
            innerContainer.addView(mTopBar)
        }
        if (mContent != null) {
            mContent!!.setLayoutParams(contentLayoutParams)
            mDanmuLayout.addView(mContent)
        }
        if (mChannelPkBar != null) {
            val channelPkBarlp = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            channelPkBarlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            channelPkBarlp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            channelPkBarlp.bottomMargin = ResolutionUtils.dip2Px(10f)
            // Added hidden; showMaskViews, hideMaskViews and clearScreen decide later whether it
            // appears.
            container.addView(mChannelPkBar, channelPkBarlp)
            mChannelPkBar!!.visibility = View.GONE
        }
        if (mBottomBar != null) {
            mBottomBar!!.setLayoutParams(bottomBarlp)
            innerContainer.addView(mBottomBar)
        }
        // Removing and then re-adding makes the inner container the last child, so it is drawn
        // above the container's earlier children, and it avoids adding a view that already has a
        // parent.
        container.removeView(innerContainer)
        container.addView(innerContainer)
        if (innerContainer.getVisibility() != View.VISIBLE) {
            innerContainer.setVisibility(View.VISIBLE)
        }
        mDanmuLayout.visibility = View.VISIBLE
        showLockIcon()
        // Also re-arms or cancels the auto-hide timer, depending on canCloseOptBar.
        showAllElements()
    }

    /**
     * The follow view is created and placed only once; later calls just make it visible. hideViews
     * clears the field, so the next call fetches and positions a new one.
     */
    private fun showPkView() {
        if (mPkFollowView == null) {
            mPkFollowView = channelCallbacks!!.getSubscribePkView(container, mTemplate!!)
            if (mPkFollowView!!.parent != null && mPkFollowView!!.parent is ViewGroup) {
                (mPkFollowView!!.parent as ViewGroup).removeView(mPkFollowView)
            }
            KLog.i("AbstractDisplayer") { "[showViewsInner] create mPkFollowView topBarHeight=" + mTopBar?.height }
            val lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            // Starts 10dp past the horizontal middle of the screen. For example, on a 1920 px wide
            // screen where 10dp is 30 px, the margin is 30 + 960 = 990 px.
            lp.leftMargin = ScreenUtils.getInstance().dip2px(10f) + ResolutionUtils.getScreenWidth(mPkFollowView!!.context) / 2
            lp.topMargin = ScreenUtils.getInstance().dip2px(10f)
            mPkFollowView!!.layoutParams = lp
            container?.addView(mPkFollowView)
        }
        mPkFollowView?.visibility = View.VISIBLE
    }

    /**
     * Creates the icon only once, as a square sized from the lock-icon dimension. It is aligned to
     * the bottom on notched screens and centred vertically otherwise. Because of the early return,
     * the auto-hide timer is armed here only on creation.
     */
    private fun ensureLockIcon() {
        if (mLockIcon != null) {
            return
        }
        val w = ResourceUtils.getDimen(R.dimen.live_room_landscape_lock_icon_height)
        val h = ResourceUtils.getDimen(R.dimen.live_room_orientation_change_icon_right_margin)
        val lp = RelativeLayout.LayoutParams(w, w)
        lp.leftMargin = h
        if (NotchUtils.hasNotchInScreen()) {
            lp.bottomMargin = ResourceUtils.getDimen(R.dimen.live_room_orientation_notch_change_icon_bottom_margin)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        } else {
            lp.addRule(RelativeLayout.CENTER_VERTICAL)
        }
        mLockIcon = ImageView(context)
        mLockIcon!!.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_base_btn_lock_open))
        mLockIcon!!.setLayoutParams(lp)
        mLockIcon!!.setOnClickListener { v: View? -> undoLockAction() }
        hideScreenElementsDelay()
    }

    /**
     * Sets the flag before clearScreen or clearScreenUndo runs, because clearScreen reads isLocked
     * to decide whether the PK bar stays visible. Locking also reports a statistics event. Both
     * branches tell channelCallbacks about the change.
     */
    private fun undoLockAction() {
        if (isLocked) {
            isLocked = false
            clearScreenUndo()
            mLockIcon!!.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_base_btn_lock_open))
            channelCallbacks!!.onUnlock()
        } else {
            isLocked = true
            clearScreen()
            mLockIcon!!.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_base_btn_lock_close))
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0021").put("key1", "2"))
            channelCallbacks!!.onLock()
        }
        NotificationCenter.getInstance().sendNotification(Notification2.createWithData(LiveNotificationDef.LOCK, isLocked))
    }

    /**
     * Brings the screen and the icon image in line with the current lock state. The icon is
     * attached to the container only if it has no parent, so calling this again never adds it
     * twice.
     */
    fun showLockIcon() {
        ensureLockIcon()
        if (isLocked) {
            clearScreen()
            mLockIcon!!.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_base_btn_lock_close))
        } else {
            clearScreenUndo()
            mLockIcon!!.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_base_btn_lock_open))
        }
        if (mLockIcon!!.parent == null) {
            container.addView(mLockIcon)
        }
    }

    private fun ensureTopBarMask() {
        if (mTopBarMask != null) {
            return
        }
        mTopBarMask = ImageView(context)
        val lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        mTopBarMask!!.setLayoutParams(lp)
        mTopBarMask!!.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_vertical_normal_topbar_mask))
        innerContainer.addView(mTopBarMask)
    }

    /**
     * Used for the chat-only state. The masks are set to GONE and the lock icon to INVISIBLE,
     * which keeps its layout slot. The PK bar is kept visible and has its contents added or
     * removed according to isNeedShowPkBar.
     */
    private fun hideMaskViews() {
        if (mTopBarMask != null) {
            mTopBarMask!!.visibility = View.GONE
        }
        if (mBottomBarMask != null) {
            mBottomBarMask!!.visibility = View.GONE
        }
        if (mBottomBarMask != null) {
            mBottomBarMask!!.visibility = View.GONE
        }
        if (mLockIcon != null) {
            mLockIcon!!.visibility = View.INVISIBLE
        }
        if (mChannelPkBar != null) {
            if (mChannelPkBar!!.visibility != View.VISIBLE) {
                mChannelPkBar!!.visibility = View.VISIBLE
            }
            if (channelCallbacks!!.isNeedShowPkBar()) {
                addPkBar()
            } else {
                removePkBar()
            }
            val pkModule = channelCallbacks?.getChannelPkModule()
            pkModule?.visibility = View.VISIBLE
        }
    }

    /**
     * When locked, only the lock icon is made visible and the masks are left untouched. Otherwise
     * the masks are created if needed and every overlay element is shown.
     */
    private fun showMaskViews() {
        if (isLocked) {
            if (mLockIcon != null && mLockIcon!!.visibility != View.VISIBLE) {
                mLockIcon!!.visibility = View.VISIBLE
            }
            return
        }
        ensureTopBarMask()
        ensureBottomBarMask()
        if (mTopBarMask != null && mTopBarMask!!.visibility != View.VISIBLE) {
            mTopBarMask!!.visibility = View.VISIBLE
        }
        if (mBottomBarMask != null && mBottomBarMask!!.visibility != View.VISIBLE) {
            mBottomBarMask!!.visibility = View.VISIBLE
        }
        if (mLockIcon != null && mLockIcon!!.visibility != View.VISIBLE) {
            mLockIcon!!.visibility = View.VISIBLE
        }
        if (mChannelPkBar != null) {
            if (channelCallbacks!!.isNeedShowPkBar() && isLocked) {
                mChannelPkBar!!.visibility = View.VISIBLE
                showPkView()
                val pkModule = channelCallbacks?.getChannelPkModule()
                pkModule?.visibility = View.VISIBLE
            } else {
                mChannelPkBar!!.visibility = View.GONE
                if (mPkFollowView != null) {
                    mPkFollowView!!.visibility = View.GONE
                }
                val pkModule = channelCallbacks?.getChannelPkModule()
                pkModule?.visibility = View.GONE
            }
        }
    }

    /**
     * Same pattern as ensureTopBarMask, but bottom-aligned with the bottom-bar gradient; it is
     * created once and lives in the inner container.
     */
    private fun ensureBottomBarMask() {
        if (mBottomBarMask != null) {
            return
        }
        mBottomBarMask = ImageView(context)
        val lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        mBottomBarMask!!.setLayoutParams(lp)
        mBottomBarMask!!.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_vertical_normal_bottombar_mask))
        innerContainer.addView(mBottomBarMask)
    }

    /**
     * Detaches the icon but keeps the instance, so a later showLockIcon re-attaches the same view
     * with its click listener.
     */
    fun hideLockIcon() {
        if (mLockIcon != null) {
            if (mLockIcon!!.parent != null) {
                container.removeView(mLockIcon)
            }
        }
    }

    override fun showViews(template: ChannelDisplayTemplate) {
        mTemplate = template
        showViewsInner()
    }

    override fun onTopBarShowAniEnd() {}
    override fun onTopBarHideAniEnd() {}
    override fun onBottomBarShowAniEnd() {}
    override fun onBottomBarHideAniEnd() {}
    override fun refreshContentAndShow() {
        mContent = null //让content重新归置容器再显示
        showViews(mTemplate!!)
    }

    /**
     * Detaches every overlay view and nulls its field, so the next showViewsInner fetches new
     * views from channelCallbacks. The masks, lock icon instance and inner container are kept.
     * LIVE_ROOM_BOTTOM_BAR_HIDE is sent only when a bottom bar existed.
     */
    override fun hideViews() {
        hideLockIcon()
        if (mTopBar != null) {
            innerContainer.removeView(mTopBar)
        }
        if (mContent != null) {
            mDanmuLayout.removeView(mContent)
        }
        if (mBottomBar != null) {
            innerContainer.removeView(mBottomBar)
            NotificationCenter.getInstance().sendNotification(Notification2.create(LiveNotificationDef.LIVE_ROOM_BOTTOM_BAR_HIDE))
        }
        if (mChannelPkBar != null) {
            container.removeView(mChannelPkBar)
        }
        if (mPkFollowView != null && mPkFollowView!!.parent != null && mPkFollowView!!.parent is ViewGroup) {
            (mPkFollowView!!.parent as ViewGroup).removeView(mPkFollowView)
        }
        container.removeView(innerContainer)
        mBottomBar = null
        mTopBar = null
        mContent = null
        mChannelPkBar = null
        mPkFollowView = null
    }

    /**
     * Hiding the inner container hides the bars and masks at once, while views added directly to
     * the container, such as the lock icon and PK bar, are unaffected. The PK bar stays visible
     * only when a PK is needed and the screen is locked.
     */
    override fun clearScreen() {
        innerContainer.setVisibility(View.GONE)
        if (mChannelPkBar != null) {
            if (channelCallbacks!!.isNeedShowPkBar() && isLocked) {
                mChannelPkBar!!.visibility = View.VISIBLE
                showPkView()
            } else {
                mChannelPkBar!!.visibility = View.GONE
                if (mPkFollowView != null) {
                    mPkFollowView!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * showAllElements runs first so that the bars are re-attached before the container becomes
     * visible again.
     */
    override fun clearScreenUndo() {
        showAllElements()
        innerContainer.setVisibility(View.VISIBLE)
    }

    /**
     * Each video tap reverses the current state: the chat-only state goes back to the full
     * overlay, and the full overlay goes to chat-only.
     */
    override fun onVideoClick() {
        if (mHideAllElementsButChatInfo) {
            showAllElements()
        } else {
            hideAllElementsButChatInfo()
        }
    }

    /**
     * The bar's own content is shown only for a LandscapePkBar when a PK is needed, but the follow
     * view is shown in every case.
     */
    override fun addPkBar() {
        if (mChannelPkBar != null && mChannelPkBar is LandscapePkBar) {
            if (channelCallbacks!!.isNeedShowPkBar()) {
                (mChannelPkBar as LandscapePkBar?)!!.showPkBar()
            }
        }
        showPkView()
    }

    override fun removePkBar() {
        if (mChannelPkBar is LandscapePkBar) {
            (mChannelPkBar as LandscapePkBar?)!!.hidePKBar()
        }
        if (mPkFollowView != null) {
            mPkFollowView!!.visibility = View.GONE
        }
    }

    override fun addTeamPkContainer(fragmentManager: FragmentManager) {}
    override fun updateTeamPkContainer() {}
    override fun removeTeamPkContainer(fragmentManager: FragmentManager) {}
    /**
     * Touches are refused when there is no top bar or when y falls within the top bar's height.
     * Any lower point returns true. For example, with a 120 px top bar, y=80 gives false and y=300
     * gives true.
     */
    override fun canProcessTouchArea(x: Float, y: Float): Boolean {
        val top: Float = mTopBar?.height?.toFloat() ?: return false
        var result = true
        if (y > top) {
            if (mBottomBar is IBottomBar) {
                val boundary: Float = (mBottomBar as IBottomBar).getInputLayoutTop().toFloat()
            }
        } else {
            result = false
        }
        return result
    }

    /**
     * Calling this again cancels the pending hide and schedules a new one, so each call restarts
     * the full 5000 ms countdown instead of adding a second timer.
     */
    private fun hideScreenElementsDelay() {
        if (mHideScreenElements == null) {
            mHideScreenElements = Runnable { hideAllElementsButChatInfo() }
            YYTaskExecutor.postToMainThread(mHideScreenElements, 5000L)
        } else {
            YYTaskExecutor.removeRunnableFromMainThread(mHideScreenElements)
            YYTaskExecutor.postToMainThread(mHideScreenElements, 5000L)
        }
    }

    /**
     * Re-attaches the bars that hideAllElementsButChatInfo removed, moving them from any other
     * parent. When bars may auto-close, the hide timer is restarted; otherwise any pending hide is
     * cancelled so the bars stay.
     */
    private fun showAllElements() {
        mHideAllElementsButChatInfo = false
        showMaskViews()
        if (mTopBar != null) {
            if (mTopBar!!.parent != innerContainer) {
                if (mTopBar!!.parent is ViewGroup) {
                    (mTopBar!!.parent as ViewGroup).removeView(mTopBar)
                }
                innerContainer.addView(mTopBar)
            }
        }
        if (mBottomBar != null) {
            if (mBottomBar!!.parent != innerContainer) {
                if (mBottomBar!!.parent is ViewGroup) {
                    (mBottomBar!!.parent as ViewGroup).removeView(mBottomBar)
                }
                innerContainer.addView(mBottomBar)
            }
        }
        channelCallbacks!!.showSystemUI()
        if (LiveChannelAbstractDisplayer.Companion.canCloseOptBar) {
            hideScreenElementsDelay()
        } else {
            YYTaskExecutor.removeRunnableFromMainThread(mHideScreenElements)
        }
    }

    /**
     * The bars are removed only when canCloseOptBar allows it, and the masks and system UI are
     * hidden in either case. The removed views keep their fields, so showAllElements can put them
     * back.
     */
    private fun hideAllElementsButChatInfo() {
        mHideAllElementsButChatInfo = true
        hideMaskViews()
        if (LiveChannelAbstractDisplayer.Companion.canCloseOptBar) {
            if (mTopBar != null) {
                innerContainer.removeView(mTopBar)
            }
            if (mBottomBar != null) {
                innerContainer.removeView(mBottomBar)
                NotificationCenter.getInstance().sendNotification(Notification2.create(LiveNotificationDef.LIVE_ROOM_BOTTOM_BAR_HIDE))
            }
        }
        channelCallbacks!!.hideSystemUI()
    }

    /**
     * An exception state switches the overlay to chat-only after the base class has handled the
     * event.
     */
    override fun onExceptionStateShow() {
        super.onExceptionStateShow()
        hideAllElementsButChatInfo()
    }

    override fun onExceptionStateHide() {
        super.onExceptionStateHide()
        showAllElements()
    }

    /**
     * Acts only when locked. The showMaskViews step inside showAllElements makes the lock icon
     * visible again and restarts the auto-hide timer.
     */
    fun showLockIconIfNeed() {
        if (isLocked) {
            showAllElements()
        }
    }

    /**
     * Always builds a new bar. The bar view comes from the given template, while the gift view
     * comes from mTemplate.
     */
    private fun getLandscapePkBar(template: ChannelDisplayTemplate?): View? {
        return LandscapePkBar(context, channelCallbacks!!.getChannelPkBar(container, template!!), channelCallbacks!!.getPKGiftView(mTemplate!!))
    }

    /**
     * Only SHOW_ALL_ELEMENTS is handled; every other id is ignored.
     */
    override fun notify(notification: Notification2) {
        when (notification.id) {
            LiveNotificationDef.SHOW_ALL_ELEMENTS -> {
                MLog.info(TAG, "LiveNotificationDef.SHOW_ALL_ELEMENTS")
                showAllElements()
            }
            else -> {
            }
        }
    }

    companion object {
        private var TAG = "LandscapeDisplayer"
    }
}
