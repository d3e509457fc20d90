/*
 * Message function that builds text showing the anonymous uid only when invoked; a null uid prints
 * as null.
 */
package com.yy.yylite.login

class AnoymousUidMessage(val uid: Long?) : () -> String {
    override fun invoke(): String {
        return "getAnoymousUid uid=${uid}"
    }
}
