package com.yy.yylite.module.homepage.mainui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class MainPagerAdapter : PagerAdapter() {
    private val mViewList = mutableListOf<View>()
    private var mChildCount = 0

    fun updateViews(views: List<View>) {
        mViewList.clear()
        mViewList.addAll(views)
        notifyDataSetChanged()
    }

    fun updateItemView(position: Int, view: View) {
        val size = mViewList.size
        if (position >= 0 && size > position) {
            mViewList.set(position, view)
            notifyDataSetChanged()
        }
    }

    override fun isViewFromObject(view: View, data: Any): Boolean {
        return view == data
    }

    override fun getCount(): Int {
        return mViewList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList.get(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, data: Any) {
        //去掉和父view的关系
        // The list can be shorter or hold other views than when this page was created if
        // updateViews replaced it in the meantime, so the page's own view is removed.
        container.removeView(data as View)
    }

    override fun getItemPosition(data: Any): Int {
        // 数据变更后，让当前所有子页面重新创建一次
        if (mChildCount > 0) {
            mChildCount--
            return POSITION_NONE
        }
        return super.getItemPosition(data)
    }

    override fun notifyDataSetChanged() {
        // This must be set before super, because super calls getItemPosition once for each
        // attached page. The first count calls return POSITION_NONE, so every page is rebuilt.
        mChildCount = count
        super.notifyDataSetChanged()
    }
}
