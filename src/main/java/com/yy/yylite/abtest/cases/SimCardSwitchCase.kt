package com.yy.yylite.abtest.cases

import com.duowan.mobile.main.kinds.ExperimentKind

/**
 * The SIM card login switch experiment ("yylite_android_sim_login_switch"): value "" is off, "1" on.
 */
interface SimCardSwitchCase : ExperimentKind {
    override fun experimentKey(): String = "yylite_android_sim_login_switch"
}
