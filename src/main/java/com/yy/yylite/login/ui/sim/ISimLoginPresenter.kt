/*
 * Declares what a SIM login view calls on its presenter: enabling, starting, network changes,
 * phone info and capability checks.
 */
package com.yy.yylite.login.ui.sim

import androidx.fragment.app.FragmentActivity
import com.yy.yylite.login.ui.ILoginWindowPresenter

interface ISimLoginPresenter : ILoginWindowPresenter<ISimLoginView> {

    fun setSimLoginEnabled(isEnable: Boolean)

    /**
     * The activity is nullable, so implementations receive null when no host is available.
     */
    fun startSimLogin(activity: FragmentActivity?)

    fun onNetworkChanged()

    fun fetchPhoneInfo()

    fun isSimAvailable(): Boolean

    fun isAuthSupported(): Boolean
}
