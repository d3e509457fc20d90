/*
 * Wraps a Kotlin lambda as a Runnable, discarding whatever the lambda returns.
 */
package com.yy.yylite.module.search.ui

internal class FunctionRunnable constructor(private val function: () -> Any?) : Runnable {

    override fun run() {
        function()
    }
}
