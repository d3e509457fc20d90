/*
 * Singleton function object whose invocation always yields the same fixed text.
 */
package com.yy.yylite.login.ui

internal object OnResumeEnterMessage : ()->String{
    override fun invoke(): String {
        return  "onResume enter"
    }
}
