/*
 * Stateless singleton returning a constant text on each invocation, nothing else.
 */
package com.yy.yylite.login.ui

internal object OnResumeEnter1Message:()->String{
    override fun invoke(): String {
        return  "onResume enter1"
    }
}
