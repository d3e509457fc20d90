/*
 * View contract for privacy confirm login, adding no members to IMvpView.
 */
package com.yy.yylite.login.dialog

import com.yy.framework.core.ui.mvp.IMvpView

interface IPrivacyConfirmLoginView : IMvpView
