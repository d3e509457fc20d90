/*
 * Marker view contract for the gender selection screen; it declares no members.
 */
package com.yy.yylite.module.profile.ui.selectgender

import com.yy.framework.core.ui.mvp.IMvpView

interface ISelectGenderMvpView : IMvpView {
}
