/*
 * Singleton function object that returns a fixed text with no inputs.
 */
package com.yy.yylite.login.ui

internal object OnResumeSetupDefaultAccountMessage :()-> String{
    override fun invoke(): String {
        return "onResume enter setupDefaultAccount"
    }
}
