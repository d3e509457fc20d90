/*
 * Presenter contract for the gender screen, where selected receives the gender the user picked.
 */
package com.yy.yylite.module.profile.ui.selectgender

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface ISelectGenderPresenter : IMvpWindowPresenter<ISelectGenderMvpView> {
    fun selected(gender: Int)
}
