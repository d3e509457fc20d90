/*
 * Writes the chosen gender into mSelectedGender of the EditProfileViewModel from the no-argument
 * YYViewModelProviders.of() and then closes the screen.
 */
package com.yy.yylite.module.profile.ui

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.yylite.module.profile.mvvm.viewmodel.EditProfileViewModel
import com.yy.yylite.module.profile.ui.selectgender.ISelectGenderMvpView
import com.yy.yylite.module.profile.ui.selectgender.ISelectGenderPresenter

class SelectGenderPresenter(environment: BaseEnv) : LiteMvpPresenter<ISelectGenderMvpView>(environment), ISelectGenderPresenter {
    override fun selected(gender: Int) {
        // The value is set before finish is called.
        YYViewModelProviders.of().get(EditProfileViewModel::class.java).mSelectedGender.value = gender
        finish()
    }
}
