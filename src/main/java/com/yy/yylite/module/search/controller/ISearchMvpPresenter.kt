/*
 * Search window presenter contract that adds nothing to the generic window presenter.
 */
package com.yy.yylite.module.search.controller

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.yylite.module.search.ui.ISearchMvpView

interface ISearchMvpPresenter : IMvpWindowPresenter<ISearchMvpView> {

}
