/*
 * Lets plugins read the string value of a named experiment.
 */
package com.yy.yylite.plugin.apis

interface AbTestApi {
    fun getExperimentValue(experiment: String): String
}
