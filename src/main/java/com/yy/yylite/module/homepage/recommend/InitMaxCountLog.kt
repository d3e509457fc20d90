/*
 * Builds a log message that reads the model's maxCount when invoked, not when constructed.
 */
package com.yy.yylite.module.homepage.recommend

class InitMaxCountLog(private val model: ListRecommendViewModel) : () -> String {

    override fun invoke() = "[init] get max recommend count = ${model.maxCount}"
}
