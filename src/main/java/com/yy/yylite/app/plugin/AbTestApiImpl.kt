/*
 * Lets plugins look up their experiment group: the experiment name is passed to ABTestSdkWrapper
 * and its result is returned unchanged.
 */
package com.yy.yylite.app.plugin

import com.yy.yylite.abtest.ABTestSdkWrapper
import com.yy.yylite.plugin.apis.AbTestApi

internal class AbTestApiImpl : AbTestApi {
    override fun getExperimentValue(experiment: String): String {
        return ABTestSdkWrapper.getMyExperimentTeam(experiment)
    }
}
