/*
 * Pager adapter over a list of titled views that setData replaces as a whole; the views themselves
 * serve as page objects, added to and removed from the container as the pager asks. setSelected
 * records the current page and tells YYFrameLayout pages whether they are shown, and
 * getCurrentPager reads that position back.
 */
package com.yy.yylite.module.profile.ui.profilewindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.utils.StringUtils

class ProfileTabAdapter(private val mContext: Context) : PagerAdapter() {
    private var titles = ArrayList<String>()
    private val views = ArrayList<View>()
    private var curPosition = 0  //当前显示的子页面position

    fun setData(title: ArrayList<String>?, views: ArrayList<View>?) {
        // Null lists or unequal sizes throw, e.g. 2 titles with 3 views; the lists are copied, so
        // later changes to the caller's lists don't reach the pager.
        if (title == null || views == null || title.size != views.size)
            throw RuntimeException("title.size != views.size")

        this.titles.clear()
        this.titles.addAll(title)
        this.views.clear()
        this.views.addAll(views)
        notifyDataSetChanged()
    }

    fun updatePageTitle(pos: Int, title: String) {
        val size = titles.size
        // An empty title or out-of-range pos is ignored; otherwise a new list with only that entry
        // replaced takes the place of titles.
        if (!StringUtils.isEmpty(title) && pos in 0 until size) {
            val list = ArrayList<String>()
            for (i in 0 until size) {
                if (i != pos) {
                    list.add(titles[i])
                } else
                    list.add(title)
            }
            titles = list
        }
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getCount(): Int = titles.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A position past the views list gets an empty View.
        val view = if (position in views.indices) {
            views[position]
        } else {
            View(mContext)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * 设置viewpager选中项
     */
    fun setSelected(position: Int) {
        curPosition = position
        val size = views.size
        // Only YYFrameLayout pages are told; with 3 pages, setSelected(1) shows page 1 and hides
        // pages 0 and 2.
        for (i in 0 until size) {
            val view = views[i]
            if (view is YYFrameLayout) {
                if (position == i) {
                    view.onShow()
                } else {
                    view.onHide()
                }
            }
        }
    }

    /**
     * 当前显示的Pager
     */
    fun getCurrentPager(): View? {
        val size = views.size
        return if (curPosition in 0 until size) {
            views[curPosition]
        } else null
    }
}
