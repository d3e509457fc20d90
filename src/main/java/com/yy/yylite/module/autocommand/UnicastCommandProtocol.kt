/*
 * Describes the pushed command message, which is only decoded here: unString reads the skip link
 * string and then a string-to-string map into extendInfo, and toString writes nothing.
 */
package com.yy.yylite.module.autocommand

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

/**
 * 描述：定向命令协议
 */
class UnicastCommandProtocol {
    class PopOnEveryXGoldIncomeResp():IEntProtocol{
        /**
         * Fixed max and min type values that getMaxType and getMinType return to identify this
         * message.
         */
        val sMax = Uint32(7118)
        val sMin = Uint32(7028)
        var skipLink = ""
        val extendInfo = HashMap<String, String>()

        override fun toString(bs: ByteString?) {
        }

        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            skipLink = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun getMaxType(): Uint32 {
            return sMax
        }

        override fun getMinType(): Uint32 {
            return sMin
        }
    }
}
