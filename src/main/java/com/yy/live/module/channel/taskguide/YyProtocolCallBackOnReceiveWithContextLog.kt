/*
 * Builds a log line from a protocol message and its context; both parameters are non-null types.
 */
package com.yy.live.module.channel.taskguide

import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

internal class YyProtocolCallBackOnReceiveWithContextLog(private val entProtocol: IEntProtocol, private val contextV2: EntContextV2) : () -> String {

      override fun invoke(): String {
            return "entProtocol:$entProtocol  EntContextV2:$contextV2"
      }
}
