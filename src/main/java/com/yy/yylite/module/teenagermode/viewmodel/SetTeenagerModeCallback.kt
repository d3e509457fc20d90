/*
 * Callback contract for reporting whether a teenager mode update succeeded.
 */
package com.yy.yylite.module.teenagermode.viewmodel

interface SetTeenagerModeCallback {
    fun onSuccess();
    fun onFail();

}
