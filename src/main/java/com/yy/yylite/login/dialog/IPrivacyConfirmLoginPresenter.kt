/*
 * Presenter contract for a privacy confirm view, adding nothing to IMvpWindowPresenter.
 */
package com.yy.yylite.login.dialog

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface IPrivacyConfirmLoginPresenter<V : IPrivacyConfirmLoginView> : IMvpWindowPresenter<V>
