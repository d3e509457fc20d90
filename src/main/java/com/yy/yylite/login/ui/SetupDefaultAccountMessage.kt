/*
 * Singleton function object that returns a fixed bracketed text when invoked.
 */
package com.yy.yylite.login.ui

internal object SetupDefaultAccountMessage :()-> String{
    override fun invoke(): String {
        return "[setupDefaultAccount]"
    }
}
