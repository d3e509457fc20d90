/*
 * Supplies, as a lambda, a fixed log message for the start of config loading.
 */
package com.yy.yylite.module.homepage.recommend

object InitConfigStartLog : () -> String {
    override fun invoke() = "init getConfig"
}
