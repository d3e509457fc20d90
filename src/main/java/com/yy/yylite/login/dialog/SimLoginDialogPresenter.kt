/*
 * Handles login failures: errors that shouldUseDefaultHandling accepts go to SimLoginPresenter.
 * Other errors switch an attached SimLoginDialog to phone-number login.
 */
package com.yy.yylite.login.dialog

import com.yy.appbase.CoreError
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.yylite.login.ui.sim.SimLoginPresenter

class SimLoginDialogPresenter(environment: BaseEnv) : SimLoginPresenter(environment), ISimLoginDialogPresenter {
    override fun onLoginFail(err: CoreError) {
        KLog.i("SimLoginDialogPresenter") { "[onLoginFailed]:err:${err.message},${err.code}" }
        if (shouldUseDefaultHandling(err)) {
            super.onLoginFail(err)
            return
        }
        // If mView is another ISimLoginView, the as? cast gives null and the failure is only
        // logged.
        val simLoginDialog = mView as? SimLoginDialog
        simLoginDialog?.switchToPhoneNumLogin(err)
    }
}
