/*
 * Presenter contract for the province and city picker: it receives the chosen city packed in a
 * Bundle, and it handles back navigation.
 */
package com.yy.yylite.module.profile.ui.selectgender

import android.os.Bundle

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface ISelectProvinceCityPresenter : IMvpWindowPresenter<ISelectProvinceCityMvpView> {
    fun selectedCity(bundle: Bundle)
    fun goBack()
}
