/*
 * Chooses the app key and secret pair by build type, and holds code, state and app id constants
 * for the SIM login.
 */
package com.yy.yylite.login.ui.sim

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog

private const val LOG_TAG = "SimController"


/**
 * debug包使用debug_app_id, release包使用release_app_key
 */
fun chooseAppKey() = when {
    // Debug packages get the debug pair. Only the key is logged in either branch, never the
    // secret.
    RuntimeContext.sIsDebugPackage -> {
        MLog.info(LOG_TAG, "choose key debug:" + DEBUG_APP_KEY)
        Pair(DEBUG_APP_KEY, DEBUG_APP_SECRET)
    }
    else -> {
        MLog.info(LOG_TAG, "choose key release:" + RELEASE_APP_KEY)
        Pair(RELEASE_APP_KEY, RELEASE_APP_SECRET)
    }
}

const val CODE_ZERO = "0"
const val CODE_ONE = "1"
const val CODE_TWO = "2"
const val CODE_THREE = "3"

const val STATE_ONE = "1"
const val STATE_TWO = "2"
const val STATE_THREE = "3"

const val APP_ID = "10300"
const val DEBUG_APP_KEY = "DEBUG_APP_ID_PLACEHOLDER"
private const val DEBUG_APP_SECRET = "DEBUG_APP_SECRET_PLACEHOLDER"
const val RELEASE_APP_KEY = "RELEASE_APP_ID_PLACEHOLDER"
private const val RELEASE_APP_SECRET = "RELEASE_APP_SECRET_PLACEHOLDER"
