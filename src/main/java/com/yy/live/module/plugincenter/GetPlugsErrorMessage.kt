/*
 * Singleton zero-argument function that always returns the same fixed error message text.
 */
package com.yy.live.module.plugincenter

internal object GetPlugsErrorMessage: Function0<String> {
    override fun invoke(): String {
        return "getPlugs onErrorResponse error"
    }
}
