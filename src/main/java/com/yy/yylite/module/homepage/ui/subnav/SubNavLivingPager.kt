/*
 * Living pager variant that uses a SubNavLivingPresenter instead of the base presenter, creating
 * it the first time getPresenter is called.
 */
package com.yy.yylite.module.homepage.ui.subnav

import android.content.Context
import android.util.AttributeSet

import com.yy.yylite.module.homepage.avpage.LivingPager
import com.yy.yylite.module.homepage.presenter.LivingPagerPresenter

class SubNavLivingPager @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LivingPager(context, attrs, defStyleAttr) {

    override fun getPresenter(): LivingPagerPresenter {
        // Built only once; later calls return the same instance stored in mPresenter.
        if (mPresenter == null) {
            mPresenter = SubNavLivingPresenter(this)
        }
        return mPresenter
    }

}
