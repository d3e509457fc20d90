/*
 * Two-step contract: a controller receives an AppBaseEnv through attachEnv and runs its setup
 * through init.
 */
package com.yy.yylite.init

import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv

interface ControllerInitCallback {
    fun attachEnv(env: AppBaseEnv)

    fun init()
}
