/*
 * Shows the channel overlay for portrait normal mode. It stacks a content view below the video, a
 * head container over the video holding the top bar and a bottom strip (orientation icon plus room
 * info), and optional PK views. Clear-screen state lives in mClearStatu. Showing and hiding the
 * heads goes through delayed main-thread runnables, and animation-end callbacks settle the final
 * visibility. A notification observer registered at construction refreshes the online count.
 * showViews must run first so that mTemplate is set before the PK and refresh paths use it.
 */
package com.yy.live.module.channel.window

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.runOnUiThread
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.util.useDINFont
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.module.channelpk.pkbar.ChannelPkBar
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.teampk.component.TeamPkContainerComponent

/**
 * 竖屏普通模式下的频道贴片展示
 */
class VerticalNormalDisplayer(context: Context, container: RelativeLayout) : LiveChannelAbstractDisplayer(context, container) {
    /**
     * 频道顶栏
     */
    private var mTopBar: View? = null
    /**
     * 顶部栏容器，包括顶栏（mTopBar）以及底部的mHeadBottomBar
     */
    private var mHeadContainer: FrameLayout? = null
    /**
     * 顶部栏容器底部的FrameLayout，包含横屏icon和房间信息
     */
    private var mHeadBottomBar: FrameLayout? = null
    /**
     * 切换方向的icon
     */
    private var mOrientationIcon: ImageView? = null
    /**
     * 底部内容栏
     */
    private var mContent: View? = null
    /**
     * Pending task that shows the heads with animation a moment after the window appears; it is
     * created once and reposted each time.
     */
    private var mShowHeadsRunnable: Runnable? = null
    /**
     * pk条
     */
    private var mChannelPkBar: View? = null
    /**
     * Auto-hide task that calls clearScreen five seconds after the heads appear; reposting it
     * restarts the countdown.
     */
    private var mHideScreenElements: Runnable? = null
    /**
     * True while mShowHeadsRunnable is queued; it stops showViewsInner from also showing the heads
     * at once.
     */
    private var mWillShowHeads = false
    /**
     * Clear-screen flag: true after clearScreen hid the heads, false after clearScreenUndo or
     * hideViews. The animation-end callbacks read it to pick the final visibility.
     */
    private var mClearStatu = false
    /**
     * Lazily built FrameLayout that hosts the team PK fragment; it is inserted at index 0 of
     * container so it draws beneath the other children.
     */
    private var mTeamPkContainer: View? = null
    private var mTeamPkComponent: TeamPkContainerComponent? = null
    /**
     * Subscribe/follow view shown during PK, placed in the right half of the screen near the top.
     */
    private var mPkFollowView: View? = null
    private var mRoomIdTv: TextView? = null
    private var mOnlineTv: TextView? = null
    /**
     * Latest anchor name from the top bar callback; it is stored so updateRoomId can reapply it
     * after the title view is inflated.
     */
    private var roomTitle = ""
    private var mRoomTitle: TextView? = null
    /**
     * Top offset of the content when no PK view pushes it down; it is always the current video
     * height.
     */
    private val contentWithoutPKHeight
        private get() = displayCallBack.videoHeight

    /**
     * Fetches the top bar and content lazily from channelCallbacks, detaches each from any old
     * parent, then puts the content below the video. The top bar is not added here;
     * showHeadContainer puts it into the head container.
     */
    fun showViewsInner() {
        val turnTemplate = mTemplate ?: return
        if (mTopBar == null) {
            // The callback keeps the title text in sync even if the name arrives before the title
            // view exists, because roomTitle is stored and reapplied later.
            mTopBar = channelCallbacks!!.getTopBar(turnTemplate, object : ITopBarCallBack {
                override fun onUpdateAnchorName(name: String) {
                    KLog.i(TAG) { "[onUpdateAnchorName] name=$name" }
                    roomTitle = name
                    mRoomTitle?.text = roomTitle
                }
            })
        }
        if (mContent == null) {
            mContent = channelCallbacks!!.getContentView(turnTemplate)
        }
        val topBar = mTopBar
        if (topBar != null && topBar.getParent() != null && topBar.getParent() is ViewGroup) {
            (topBar.getParent() as ViewGroup).removeView(topBar)
        }
        val content = mContent
        if (content != null && content.getParent() != null && content.getParent() is ViewGroup) {
            (content.getParent() as ViewGroup).removeView(content)
        }
        // MATCH_PARENT width, WRAP_CONTENT height, aligned to the parent bottom, with a top margin
        // of videoHeight. With a 600px video the content fills from y=600 down to the bottom.
        val contentParams = RelativeLayout.LayoutParams(-1, -2)
        contentParams.topMargin = displayCallBack.videoHeight
        contentParams.addRule(12)
        if (mContent != null) {
            mContent!!.layoutParams = contentParams
            container.addView(mContent)
        }
        // Shows the heads at once, without animation, only when the screen is not cleared and no
        // delayed show is pending. This avoids a double show after onWindowShown.
        if (!mClearStatu && !mWillShowHeads) {
            if (displayCallBack.isWindowShown) {
                clearScreenUndo(false)
            }
        }
        // Runs after the content is added, because addPkBar adjusts the content's layout params.
        if (channelCallbacks!!.isNeedShowPkBar) {
            addPkBar()
        }
        updateTeamPkContainer()
    }

    /**
     * 显示顶部栏容器，必要时重新加入容器并同步其高度，同时刷新房间信息。
     */
    private fun showHeadContainer(ani: Boolean) {
        // Four cases: never built (build and add), detached (re-add), under another parent (move),
        // or already in container. In the last case only the height is synced to the video height
        // if it changed.
        if (mHeadContainer == null) {
            container.addView(createHeadViews(), RelativeLayout.LayoutParams(-1, displayCallBack.videoHeight))
        } else {
            if (mHeadContainer!!.parent == null) {
                container.addView(mHeadContainer, RelativeLayout.LayoutParams(-1, displayCallBack.videoHeight))
            } else if (mHeadContainer!!.parent != container) {
                (mHeadContainer!!.parent as ViewGroup).removeView(mHeadContainer)
                container.addView(mHeadContainer, RelativeLayout.LayoutParams(-1, displayCallBack.videoHeight))
            } else {
                val headParams = mHeadContainer!!.layoutParams as RelativeLayout.LayoutParams
                if (headParams.height != displayCallBack.videoHeight) {
                    headParams.height = displayCallBack.videoHeight
                    mHeadContainer!!.layoutParams = headParams
                }
            }
        }
        // Keeps the heads above PK views, which are inserted at index 0.
        container.bringChildToFront(mHeadContainer)
        // Reparents the top bar into the head container at top gravity with the top mask
        // background, and only when it is not already there.
        if (mTopBar != null && (mTopBar!!.parent == null || mTopBar!!.parent != mHeadContainer)) {
            val barView = mTopBar
            if (barView!!.parent != null && barView.parent is ViewGroup) {
                (barView.parent as ViewGroup).removeView(barView)
            }
            val topBarParams = FrameLayout.LayoutParams(-1, -2)
            topBarParams.gravity = Gravity.TOP
            barView.layoutParams = topBarParams
            barView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_vertical_normal_topbar_mask))
            mHeadContainer!!.addView(barView)
        }
        if (mEnableAni && mTopBar != null) {
            //两条显示动画开启
            if (ani) {
                // Hidden first so the show animations start from an invisible state.
                mTopBar!!.visibility = INVISIBLE
                mHeadBottomBar!!.visibility = INVISIBLE
                showTopBarAnimation(mTopBar, false)
                showBottomBarAnimation(mHeadBottomBar, false)
            } else {
                // Without animation, any running head animation is stopped so its end callback
                // does not override the visibility set here.
                cancleHeadAni()
                mTopBar!!.visibility = VISIBLE
                //底部的菜单动画分离
                mHeadBottomBar!!.visibility = VISIBLE
            }
        } else {
            mTopBar!!.visibility = VISIBLE
            //底部的菜单动画分离
            mHeadBottomBar!!.visibility = VISIBLE
        }
        // When the bars may close, the five-second auto-hide restarts; otherwise any pending
        // auto-hide is cancelled so the heads stay up.
        if (canCloseOptBar) {
            hideScreenElementsDelay()
        } else {
            YYTaskExecutor.removeRunnableFromMainThread(mHideScreenElements)
        }
        updateRoomId()
    }

    private fun cancleHeadAni() {
        if (mEnableAni) {
            clearAnimation()
        }
    }

    /**
     * 隐藏顶部栏和其底部栏，可选择是否使用动画。
     */
    private fun hideHeadContainer(useAnim: Boolean) {
        // Cancels a queued delayed show first, or it could re-show the heads right after this
        // hide.
        removeShowHeadsRunnable()
        if (useAnim && mEnableAni) {
            cancleHeadAni()
            // With animation, both bars are made visible so the hide animations start from the
            // shown state; the end callbacks then set GONE or INVISIBLE.
            if (mTopBar != null) {
                mTopBar!!.visibility = VISIBLE
            }
            if (mHeadBottomBar != null) {
                mHeadBottomBar!!.visibility = VISIBLE
            }
            if (mTopBar != null) {
                hideTopBarAnimation(mTopBar, false)
            }
            if (mHeadBottomBar != null) {
                hideBottomBarAnimation(mHeadBottomBar, false)
            }
        } else {
            if (mTopBar != null) {
                mTopBar!!.visibility = GONE
            }
            if (mHeadBottomBar != null) {
                mHeadBottomBar!!.visibility = GONE
            }
        }
    }

    /**
     * Dequeues the delayed show and clears its pending flag together, so the two never disagree.
     */
    private fun removeShowHeadsRunnable() {
        YYTaskExecutor.removeRunnableFromMainThread(mShowHeadsRunnable)
        mWillShowHeads = false
    }

    /**
     * Unless the screen is cleared, queues an animated show of the heads 500ms later, or 1000ms on
     * very low-end phones. An already queued run is removed first, so repeated calls restart the
     * delay rather than stacking.
     */
    override fun onWindowShown() {
        if (!mClearStatu) {
            mWillShowHeads = true
            if (mShowHeadsRunnable == null) {
                mShowHeadsRunnable = object : Runnable {
                    override fun run() {
                        mWillShowHeads = false
                        showHeadContainer(true)
                    }
                }
            } else {
                YYTaskExecutor.removeRunnableFromMainThread(mShowHeadsRunnable)
            }
            YYTaskExecutor.postToMainThread(mShowHeadsRunnable, if (RuntimeContext.isPhoneSuperLow()) 1000.toLong() else 500.toLong())
        }
        super.onWindowShown()
    }

    override fun onWindowDetach() {
        removeShowHeadsRunnable()
    }

    override fun showViews(template: ChannelDisplayTemplate) {
        mTemplate = template
        showViewsInner()
    }

    /**
     * Dropping mContent makes showViewsInner ask channelCallbacks for a new content view;
     * mTemplate must already be set by showViews.
     */
    override fun refreshContentAndShow() {
        mContent = null
        showViews(mTemplate!!)
    }

    /**
     * Detaches every view this displayer added, cancels both pending tasks and resets the clear
     * flag. mHeadContainer and its bottom bar are kept for reuse, but the top bar is removed from
     * it.
     */
    override fun hideViews() {
        cancleHeadAni()
        if (mHeadContainer != null) {
            container.removeView(mHeadContainer)
            if (mTopBar != null) {
                mHeadContainer!!.removeView(mTopBar)
            }
        }
        if (mContent != null) {
            container.removeView(mContent)
        }
        if (mChannelPkBar != null) {
            container.removeView(mChannelPkBar)
        }
        removeShowHeadsRunnable()
        YYTaskExecutor.removeRunnableFromMainThread(mHideScreenElements)
        mClearStatu = false
        mContent = null
        // mContent was just set to null, so this chain also nulls mChannelPkBar and mTopBar, and
        // the next showViews fetches new ones.
        mChannelPkBar = mContent
        mTopBar = mChannelPkBar
        removeTeamPkContainer()
        if (mPkFollowView != null && mPkFollowView!!.parent != null && mPkFollowView!!.parent is ViewGroup) {
            (mPkFollowView!!.parent as ViewGroup).removeView(mPkFollowView)
        }
        mPkFollowView = null
    }

    override fun clearScreen() {
        clearScreen(true)
    }

    /**
     * Runs on the UI thread and acts only while the window is shown and canCloseOptBar allows it.
     * It then marks the screen cleared, hides the heads and drops the pending auto-hide.
     */
    private fun clearScreen(anim: Boolean) {
        runOnUiThread {
            if (displayCallBack.isWindowShown) {
                if (!canCloseOptBar) {
                    return@runOnUiThread
                }
                mClearStatu = true
                hideHeadContainer(anim)
                YYTaskExecutor.removeRunnableFromMainThread(mHideScreenElements)
            }
        }
    }

    override fun clearScreenUndo() {
        clearScreenUndo(true)
    }

    /**
     * A tap on the video toggles between cleared and shown heads, each with animation.
     */
    override fun onVideoClick() {
        if (mClearStatu) {
            clearScreenUndo()
        } else {
            clearScreen()
        }
    }

    /**
     * Reverses clearScreen only while the window is shown; a call at any other time is ignored and
     * mClearStatu stays unchanged.
     */
    fun clearScreenUndo(ani: Boolean) {
        if (displayCallBack.isWindowShown) {
            mClearStatu = false
            showHeadContainer(ani)
        }
    }

    /**
     * Builds the head container, bottom strip, orientation icon and room info only once, guarded
     * by mHeadBottomBar. Later calls just return the existing container.
     */
    private fun createHeadViews(): FrameLayout {
        if (mHeadBottomBar == null) {
            mHeadContainer = FrameLayout(context)
            mHeadBottomBar = FrameLayout(context)
            ensureOrientationIcon()
            val headIconparams = FrameLayout.LayoutParams(-2,
                    -2)
            headIconparams.gravity = Gravity.BOTTOM or Gravity.RIGHT
            mOrientationIcon!!.layoutParams = headIconparams
            val headBottomBarParams = FrameLayout.LayoutParams(-1, -2)
            headBottomBarParams.gravity = Gravity.BOTTOM
            mHeadBottomBar!!.layoutParams = headBottomBarParams
            mHeadBottomBar!!.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_vertical_normal_bottombar_mask))
            mHeadBottomBar!!.addView(mOrientationIcon)
            setUpRoomInfoView(mHeadBottomBar!!.context, mHeadBottomBar!!)
            mHeadContainer!!.addView(mHeadBottomBar)
        }
        return mHeadContainer!!
    }

    /**
     * The first call creates and posts the task; later calls remove and repost it, so the five
     * seconds always count from the latest show.
     */
    private fun hideScreenElementsDelay() {
        if (mHideScreenElements == null) {
            mHideScreenElements = object : Runnable {
                override fun run() {
                    clearScreen()
                }
            }
            YYTaskExecutor.postToMainThread(mHideScreenElements, 5000L)
        } else {
            YYTaskExecutor.removeRunnableFromMainThread(mHideScreenElements)
            YYTaskExecutor.postToMainThread(mHideScreenElements, 5000L)
        }
    }

    /*
     *  横屏icon.
     */
    private fun ensureOrientationIcon() {
        // Creates the icon once with equal padding on all sides. A click forwards to
        // onVerticalFullIconClicked.
        if (mOrientationIcon != null) {
            return
        }
        val iconPadding = ResourceUtils.getDimen(R.dimen.live_room_orientation_change_icon_right_margin)
        mOrientationIcon = ImageView(context)
        val logoDrawable = ResourceUtils.getDrawable(R.drawable.live_base_icon_orientation_change)
        mOrientationIcon!!.setImageDrawable(logoDrawable)
        mOrientationIcon!!.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        mOrientationIcon!!.setOnClickListener {
            MLog.info(TAG, "mOrientationIcon onClick")
            channelCallbacks!!.onVerticalFullIconClicked()
        }
    }

    /**
     * Accepts touches only in the band between the top bar's bottom edge and the video's bottom
     * edge. With a 150px bar and 600px video, y=300 is accepted and y=100 or y=650 is not.
     */
    override fun canProcessTouchArea(x: Float, y: Float): Boolean {
        return if (mTopBar == null || displayCallBack == null) false else y > mTopBar!!.height && y < displayCallBack.videoHeight
    }

    /**
     * Fetches the PK bar and follow view lazily, reattaches both at index 0 beneath the other
     * views, and raises the head container above them.
     */
    override fun addPkBar() {
        if (mChannelPkBar == null) {
            mChannelPkBar = channelCallbacks!!.getChannelPkBar(container, mTemplate!!)
        }
        if (mPkFollowView == null) {
            mPkFollowView = channelCallbacks!!.getSubscribePkView(container, mTemplate!!)
        }
        if (mPkFollowView != null) {
            if (mPkFollowView!!.parent != null && mPkFollowView!!.parent is ViewGroup) {
                (mPkFollowView!!.parent as ViewGroup).removeView(mPkFollowView)
            }
            val pkFollowParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            pkFollowParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            pkFollowParam.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // Left margin is 10dp plus half the screen width. On a 1080px-wide screen at density 3
            // that is 30 + 540 = 570px, which starts the view just right of center.
            pkFollowParam.leftMargin = ScreenUtils.getInstance().dip2px(10f) + ResolutionUtils.getScreenWidth(mPkFollowView!!.context) / 2
            pkFollowParam.topMargin = ScreenUtils.getInstance().dip2px(10f)
            mPkFollowView!!.layoutParams = pkFollowParam
            container?.addView(mPkFollowView, 0)
            container?.bringChildToFront(mHeadContainer)
        }
        if (mChannelPkBar != null) {
            if (mChannelPkBar!!.parent != null && mChannelPkBar!!.parent is ViewGroup) {
                (mChannelPkBar!!.parent as ViewGroup).removeView(mChannelPkBar)
            }
            if (mContent != null) {
                val contentLayoutParams = mContent!!.layoutParams as RelativeLayout.LayoutParams
                val pkLayoutParams = RelativeLayout.LayoutParams(-1, -2)
                // Before layout the measured height is 0, so the bar's own reported height is used
                // for the offset instead.
                var height = mChannelPkBar!!.height
                if (height == 0) {
                    height = (mChannelPkBar as ChannelPkBar).getBarHeight()
                }
                // The content stays at the video height, and the bar sits just above it,
                // overlapping the video's bottom. With a 600px video and a 40px bar, the bar's top
                // margin is 560.
                contentLayoutParams.topMargin = contentWithoutPKHeight
                pkLayoutParams.topMargin = contentWithoutPKHeight - height
                mContent!!.layoutParams = contentLayoutParams
                mChannelPkBar!!.layoutParams = pkLayoutParams
                container.addView(mChannelPkBar, 0)
                container.bringChildToFront(mHeadContainer)
                // Gives the PK module the container and current video size after the bar is
                // placed.
                channelCallbacks?.getChannelPkModule()
                        ?.initViewContent(container, displayCallBack.videoHeight, displayCallBack.videoWidth)
                mChannelPkBar?.visibility = VISIBLE
            }
        }
    }

    /**
     * Restores the content's top margin to the video height, then detaches the PK bar, the follow
     * view and the PK module's view from their parents.
     */
    override fun removePkBar() {
        if (mChannelPkBar != null) {
            val contentLayoutParams = mContent!!.layoutParams as RelativeLayout.LayoutParams
            contentLayoutParams.topMargin = contentWithoutPKHeight
            mContent!!.layoutParams = contentLayoutParams
            if (mChannelPkBar!!.parent != null && mChannelPkBar!!.parent is ViewGroup) {
                (mChannelPkBar!!.parent as ViewGroup).removeView(mChannelPkBar)
            }
        }
        if (mPkFollowView != null && mPkFollowView!!.parent != null && mPkFollowView!!.parent is ViewGroup) {
            (mPkFollowView!!.parent as ViewGroup).removeView(mPkFollowView)
        }
        channelCallbacks?.getChannelPkModule()?.run {
            // The PK module is treated as a View here so it can be detached from whatever parent
            // it has.
            val view = this as View
            if (view.parent != null && view.parent is ViewGroup) {
                (view.parent as ViewGroup).removeView(view)
            }
        }
    }

    /**
     * Builds the team PK component once and adds it as a fragment only if it is not already added.
     * Getting the container id also creates and inserts the host container.
     * commitNowAllowingStateLoss runs the transaction at once.
     */
    override fun addTeamPkContainer(fragmentManager: FragmentManager) {
        KLog.d("TeamPk") { "[addTeamPkBar] : " }
        if (mTeamPkComponent == null) {
            mTeamPkComponent = TeamPkContainerComponent()
        }
        // Fragment 重新加进去时，需要先判断 Fragment 是否加过
        mTeamPkComponent?.run {
            if (!isAdded) {
                fragmentManager.beginTransaction()
                        .add(getTeamPkContainerId(), this,
                                TeamPkContainerComponent::class.java.simpleName)
                        .commitNowAllowingStateLoss()
            }
        }

        // 隐藏横屏切换 icon
        mOrientationIcon?.visibility = INVISIBLE
    }

    /**
     * Removes the fragment through its own fragment manager, shows the orientation icon again,
     * moves the content back to the video height, and detaches and forgets the host container and
     * the component.
     */
    private fun removeTeamPkContainer() {
        KLog.d("TeamPk") { "[removeTeamPkBar] : " }
        mTeamPkComponent?.let { component ->
            component.fragmentManager?.beginTransaction()?.remove(component)?.commitAllowingStateLoss()
        }
        mOrientationIcon?.visibility = VISIBLE
        resetChatWithTeamPk(contentWithoutPKHeight)
        if (mTeamPkContainer != null && mTeamPkContainer!!.parent != null && mTeamPkContainer!!.parent is ViewGroup) {
            (mTeamPkContainer!!.parent as ViewGroup).removeView(mTeamPkContainer)
        }
        mTeamPkContainer = null
        mTeamPkComponent = null
    }

    /**
     * The given fragment manager is not used; removal goes through the component's own manager.
     */
    override fun removeTeamPkContainer(fragmentManager: FragmentManager) {
        removeTeamPkContainer()
    }

    /**
     * Re-syncs the host height and the content offset to the current video height. It is called
     * from showViewsInner, so they follow video size changes. With a 600px video and 35dp = 105px,
     * the height becomes 705 and the content starts at 705.
     */
    override fun updateTeamPkContainer() {
        if (mTeamPkContainer != null) {
            val params = mTeamPkContainer!!.layoutParams as? RelativeLayout.LayoutParams
            params?.run {
                height = displayCallBack.videoHeight + ScreenUtils.getInstance().dip2px(35)
                mTeamPkContainer?.layoutParams = params
            }
            resetChatWithTeamPk(contentWithoutPKHeight + ScreenUtils.getInstance().dip2px(35))
        }
    }

    /**
     * Returns the existing container's id, or first creates the container with a fixed id and
     * inserts it at index 0. Its height is the video height plus 35dp, and the content is pushed
     * down to match.
     */
    private fun getTeamPkContainerId(): Int {
        return if (mTeamPkContainer != null) {
            mTeamPkContainer!!.id
        } else {
            mTeamPkContainer = FrameLayout(context).apply {
                id = R.id.live_team_pk_container_id
            }
            val params = RelativeLayout.LayoutParams(-1, -2).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = contentWithoutPKHeight + ScreenUtils.getInstance().dip2px(35)
                resetChatWithTeamPk(contentWithoutPKHeight + ScreenUtils.getInstance().dip2px(35))
            }
            container.addView(mTeamPkContainer, 0, params)
            mTeamPkContainer!!.id
        }
    }

    /**
     * Moves the content's top edge to marginTop; it does nothing if there is no content or its
     * params are not RelativeLayout params.
     */
    private fun resetChatWithTeamPk(marginTop: Int) {
        (mContent?.layoutParams as? RelativeLayout.LayoutParams)?.run {
            topMargin = marginTop
            mContent?.layoutParams = this
        }
    }

    /**
     * If a clear happened while the show animation ran, the bar ends INVISIBLE; otherwise it is
     * forced VISIBLE.
     */
    override fun onTopBarShowAniEnd() {
        if (mTopBar != null) {
            if (!mClearStatu) {
                if (mTopBar!!.visibility != VISIBLE) {
                    mTopBar!!.visibility = VISIBLE
                }
            } else {
                mTopBar!!.visibility = INVISIBLE
            }
        }
    }

    /**
     * Same rule as the top bar's show end, applied to the bottom strip.
     */
    override fun onBottomBarShowAniEnd() {
        if (mHeadBottomBar != null) {
            if (!mClearStatu) {
                if (mHeadBottomBar!!.visibility != VISIBLE) {
                    mHeadBottomBar!!.visibility = VISIBLE
                }
            } else {
                mHeadBottomBar!!.visibility = INVISIBLE
            }
        }
    }

    /**
     * After hiding, the top bar becomes GONE if the screen is cleared. If clearScreenUndo ran
     * meanwhile, it turns VISIBLE again.
     */
    override fun onTopBarHideAniEnd() {
        if (mTopBar != null && mHeadContainer != null) {
            mTopBar!!.visibility = if (!mClearStatu) VISIBLE else GONE
        }
    }

    /**
     * Unlike the top bar, the bottom strip ends INVISIBLE rather than GONE when the screen is
     * cleared, so it keeps its space.
     */
    override fun onBottomBarHideAniEnd() {
        if (mHeadBottomBar != null) {
            if (!mClearStatu) {
                if (mHeadBottomBar!!.visibility != VISIBLE) {
                    mHeadBottomBar!!.visibility = VISIBLE
                }
            } else {
                mHeadBottomBar!!.visibility = INVISIBLE
            }
        }
    }

    /**
     * Inflates the room info layout once, attached straight to parent, and looks up the three text
     * views. It then fills the room id and online count from the current channel info, if there is
     * any.
     */
    private fun setUpRoomInfoView(context: Context, parent: FrameLayout) {
        //初始化顶部房间信息
        if (mRoomIdTv == null || mOnlineTv == null || mRoomTitle == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.live_vertical_normal_displayer_room_info, parent, true)
            mRoomTitle = view.findViewById(R.id.tv_room_title)
            mRoomIdTv = view.findViewById(R.id.tv_room_room_id)
            mRoomIdTv?.useDINFont()
            mOnlineTv = view.findViewById(R.id.tv_room_online_num)
            mOnlineTv?.useDINFont()
        }
        val channelInfo: ChannelInfo? = ChannelModel.instance.getCurrentChannelInfo()
        channelInfo?.apply {
            mRoomIdTv?.text = context.getString(R.string.room_info_room_id, this.topASid.toString())
            mOnlineTv?.text = ChannelModel.instance.getSubChannelOnlineCount(subSid).toString()
        }
    }

    /**
     * Refreshes the online count when the count-change notification arrives, but only once the
     * room info views exist.
     */
    private val mNotify = object : NotificationListener {
        override fun notify(notification: Notification2) {
            if (notification.id == LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE) {
                MLog.info(TAG, "CHANNEL_ONLINVE_NUM_CHANGE")
                if (mRoomIdTv != null) {
                    updateOnlineUum()
                }
            }
        }
    }

    /**
     * mNotify is declared above this block, so it is already initialized when registered.
     */
    init {
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE, mNotify)
    }

    /**
     * Rereads the current channel's sub-channel online count; it does nothing if there is no
     * channel info.
     */
    private fun updateOnlineUum() {
        val channelInfo: ChannelInfo? = ChannelModel.instance.getCurrentChannelInfo()
        if (channelInfo != null) {
            mOnlineTv!!.text = ChannelModel.instance.getSubChannelOnlineCount(channelInfo.subSid).toString()
        }
    }

    /**
     * Fills the room id, online count and stored anchor name from the current channel info; it is
     * called each time the heads are shown.
     */
    private fun updateRoomId() {
        val channelInfo: ChannelInfo? = ChannelModel.instance.getCurrentChannelInfo()
        if (channelInfo != null) {
            mRoomIdTv!!.text = context.getString(R.string.room_info_room_id, channelInfo.topASid.toString())
            mOnlineTv!!.text = ChannelModel.instance.getSubChannelOnlineCount(channelInfo.subSid).toString()
            mRoomTitle?.text = roomTitle
        }
    }

    /**
     * An exception state clears the heads at once without animation; hiding the state brings them
     * back the same way.
     */
    override fun onExceptionStateShow() {
        super.onExceptionStateShow()
        clearScreen(false)
    }

    override fun onExceptionStateHide() {
        super.onExceptionStateHide()
        clearScreenUndo(false)
    }
}
