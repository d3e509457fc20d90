/*
 * Callback contract for reading whether teenager mode is on.
 */
package com.yy.yylite.module.teenagermode.viewmodel

interface GetTeenagerModeCallback{
    fun onSuccess(isOpen: Boolean);
    fun onFail()
}
