/*
 * Holds a protocol result: status code, originating request, and optional payload and error, both
 * null by default.
 */
package com.yy.appbase.service

import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol

data class Resp<out T>(
    val code: Int,
    val req: IEntProtocol,
    val resp: T? = null,
    val error: EntError? = null
) {
    companion object {
        const val SUCCESS = 0
        const val ERROR = -1
    }
}
