/*
 * Combines the dialog presenter contract for IPhoneNumLoginView with the phone-number login
 * presenter contract.
 */
package com.yy.yylite.login.dialog

import com.yy.yylite.login.ui.phone.IPhoneNumLoginPresenter
import com.yy.yylite.login.ui.phone.IPhoneNumLoginView

interface IPhoneNumLoginDialogPresenter : ILoginDialogPresenter<IPhoneNumLoginView>, IPhoneNumLoginPresenter
