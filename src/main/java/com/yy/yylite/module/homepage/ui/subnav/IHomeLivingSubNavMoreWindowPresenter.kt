/*
 * Presenter contract for the sub-nav more window, adding back handling and a share-panel action.
 */
package com.yy.yylite.module.homepage.ui.subnav

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface IHomeLivingSubNavMoreWindowPresenter : IMvpWindowPresenter<IHomeLivingSubNavMoreWindowView> {

    fun onBackFinish():Boolean

    fun showSharePanel()
}
