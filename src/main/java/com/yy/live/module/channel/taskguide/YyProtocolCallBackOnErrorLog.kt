/*
 * Builds a log line from a protocol message and its error; both parameters are non-null types.
 */
package com.yy.live.module.channel.taskguide

import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol

internal class YyProtocolCallBackOnErrorLog(private val entProtocol: IEntProtocol, private val error: EntError) : () -> String {

      override fun invoke(): String {
            return "entProtocol:$entProtocol  EntError:$error"
      }
}
