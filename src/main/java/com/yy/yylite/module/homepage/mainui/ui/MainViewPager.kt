/*
 * A pager with scrolling turned off. After the framework restores its saved state, it jumps
 * without animation to the page that the shared MainViewModel reports as selected. This way the
 * view model, not the saved state, decides which page is visible.
 */
package com.yy.yylite.module.homepage.mainui.ui

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet

import com.yy.appbase.ui.widget.NoScrollViewPager
import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.yylite.module.homepage.mainui.viewmodel.MainViewModel

class MainViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NoScrollViewPager(context, attrs) {
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any throwable from the restore or from the view model lookup is caught and logged, so a
        // failed restore leaves the pager on whatever page it already showed.
        try {
            super.onRestoreInstanceState(state)
            val item: Int? = YYViewModelProviders.of().get(MainViewModel::class.java).getSelectedPage()?.index
            if (item != null && item != currentItem) {
                KLog.i("MainViewPager") {
                    "setCurrentItem onRestoreInstanceState item=$item"
                }
                setCurrentItem(item, false)
            }
        } catch (e: Throwable) {
            KLog.e("MainViewPager", e) {
                "fix YYLITE-7116 bug"
            }
        }
    }
}
