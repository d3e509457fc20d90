/*
 * Hosts at most one entrance view, picked from registered entrance models ordered by priority, and
 * slides the whole container off to the right or back in as the current living page scrolls.
 * Selection runs when the bottom page tag changes, when the living page changes, or when a model
 * asks for it. Each selection pass asks the models in priority order, and the first SHOW, WAIT or
 * HIDE answer decides. The flags isShowing, isHiding and isShowed guard the slide animations.
 * mCurrentShowEntrance and mCurrentShowModel record what is on screen and gate all scroll
 * reactions.
 */
package com.yy.yylite.module.homepage.ui.entrance

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.appbase.hiido.RecyclerScrollListenerWrapper
import com.yy.appbase.ui.widget.DirectionListView
import com.yy.base.logger.KLog
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.homepage.avpage.ILivingPager

/**
 * 首页入口的根布局，
 *  1. 将滑动与显示和消失的动作尽量与具体组件解耦，降低组件中的复杂度。
 *  2. 不涉及具体入口的逻辑，只负责大致的逻辑控制。
 */
class HomePageEntranceRoot : FrameLayout, IHomePageEntranceRoot {
    /**
     * A new animator is built on each animated show or hide. The last one of each kind is kept
     * only so that onDetachedFromWindow can cancel it.
     */
    private var hideAnimation: ObjectAnimator? = null
    private var showAnimation: ObjectAnimator? = null
    private var isHiding: Boolean = false
    private var isShowing: Boolean = false
    /**
     * Set true by onShowFinish and handleShow, and false by onHideFinish and handleHide. Because
     * it only flips when an animation finishes, a show is blocked while a hide is still running,
     * and a hide is blocked while a show is running.
     */
    private var isShowed: Boolean = false
    /**
     * Kept in descending priority order by registerEntranceModel, so index order is the order in
     * which models are consulted.
     */
    private val mEntranceList: ArrayList<IHomePageEntranceModel> = ArrayList()
    /**
     * Stays null until onMainPagerSelectedChange is called. While it is null, selectToShowByOrder
     * skips the page-tag pass.
     */
    private var mCurHomeBottomPageTag: String? = null
    private var mCurPage: ILivingPager? = null
    internal var mCurrentShowEntrance: View? = null
    internal var mCurrentShowModel: IHomePageEntranceModel? = null
    /**
     * Durations are in milliseconds and are passed to show and hide by the scroll handlers.
     */
    internal var hideDuration: Int = 300
    internal var showDuration: Int = 500
    companion object {
        private const val DELAY_TO_SHOW_TIME = 1000L
        private const val TAG = "HomePageEntranceRoot"
    }

    private val callback = object : IHomePageEntranceModel.Callback {
        override fun requestTravel(model: IHomePageEntranceModel) {
            // With no current model the priority counts as -1, so almost any request triggers
            // reselection. For example, if the current priority is 5, a request with priority 3 is
            // ignored, while one with priority 5 reselects because ties pass.
            val currentPriority = mCurrentShowModel?.getPriority() ?: -1
            val newPriority = model.getPriority()
            KLog.i(TAG){"[requestTravel] currentPriority = $currentPriority newPriority = $newPriority model = $model"}
            if(currentPriority <= newPriority) {
                selectToShowByOrder()
            }
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Slides from one full width to the right back to 0. The width is read when the animator is
     * built. A cancel also calls onShowFinish, so a cancelled show snaps to the shown position.
     */
    private fun createShowAnimation(): ObjectAnimator =
        ObjectAnimator.ofFloat(this, "TranslationX", width.toFloat(), 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    onShowFinish()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    onShowFinish()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }

    /**
     * Mirrors the show animation, from 0 to one width to the right. A cancel snaps to the hidden
     * position through onHideFinish.
     */
    private fun createHideAnimation(): ObjectAnimator =
        ObjectAnimator.ofFloat(this, "TranslationX", 0f, width.toFloat()).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    onHideFinish()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    onHideFinish()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
                override fun onAnimationStart(animation: Animator?) {

                }
            })
        }

    /**
     * The non-animated branch skips the isShowed and isShowing guard and goes straight to the
     * finished state.
     */
    internal fun show(animation: Boolean, duration: Int) {
        KLog.i(TAG){"[show] animation = $animation"}
        if (animation) {
            if (isShowed || isShowing) {
                KLog.i(TAG){"[show] block because isShowed or isShowing"}
                return
            }
            isShowing = true
            showAnimation = createShowAnimation()
            showAnimation?.setDuration(duration.toLong())
            showAnimation?.start()
        } else {
            onShowFinish()
        }
    }

    internal fun hide(animation: Boolean, duration: Int) {
        KLog.i(TAG){"[hide] animation = $animation"}
        if (animation) {
            // Hiding is only animated from a fully shown state, so a second scroll-up during a
            // hide does nothing.
            if (!isShowed || isHiding) {
                KLog.i(TAG){"[hide] block because isHided or isHiding"}
                return
            }
            isHiding = true
            hideAnimation = createHideAnimation()
            hideAnimation?.setDuration(duration.toLong())
            hideAnimation?.start()
        } else {
            onHideFinish()
        }
    }

    /**
     * Finishing a show while nothing is displayed starts a selection pass, so showing an empty
     * container asks the models for content.
     */
    private fun onShowFinish() {
        KLog.i(TAG){"[onShowFinish]"}
        translationX = 0f
        isShowed = true
        isShowing = false
        if (mCurrentShowEntrance == null) {
            KLog.i(TAG){"[onShowFinish] mCurrentShowEntrance is null, start select"}
            selectToShowByOrder()
        }
    }

    private fun onHideFinish() {
        KLog.i(TAG){"[onHideFinish]"}
        // Parking the view one width to the right keeps it off screen until the next show animates
        // it back from there.
        translationX = width.toFloat()
        isShowed = false
        isHiding = false
    }

    /**
     * Every callback does nothing unless an entrance is displayed. Scroll-up hides and scroll-down
     * shows, and each drops any pending delayed show so it cannot fight the gesture.
     */
    private val onScrollDirectionListener: DirectionListView.OnScrollDirectionListener =
        object : DirectionListView.OnScrollDirectionListener {
            override fun onScrollUp() {
                if (mCurrentShowEntrance != null) {
                    if (needShowScrollAnimation()) {
                        hide(true, hideDuration)
                    }
                    removeCallbacks(showTaskEntranceDelayRunnable)
                }
            }

            override fun onScrollDown() {
                if (mCurrentShowEntrance != null) {
                    if (needShowScrollAnimation()) {
                        show(true, showDuration)
                    }
                    removeCallbacks(showTaskEntranceDelayRunnable)
                }
            }

            // Removing before posting leaves at most one pending delayed show, which runs
            // DELAY_TO_SHOW_TIME after the last stop.
            override fun onStopScroll() {
                if (mCurrentShowEntrance != null) {
                    removeCallbacks(showTaskEntranceDelayRunnable)
                    postDelayed(showTaskEntranceDelayRunnable, DELAY_TO_SHOW_TIME)
                }
            }

            override fun onScroll() {}
        }

    /**
     * Wraps the same direction listener so that pages using the scroll-listener path drive the
     * same hide and show logic.
     */
    private val onScrollDirectionListenerV2 = RecyclerScrollListenerWrapper(onScrollDirectionListener)

    override fun onLivingPageSelectedChange(curPage: ILivingPager) {
        KLog.i(TAG){"[onPageSelectedChange] curPage = $curPage"}
        // Listeners are moved only when the page really changes: the old page is passed null and
        // true, and the new page gets the listener and false. Reselection and notification still
        // run on every call.
        if (mCurPage != curPage) {
            mCurPage?.setOnScrollDirectionListener(null)
            curPage.setOnScrollDirectionListener(onScrollDirectionListener)
            mCurPage?.addOrRemoveScrollListener(onScrollDirectionListenerV2, true)
            curPage.addOrRemoveScrollListener(onScrollDirectionListenerV2, false)

            mCurPage = curPage
        }
        selectToShowByOrder()
        notifyOnLivingPageSelectedChange()
    }

    private fun notifyOnLivingPageSelectedChange() {
        val size: Int = mEntranceList.size
        for (i in 0 until size) {
            // Models are notified in priority order and receive the page stored just above.
            mEntranceList[i].onLivingPageSelectedChange(mCurPage)
        }
    }

    override fun registerEntranceModel(model: IHomePageEntranceModel) {
        KLog.i(TAG){"[registerEntranceModel] model = $model"}
        mEntranceList.add(model)
        model.registerCallback(callback)
        // The comparator subtracts o1 from o2, which sorts by descending priority. For example,
        // priorities 1 then 3 become [3, 1]. Models with equal priority keep the order in which
        // they were registered, because the sort is stable.
        mEntranceList.sortWith(Comparator { o1, o2 -> (o2?.getPriority() ?: 0) - (o1?.getPriority() ?: 0) })
    }

    override fun unRegisterEntranceModel(model: IHomePageEntranceModel) {
        KLog.i(TAG){"[unRegisterEntranceModel] model = $model"}
        mEntranceList.remove(model)
    }

    /**
     * Fires after scrolling pauses and slides the entrance back in, unless the current model opts
     * out of scroll animation.
     */
    internal val showTaskEntranceDelayRunnable: Runnable = Runnable {
        if (mCurrentShowEntrance != null && needShowScrollAnimation()) {
            show(true, showDuration)
        }
    }

    /**
     * With no current model, scroll animation is allowed.
     */
    internal fun needShowScrollAnimation(): Boolean = mCurrentShowModel?.needScrollAnimation() ?: true

    /**
     * The living-page pass runs after the page-tag pass, so its SHOW or HIDE result replaces
     * whatever the tag pass chose.
     */
    internal fun selectToShowByOrder() {
        KLog.i(TAG){"[selectToShowByOrder] pageTag=$mCurHomeBottomPageTag mCurPage?.subTabBiz = ${mCurPage?.navBiz}"}
        mCurHomeBottomPageTag?.let {
            handleShowStateByHomePageTag(it)
        }
        handleShowStateByLivingPage()
    }

    /**
     * Skipped entirely when there is no current page or its navBiz is null. A null state from a
     * model moves on to the next model. For example, if A (priority 3) returns null and B
     * (priority 2) returns SHOW, then B is shown and lower models are never asked. WAIT leaves the
     * current display untouched.
     */
    private fun handleShowStateByLivingPage() {
        mCurPage?.navBiz?.let {
            val entrance: Int = mEntranceList.size
            for (i in 0 until entrance) {
                val entranceModel: IHomePageEntranceModel = mEntranceList[i]
                val state: IHomePageEntranceModel.State? = entranceModel.getStateFromBiz(it)
                when (state) {
                    IHomePageEntranceModel.State.SHOW -> {
                        handleShow(entranceModel)
                        break
                    }
                    IHomePageEntranceModel.State.WAIT -> {
                        break
                    }
                    IHomePageEntranceModel.State.HIDE -> {
                        handleHide(entranceModel)
                        break
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Children other than the chosen view are removed, and the previous model's onHide runs for
     * each one removed.
     */
    private fun handleShow(model: IHomePageEntranceModel) {
        KLog.i(TAG){"[handleShow] isShown=${isShown}"}
        val entranceView = model.getView()
        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView != entranceView) {
                removeView(childView)
                mCurrentShowModel?.onHide()
            }
        }
        entranceView.visibility = View.VISIBLE
        // When the view is already a child, only its visibility is reset. In that case the current
        // model stays the same and onShow is not called again.
        if (entranceView.parent != this) {
            (entranceView.parent as? ViewGroup)?.removeView(entranceView)
            addView(entranceView)
            isShowed = true
            mCurrentShowEntrance = entranceView
            mCurrentShowModel = model
            mCurrentShowModel?.onShow()
        }
    }

    /**
     * The model is only logged. A HIDE from any model clears whatever is displayed.
     */
    private fun handleHide(model: IHomePageEntranceModel) {
        KLog.i(TAG){"[handleHide] model = $model"}
        removeAllViews()
        mCurrentShowModel?.onHide()
        mCurrentShowEntrance = null
        mCurrentShowModel = null
        isShowed = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling fires onAnimationCancel, which runs the matching finish handler, so the flags
        // settle even when the view is detached mid-animation.
        showAnimation?.cancel()
        hideAnimation?.cancel()
    }

    override fun setVisible(visible: Boolean) {
        // The view becomes VISIBLE only when visibility is requested and the teenager-mode value
        // is exactly false. A null value hides the view as well.
        visibility = if (visible && RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.value == false) View.VISIBLE else View.GONE
        KLog.i(TAG){"[setVisible] visible = $visible visibility = $visibility"}
    }

    override fun onMainPagerSelectedChange(pageTag: String) {
        // The tag is stored so that later selectToShowByOrder calls repeat this pass, but only the
        // tag pass runs here.
        mCurHomeBottomPageTag = pageTag
        handleShowStateByHomePageTag(pageTag)
    }

    /**
     * Uses the same first-answer-wins loop as handleShowStateByLivingPage, but asks each model by
     * page tag instead.
     */
    private fun handleShowStateByHomePageTag(pageTag: String) {
        val entranceSize : Int = mEntranceList.size
        for (i in 0 until entranceSize) {
            val entranceModel: IHomePageEntranceModel = mEntranceList[i]
            val state: IHomePageEntranceModel.State? = entranceModel.getStateWithPageTag(pageTag)
            when (state) {
                IHomePageEntranceModel.State.SHOW -> {
                    handleShow(entranceModel)
                    break
                }
                IHomePageEntranceModel.State.WAIT -> {
                    break
                }
                IHomePageEntranceModel.State.HIDE -> {
                    handleHide(entranceModel)
                    break
                }
                else -> {}
            }
        }
    }
}
