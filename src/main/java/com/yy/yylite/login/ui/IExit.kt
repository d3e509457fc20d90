/*
 * Single-method contract for something that can be exited.
 */
package com.yy.yylite.login.ui

interface IExit {

    fun exit()

}
