/*
 * Presenter contract of the more-living window, adding nothing to the MVP window presenter.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface IHomeMoreLivingWindowPresenter : IMvpWindowPresenter<IHomeMoreLivingWindowView> {
}
