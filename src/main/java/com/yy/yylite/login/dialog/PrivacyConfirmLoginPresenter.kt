/*
 * Presenter for the privacy confirmation dialog. It only joins LiteMvpPresenter with
 * IPrivacyConfirmLoginPresenter.
 */
package com.yy.yylite.login.dialog

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

class PrivacyConfirmLoginPresenter<V : IPrivacyConfirmLoginView>(environment: BaseEnv)
    : LiteMvpPresenter<V>(environment), IPrivacyConfirmLoginPresenter<V> {
}
