/*
 * Builds a two-tab panel: two CoupleTabTextView headers above a NoScrollViewPage whose two pages
 * come from the caller. Clicking a header runs setSelectTab, then passes the tab to the registered
 * listener. setSelectTab marks the headers, moves the pager, and calls onShow or onHide on content
 * views that implement IViewLifeCycle. Content views enter through setLeftContentView and
 * setRightContentView, which store them in the adapter and in leftView or rightView and call
 * onCreate. Detaching from the window calls onDestroy on both.
 */
package com.yy.live.module.channel.tabview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.yy.base.memoryrecycle.views.IViewLifeCycle
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.lite.baseapi.R

class CoupleTabView : YYLinearLayout {

    enum class TAB {
        LEFT, RIGHT
    }

    interface ITabClickedListener {
        fun onClicked(view: View, tab: TAB)
    }

    class CoupleViewPageAdapter(private val context: Context?) : PagerAdapter() {
        /**
         * Slot 0 holds the left page and slot 1 the right; a null slot means no content has been
         * set yet.
         */
        private val mViews: Array<View?> = arrayOfNulls(2)
        init {
            for (i in mViews.indices) {
                mViews[i] = null
            }
        }

        fun setLeftContentView(view: View) {
            mViews[0] = view
            notifyDataSetChanged()
        }

        fun setRightContentView(view: View) {
            mViews[1] = view
            notifyDataSetChanged()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return (view == `object`)
        }

        /**
         * There are always two pages, even before any content is set, so either tab can be
         * selected at any time.
         */
        override fun getCount(): Int {
            return mViews.size
        }

        /**
         * A page view no longer in the array gets POSITION_NONE, which makes the pager destroy and
         * rebuild that page. For example, before setLeftContentView, page 0 is a blank View. After
         * it, notifyDataSetChanged finds the blank View missing, so destroyItem removes it and
         * instantiateItem adds the new view.
         */
        override fun getItemPosition(`object`: Any): Int {
            val index = mViews.indexOf(`object` as? View)
            return if (index >= 0) index else PagerAdapter.POSITION_NONE
        }

        override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
            var view: View? = null
            if (position in 0..(mViews.size - 1)) {
                view = mViews[position]
            }
            // For an unset slot, a blank placeholder View fills the page until real content
            // arrives.
            if (view == null) {
                view = View(context)
            }
            viewGroup.addView(view)
            // The view itself serves as the page key, matching the equality test in
            // isViewFromObject.
            return view
        }

        override fun destroyItem(viewGroup: ViewGroup, index: Int, `object`: Any) {
            viewGroup.removeView(`object` as View)
        }
    }

    private var rightView: View? = null
    private var leftView: View? = null
    private var mAdapter: CoupleViewPageAdapter? = null
    /**
     * Only one listener is kept; setting another one replaces it.
     */
    private var mTabClickedListener: ITabClickedListener? = null

    constructor(context: Context?) : super(context) {
        orientation = LinearLayout.VERTICAL
        // The layout is inflated with this as its parent, so the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_couple_tab_view, this, true)
        mAdapter = CoupleViewPageAdapter(getContext())
        findViewById<NoScrollViewPage>(R.id.mCoupleViewPage).adapter = mAdapter
        findViewById<CoupleTabTextView>(R.id.mLeftTab).setType(TAB.LEFT)
        findViewById<CoupleTabTextView>(R.id.mRightTab).setType(TAB.RIGHT)
        // This runs while leftView and rightView are still null, so no onShow is sent here. A
        // content view added later gets onShow only from a later setSelectTab call.
        setSelectTab(TAB.LEFT)
        // The selection changes before the listener is told, so the listener sees the new state.
        findViewById<CoupleTabTextView>(R.id.mLeftTab).setOnClickListener {
            setSelectTab(TAB.LEFT)
            mTabClickedListener?.onClicked(findViewById<CoupleTabTextView>(R.id.mLeftTab), TAB.LEFT)
        }

        findViewById<CoupleTabTextView>(R.id.mRightTab).setOnClickListener {
            setSelectTab(TAB.RIGHT)
            mTabClickedListener?.onClicked(findViewById<CoupleTabTextView>(R.id.mRightTab), TAB.RIGHT)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(getContext()).inflate(R.layout.layout_couple_tab_view, this, true)
        mAdapter = CoupleViewPageAdapter(getContext())
        findViewById<NoScrollViewPage>(R.id.mCoupleViewPage).adapter = mAdapter
        findViewById<CoupleTabTextView>(R.id.mLeftTab).setType(TAB.LEFT)
        findViewById<CoupleTabTextView>(R.id.mRightTab).setType(TAB.RIGHT)
        setSelectTab(TAB.LEFT)
        findViewById<CoupleTabTextView>(R.id.mLeftTab).setOnClickListener {
            setSelectTab(TAB.LEFT)
            mTabClickedListener?.onClicked(findViewById<CoupleTabTextView>(R.id.mLeftTab), TAB.LEFT)
        }

        findViewById<CoupleTabTextView>(R.id.mRightTab).setOnClickListener {
            setSelectTab(TAB.RIGHT)
            mTabClickedListener?.onClicked(findViewById<CoupleTabTextView>(R.id.mRightTab), TAB.RIGHT)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(getContext()).inflate(R.layout.layout_couple_tab_view, this, true)
        mAdapter = CoupleViewPageAdapter(getContext())
        findViewById<NoScrollViewPage>(R.id.mCoupleViewPage).adapter = mAdapter
        findViewById<CoupleTabTextView>(R.id.mLeftTab).setType(TAB.LEFT)
        findViewById<CoupleTabTextView>(R.id.mRightTab).setType(TAB.RIGHT)
        setSelectTab(TAB.LEFT)
        findViewById<CoupleTabTextView>(R.id.mLeftTab).setOnClickListener {
            setSelectTab(TAB.LEFT)
            mTabClickedListener?.onClicked(findViewById<CoupleTabTextView>(R.id.mLeftTab), TAB.LEFT)
        }

        findViewById<CoupleTabTextView>(R.id.mRightTab).setOnClickListener {
            setSelectTab(TAB.RIGHT)
            mTabClickedListener?.onClicked(findViewById<CoupleTabTextView>(R.id.mRightTab), TAB.RIGHT)
        }
    }

    fun showLeftTabRedDot(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden dot takes no space in the header layout.
        findViewById<YYImageView>(R.id.mLeftRedDot).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showRightTabRedDot(show: Boolean) {
        findViewById<YYImageView>(R.id.mRightRedDot).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The view is added without explicit layout params, so a view that has none gets the
     * container's defaults.
     */
    fun addExtractViewToTitleLayout(view: View){
        findViewById<YYRelativeLayout>(R.id.mViewPageTitleLayout).addView(view)
    }

    fun removeExtractViewFromTitleLayout(view: View){
        findViewById<YYRelativeLayout>(R.id.mViewPageTitleLayout).removeView(view)
    }

    /**
     * There is no check of the current selection, so selecting the already selected tab sends
     * onShow and onHide again. Setting isSelected switches each header between filled and outlined
     * drawing.
     */
    fun setSelectTab(tab: TAB) {
        when (tab) {
            TAB.LEFT -> {
                findViewById<CoupleTabTextView>(R.id.mLeftTab).isSelected = true
                findViewById<CoupleTabTextView>(R.id.mRightTab).isSelected = false
                // Page 0 is the left content and page 1 the right, matching the adapter's slots;
                // passing true animates the move.
                findViewById<NoScrollViewPage>(R.id.mCoupleViewPage).setCurrentItem(0, true)
                (leftView as? IViewLifeCycle)?.onShow()
                (rightView as? IViewLifeCycle)?.onHide()
            }
            TAB.RIGHT -> {
                findViewById<CoupleTabTextView>(R.id.mLeftTab).isSelected = false
                findViewById<CoupleTabTextView>(R.id.mRightTab).isSelected = true
                findViewById<NoScrollViewPage>(R.id.mCoupleViewPage).setCurrentItem(1, true)
                (leftView as? IViewLifeCycle)?.onHide()
                (rightView as? IViewLifeCycle)?.onShow()
            }
        }
    }

    fun setLeftContentView(title: String, view: View) {
        findViewById<CoupleTabTextView>(R.id.mLeftTab).text = title
        mAdapter?.setLeftContentView(view)
        // leftView is kept so setSelectTab and onDetachedFromWindow can reach it. onCreate follows
        // on every call, even if the same view is passed again.
        leftView = view
        (leftView as? IViewLifeCycle)?.onCreate()
    }

    fun setRightContentView(title: String, view: View) {
        findViewById<CoupleTabTextView>(R.id.mRightTab).text = title
        mAdapter?.setRightContentView(view)
        rightView = view
        (rightView as? IViewLifeCycle)?.onCreate()
    }

    override fun onDetachedFromWindow() {
        // Both views get onDestroy whether or not they were ever shown.
        super.onDetachedFromWindow()
        (leftView as? IViewLifeCycle)?.onDestroy()
        (rightView as? IViewLifeCycle)?.onDestroy()
    }

    fun setTabClickedListener(listener: ITabClickedListener){
        mTabClickedListener = listener
    }
}
