/*
 * Handles country selection by posting the chosen country into a shared view model's live data,
 * keyed by CountrySelectedEventArgs, so observers elsewhere receive it. Going back logs out
 * through LoginService.
 */
package com.yy.yylite.login.ui.country

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.FragmentDataShareViewModel
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.event.CountrySelectedEventArgs

/**
 * 国家选择界面的presenter
 */
internal class CountrySelectPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<ICountrySelectView>(baseEnv), ICountrySelectPresenter {
    override fun selectCountry(countryInfo: CountryHelper.CountryInfo) {
        // Because of the safe call, nothing is posted when no live data exists for that key.
        YYViewModelProviders.of().get<FragmentDataShareViewModel>(FragmentDataShareViewModel::class.java).getBusinessLiveData(CountrySelectedEventArgs::class.java)?.value = CountrySelectedEventArgs(countryInfo)
    }

    override fun onBack() {
        LoginService.instance.logout()
    }
}
