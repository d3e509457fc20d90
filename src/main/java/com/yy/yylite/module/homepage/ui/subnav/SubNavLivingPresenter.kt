/*
 * Living pager presenter for sub-nav pages: it always reports the page as resumed and selects its
 * own pageId by default.
 */
package com.yy.yylite.module.homepage.ui.subnav

import com.yy.yylite.module.homepage.avpage.ILivingPagerView
import com.yy.yylite.module.homepage.presenter.LivingPagerPresenter

class SubNavLivingPresenter(iView: ILivingPagerView?) : LivingPagerPresenter(iView) {
    override fun isPageResumed() = true

    override fun getDefaultSelectedPageId(): String = pageId

}
