/*
 * Marker view type that the country window implements for its presenter.
 */
package com.yy.yylite.login.ui.country

import com.yy.framework.core.ui.mvp.IMvpView

internal interface ICountrySelectView : IMvpView
