/*
 * MVP view contract for the privacy detail settings screen, adding no methods.
 */
package com.yy.yylite.module.policy

import com.yy.framework.core.ui.mvp.IMvpView

interface IPrivacyDetailSettingView : IMvpView {

}
