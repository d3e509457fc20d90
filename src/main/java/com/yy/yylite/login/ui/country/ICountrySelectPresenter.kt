/*
 * Declares the actions the country window forwards: a chosen country and a back press.
 */
package com.yy.yylite.login.ui.country

import com.yy.yylite.login.ui.country.CountryHelper.CountryInfo

internal interface ICountrySelectPresenter {

    fun selectCountry(info: CountryInfo)

    fun onBack()

}
