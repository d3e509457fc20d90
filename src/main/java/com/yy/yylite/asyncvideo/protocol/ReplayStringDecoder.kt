/*
 * Turns raw bytes into text by reading them as UTF-16 little-endian, and logs and returns an empty
 * string if anything is thrown.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.logger.KLog

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

object ReplayStringDecoder {

    private const val TAG = "ReplayProtocol"

    @JvmStatic
    fun decodeUtf16Le(bytes: ByteArray): String {
        try {
            val wrap = ByteBuffer.wrap(bytes)
            wrap.order(ByteOrder.LITTLE_ENDIAN)
            return String(wrap.array(), Charset.forName("utf-16LE"))
        } catch (oom : OutOfMemoryError) {
            KLog.e(TAG, oom) {
                "Out of memory error"
            }
        } catch (th : Throwable) {
            KLog.e(TAG, th) {
                "printStackTrace"
            }
        }
        return ""
    }


}
