/*
 * Shows a row of activity views as an endlessly looping, auto-flipping pager with a dot indicator
 * beneath it. setData copies the views into mViewList, rebuilds the dots and feeds the adapter,
 * which maps any pager position to a view by modulo. Each page selection syncs the dots, notifies
 * mStateListener of the new and previous views, and may load the real view for the page tagged
 * with the WATCH key. That view is loaded lazily, at most once per setData call that contains a
 * WATCH-tagged view, guarded by isActWatchLoad. Callers can then pause flipping, resize the pager
 * for an animation, or force a flip.
 */
package com.yy.live.module.task.act

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ScreenUtils
import com.yy.lite.bizapiwrapper.appbase.ui.task.ILiveActLevelCallBack
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository.LiveActKeys
import com.yy.lite.plugin.live.R

class LiveActBanner : RelativeLayout {
    lateinit var mAutoPager: LiveActViewPager
    lateinit var mRadios: RadioGroup
    private lateinit var mAdapter: LiveActViewPagerAdapter
    private val mViewList: ArrayList<View> = ArrayList()
    /**
     * True once the WATCH page's real view has been requested; it stays true until setData
     * receives a list containing a WATCH-tagged view again.
     */
    private var isActWatchLoad = false
    private var THREE_SECOND_DURATION = 3000
    var mStateListener: IActBannerStateListener? = null
    /**
     * Last pager position reported to onItemSelected, or -1 before the first selection;
     * setIsShowAni and scrollToPage treat -1 as position 0.
     */
    private var mPreSelectedItem: Int = -1

    /**
     * Receives the view now shown and the view that was shown before it, whenever the page
     * changes.
     */
    interface IActBannerStateListener {
        fun onSelected(view: View)

        fun onUnSelected(view: View)
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // When the phone type is 1, the flip interval doubles to 6000 ms.
        if (RuntimeContext.getPhoneType() == 1) {
            THREE_SECOND_DURATION = 3000 * 2
        }
        LayoutInflater.from(context).inflate(R.layout.live_item_live_act, this, true)
        mAutoPager = findViewById<View>(R.id.banner_gallery) as LiveActViewPager
        mRadios = findViewById<View>(R.id.living_banner_radiogroup) as RadioGroup
        mAdapter = LiveActViewPagerAdapter(context)
        mAutoPager.setAdapter(mAdapter)
        mAutoPager.setFlipInterval(THREE_SECOND_DURATION)
        // The base listener keeps pages in place for the two-view case; this subclass adds dot
        // syncing, lazy WATCH loading and pausing while dragging.
        mAutoPager.addOnPageChangeListener(object : LiveActInfinitePageChangeListener(mAutoPager, mAdapter) {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onItemSelected(position)
                onWatchRedPagSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    // Flipping pauses while the user drags and resumes once the pager settles.
                    ViewPager.SCROLL_STATE_DRAGGING -> mAutoPager.stopAutoFlip()
                    ViewPager.SCROLL_STATE_IDLE -> {
                        var viewPager: LiveActViewPager = mAutoPager
                        KLog.i("LiveActBanner") { "onPageScrollStateChanged:${viewPager.getCurrentItem()} " }
                        // Wrap around when the infinite pager settles on its first page
                        if (viewPager.getCurrentItem() == 0 && this@LiveActBanner.mAdapter.size > 0) {
                            // With 3 views, item 3 shows the same view as item 0 (3 % 3 = 0), so
                            // the jump without animation is invisible but leaves a page to the
                            // left to swipe back to.
                            viewPager.setCurrentItem(this@LiveActBanner.mAdapter.size, false)
                        }
                        viewPager.startAutoFlip()
                    }
                }
            }
        })
    }

    /**
     * Lazily swaps in the real WATCH view the first time its page is selected; later selections
     * return early because isActWatchLoad is set.
     */
    private fun onWatchRedPagSelected(position: Int) {
        KLog.i("LiveActBanner") { "onPageSelected:" + position }
        if (isActWatchLoad) {
            return
        }
        val view = mAdapter.getItemView(position)
        // getItemView wraps by modulo, so any looped position of the WATCH page matches here.
        if (view?.tag == LiveActKeys.WATCH.actKey) {
            KLog.i("LiveActBanner") { "onPageSelected: doing" }
            setWatchActView()
            mAutoPager.startAutoFlip()
        }
    }

    private fun setWatchActView() {
        KLog.i("LiveActBanner") { "setWatchActView" }
        // Set before the lookup so that a missing view also counts as loaded and is not retried on
        // every later selection.
        isActWatchLoad = true
        // Asks the repository callback registered under the WATCH key for its view; if there is
        // none, the WATCH placeholder is dropped from the list and the dots and adapter are
        // rebuilt with the remaining views.
        val view = (LiveActRepository.mListOfCallBack[LiveActKeys.WATCH.actKey] as ILiveActLevelCallBack?)?.getView()
                ?: run {
                    KLog.i("LiveActBanner") { "view is null" }
                    (mViewList as MutableCollection<View?>).remove(findViewInListWith(LiveActKeys.WATCH.actKey))
                    updateRadio()
                    mAdapter.setData(mViewList)
                    return
                }
        view.tag = LiveActKeys.WATCH.actKey
        // An Android View can have only one parent, so it is detached before being wrapped in a
        // new layout.
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        val layout = FrameLayout(view.context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP
        layout.layoutParams = params
        layout.addView(view)
        // The wrapper copies the tag so findViewInListWith and the page-selection checks still
        // recognise the WATCH page.
        layout.setTag(view.tag)
        // Replaces the placeholder in place; if no WATCH-tagged view remains in the list, the
        // loaded view is not shown.
        val witchkey = mViewList.indexOf(findViewInListWith(LiveActKeys.WATCH.actKey))
        if (witchkey >= 0) {
            mViewList[witchkey] = layout
            mAdapter.setData(mViewList)
        }
    }

    /**
     * Returns the last view in mViewList whose tag equals actKey, or null if none matches.
     */
    private fun findViewInListWith(actKey: String): View? {
        var result: View? = null
        for (view in mViewList) {
            if (view.tag == actKey) {
                result = view
            }
        }
        return result
    }

    private fun onItemSelected(position: Int) {
        KLog.i("LiveActBanner") { "onItemSelected" + position }
        val childCount = mRadios.childCount
        // Dots are only synced when there are at least two and they match the view count, so a
        // stale indicator is never checked.
        if (childCount >= 2 && childCount == mViewList.size) {
            // Example: with 3 dots, position 7 checks dot 1.
            val checkPosition = position % childCount
            KLog.d("LiveActBanner") { "position=$position,childCount$childCount,checkPosition$checkPosition" }
            val child = mRadios.getChildAt(checkPosition)
            mRadios.check(child.id)
        }
        if (mStateListener != null) {
            val curView = mAdapter.getItemView(position)
            curView?.let {
                mStateListener?.onSelected(it)
                if (mPreSelectedItem != -1) {
                    mAdapter.getItemView(mPreSelectedItem)?.let {
                        // With two views, positions 4 and 6 resolve to the same view, so no
                        // unselect is sent for a view that is still on screen.
                        if (it != curView) {
                            mStateListener?.onUnSelected(it)
                        }
                    }
                }
            }
        }
        // Updated even without a listener, because setIsShowAni and scrollToPage read it.
        mPreSelectedItem = position
    }

    /**
     * Replaces all pages; the WATCH view is reloaded only when the new list contains a
     * WATCH-tagged view.
     */
    fun setData(data: ArrayList<View>) {
        if (isContainsWatch(data)) {
            isActWatchLoad = false
        }
        initData(data)
    }

    private fun isContainsWatch(data: ArrayList<View>): Boolean {
        for (view in data) {
            if (view.tag == LiveActKeys.WATCH.actKey) {
                return true
            }
        }
        return false
    }

    private fun initData(data: ArrayList<View>) {
        KLog.i("LiveActBanner") { "setData" + data }
        with(mViewList) {
            clear()
            addAll(data)
        }
        // Dots are rebuilt from mViewList, so the copy above has to come first.
        updateRadio()
        with(mAdapter) {
            setData(data)
            notifyDataSetChanged()
        }
        // A single page never changes page, so its selection is reported here directly.
        if (data.size == 1) {
            onItemSelected(0)
        }
        // Setting the adapter again makes the pager rebuild its pages from the new data.
        mAutoPager.setAdapter(mAdapter)
        if (!data.isEmpty()) {
            // Moves one page forward from the current item with animation, which also triggers
            // onPageSelected for the first shown page.
            mAutoPager.setCurrentItem(mAutoPager.getCurrentItem() + 1, true)
        }
        if (data.size > 1) {
            mAutoPager.startAutoFlip()
        }
        if (data.size > 0) {
            val view = data[0]
            // If the first page is the WATCH page, it is loaded now rather than waiting for a
            // selection.
            if (view.tag == "watch" && !isActWatchLoad) {
                setWatchActView()
            }
        }
    }

    private fun updateRadio() {
        if (mViewList.size <= 1) {
            mRadios.visibility = GONE
        } else {
            mRadios.visibility = VISIBLE
        }
        addRadios(mViewList.size)
    }

    /**
     * Rebuilds one dot per page; fewer than two pages leaves the group empty.
     */
    private fun addRadios(cnt: Int) {
        mRadios.removeAllViews()
        if (cnt < 2) {
            return
        }
        for (i in 0 until cnt) {
            val radioButton = RadioButton(context)
            // Each dot's id is derived from its index, so onItemSelected can check a dot by the id
            // of the child at that index.
            radioButton.id = i + 0x1234
            // The dots only show position and are not clickable.
            radioButton.isClickable = false
            radioButton.setButtonDrawable(resources.getDrawable(R.drawable.live_act_banner_selector))
            val param = generateDefaultParam()
            if (cnt > 0) {
                param.leftMargin = ScreenUtils.getInstance().dip2px(4f)
            }
            mRadios.addView(radioButton, param)
        }
        // No dot is checked until the next onItemSelected call.
        mRadios.clearCheck()
        val params = mRadios.layoutParams as LayoutParams
        // The group's right margin is 32 dp for three or more dots and 35 dp otherwise.
        params.rightMargin = if (cnt >= 3) ResolutionUtils.dip2Px(32f) else ResolutionUtils.dip2Px(35f)

        mRadios.layoutParams = params
    }

    private fun generateDefaultParam(): RadioGroup.LayoutParams {
        val radioSize = resources.getDimension(R.dimen.act_banner_dot).toInt()
        return RadioGroup.LayoutParams(radioSize, radioSize)
    }

    fun setFlipInterval(time: Int) {
        mAutoPager.setFlipInterval(time)
    }

    /**
     * Enters or leaves an animation mode: flipping and swiping stop while it is on and resume when
     * it is off.
     */
    fun setIsShowAni(isShowAni: Boolean) {
        KLog.i("LiveActBanner") { "setIsShowAni " + isShowAni }
        val position = if (mPreSelectedItem < 0) 0 else mPreSelectedItem
        KLog.i("LiveActBanner") { "setIsShowAni a : " + mAdapter.getItemView(position)?.tag }
        val view = mAdapter.getItemView(position)
        val isWatchPosition = view?.tag == LiveActKeys.WATCH.actKey
        val size = mAdapter.size
        if (isShowAni) {
            mAutoPager.stopAutoFlip()
            // While the WATCH page animates, the next page's view is hidden so it does not show
            // beside it.
            if (isWatchPosition && size > 1) {
                mAdapter.getItemView(position + 1)?.visibility = View.INVISIBLE
            }
        } else {
            mAutoPager.startAutoFlip()
            for (n in 0..size) {
                mAdapter.getItemView(n)?.visibility = View.VISIBLE
            }
        }
        mAutoPager.setScrollable(!isShowAni)
        if (isWatchPosition) {
            // Only the WATCH page is resized: wrap-content by 220 dp during the animation, 80 by
            // 120 dp otherwise.
            mAutoPager.layoutParams.width = if (isShowAni) ViewGroup.LayoutParams.WRAP_CONTENT else ResolutionUtils.dip2Px(80f)
            mAutoPager.layoutParams.height = if (isShowAni) ResolutionUtils.dip2Px(220f) else ResolutionUtils.dip2Px(120f)
            requestLayout()
        }
    }

    fun scrollToWatch() {
        scrollToPage(LiveActKeys.WATCH.actKey)
    }

    /**
     * Does nothing with one page or none; otherwise, if the current page's tag differs from
     * actKey, it triggers an immediate flip instead of jumping to that key's page.
     */
    fun scrollToPage(actKey: String) {
        KLog.i("LiveActBanner") { "scrollToPage actKey : " + actKey }
        if (mViewList.size <= 1) {
            return
        }
        val position = if (mPreSelectedItem < 0) 0 else mPreSelectedItem
        KLog.i("LiveActBanner") { "scrollToPage position : " + mAdapter.getItemView(position)?.tag }
        val view = mAdapter.getItemView(position)
        if (view?.tag != actKey) {
            mAutoPager.startAutoFlipNow()
        }
    }

    /**
     * true restarts flipping and enables swiping; false stops both.
     */
    fun setIsStopScroll(isScroll: Boolean) {
        if (!isScroll) {
            mAutoPager.stopAutoFlip()
        } else {
            mAutoPager.startAutoFlip()
        }
        mAutoPager.setScrollable(isScroll)
    }

    fun stop() {
        mAutoPager.release()
    }

    fun setStateListener(listener: IActBannerStateListener) {
        mStateListener = listener
    }
}

private const val TAG = "LiveActBanner"
