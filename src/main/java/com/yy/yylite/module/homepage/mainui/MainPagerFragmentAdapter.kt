/*
 * Supplies a ViewPager with a list of prebuilt fragments through FragmentStatePagerAdapter. It
 * makes the pager rebuild its current pages whenever the whole list is replaced or one slot is
 * swapped.
 */
package com.yy.yylite.module.homepage.mainui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MainPagerFragmentAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager){

    private val mFragments = mutableListOf<Fragment>()
    private var mChildCount = 0

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    fun updateViews(views: List<Fragment>) {
        mFragments.clear()
        mFragments.addAll(views)
        notifyDataSetChanged()
    }

    fun updateItemView(position: Int, view: Fragment) {
        val size = mFragments.size
        if (position >= 0 && size > position) {
            mFragments[position] = view
            notifyDataSetChanged()
        }
    }

    override fun getItemPosition(data: Any): Int {
        // 数据变更后，让当前所有子页面重新创建一次
        if (mChildCount > 0) {
            mChildCount--
            return POSITION_NONE
        }
        return super.getItemPosition(data)
    }

    /**
     * The count is stored before the super call, so later getItemPosition calls return
     * POSITION_NONE for up to that many pages and then fall back to the default. For example, with
     * 4 fragments, up to 4 pages are rebuilt.
     */
    override fun notifyDataSetChanged() {
        mChildCount = count
        super.notifyDataSetChanged()
    }
}
