package com.yy.yylite.module.homepage.ui.subnav

import android.view.ViewGroup
import com.yy.yylite.module.homepage.avpage.HomePagerAdapter
import com.yy.yylite.module.homepage.avpage.LivingPager

/**
 * The pages of a sub-nav window: one SubNavLivingPager per sub nav, belonging to no bottom-bar tab.
 */
class HomeLivingSubNavPagerAdapter(isShowSearchItem: Boolean) : HomePagerAdapter(isShowSearchItem, null) {

    override fun createLivingPager(container: ViewGroup): LivingPager = SubNavLivingPager(container.context)
}
