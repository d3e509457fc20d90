/*
 * Phone-number login presenter reused unchanged as the dialog presenter contract.
 */
package com.yy.yylite.login.dialog

import com.yy.framework.core.BaseEnv
import com.yy.yylite.login.ui.phone.PhoneNumLoginPresenter

class PhoneNumLoginDialogPresenter(baseEnv: BaseEnv) : PhoneNumLoginPresenter(baseEnv), IPhoneNumLoginDialogPresenter
