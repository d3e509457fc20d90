/*
 * Extends HomePagerAdapter so that PagerSlidingTabStrip can ask for a custom tab view for each
 * page. Each tab is a centered, single-line TextView showing that page's title.
 */
package com.yy.yylite.module.homepage.avpage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip

class CustomTabHomePagerAdapter(
    private val viewContext: Context,
    isShowSearchItem: Boolean,
    barItemTag: String?
) : HomePagerAdapter(isShowSearchItem, barItemTag),
    PagerSlidingTabStrip.CustomTabProvider {
    override fun getPageViewLayout(position: Int): View {
        // A new view is created on every call, and nothing is cached.
        val layout = TextView(viewContext)
        layout.text = getPageTitle(position)
        layout.gravity = Gravity.CENTER
        layout.setSingleLine()
        return layout
    }
}
