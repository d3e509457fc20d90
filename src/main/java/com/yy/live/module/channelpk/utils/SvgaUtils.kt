/*
 * Turns SVGAParser's callback-based decoding of a local file or a URL into suspend functions that
 * return a SvgaParseResult. Each call builds a fresh parser and resumes once from whichever branch
 * or callback fires, and only while the coroutine is still active. Result codes are 0 for success
 * with a video entity, -1 for a parser error, -2 when no Context was given, and -3 for bad input.
 */
package com.yy.live.module.channelpk.utils

import android.content.Context
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.base.logger.MLog
import java.io.File
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * svga工具
 */
object SvgaUtils {
    private const val TAG = "SvgaUtils"

    //解析svga格式文件
    suspend fun parserSvgaFile(context: Context?, file: File): SvgaParseResult {
        // No cancellation handler is registered, so cancelling the caller does not stop the
        // parser. Its later callback simply finds the continuation inactive and does nothing.
        return suspendCancellableCoroutine { continuation ->
            if (file.isFile) {
                // Without a Context no parser can be made, and the call ends with code -2.
                val mSvgaParser = if (context != null) SVGAParser(context) else null
                if (mSvgaParser != null) {
                    // The stream is opened here. If the file exists but cannot be read,
                    // inputStream() throws, and that exception leaves the suspend call instead of
                    // becoming a result.
                    mSvgaParser.decodeFromInputStream(file.inputStream(), file.path, object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            MLog.info(TAG, "parserSvgaFile,success")
                            if (continuation.isActive) {
                                // Code 0 is the only result that carries a non-null
                                // SVGAVideoEntity.
                                continuation.resume(SvgaParseResult(0, videoItem, "success"))
                            }
                        }

                        override fun onError() {
                            MLog.info(TAG, "parserSvgaFile,onError")
                            if (continuation.isActive) {
                                // Every parser failure collapses into code -1, with no detail from
                                // the library.
                                continuation.resume(SvgaParseResult(-1, null, "inner parser error"))
                            }
                        }
                    }, true
                    )
                } else {
                    MLog.info(TAG, "parserSvgaFile,mSvgaParser == null")
                    if (continuation.isActive) {
                        continuation.resume(SvgaParseResult(-2, null, "mSvgaParser == null"))
                    }
                }
            } else {
                // isFile is false both for a missing path and for a directory; either case gives
                // code -3.
                MLog.info(TAG, "parserSvgaFile,invalid file:${file.absolutePath}")
                if (continuation.isActive) {
                    continuation.resume(SvgaParseResult(-3, null, "invalid file:${file.absolutePath}"))
                }
            }
        }
    }

    //解析网络地址svga文件
    suspend fun parserSvgaUrl(context: Context?, svgaUrl: String): SvgaParseResult {
        // Uses the same result codes as parserSvgaFile, but no branch here logs through MLog.
        return suspendCancellableCoroutine { continuation ->
            if (svgaUrl.isNotEmpty()) {
                val mSvgaParser = if (context != null) SVGAParser(context) else null
                if (mSvgaParser != null) {
                    // URL() throws MalformedURLException for a non-empty string it cannot parse,
                    // such as "abc" with no protocol. That exception propagates instead of giving
                    // code -3.
                    mSvgaParser.decodeFromURL(URL(svgaUrl), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            if (continuation.isActive) {
                                continuation.resume(SvgaParseResult(0, videoItem, "success"))
                            }
                        }

                        override fun onError() {
                            if (continuation.isActive) {
                                continuation.resume(SvgaParseResult(-1, null, "inner parser error"))
                            }
                        }
                    })
                } else {
                    if (continuation.isActive) {
                        continuation.resume(SvgaParseResult(-2, null, "mSvgaParser == null"))
                    }
                }
            } else {
                // Only the empty string reaches this branch. A blank string such as " " passes the
                // check and fails in URL() instead.
                if (continuation.isActive) {
                    continuation.resume(SvgaParseResult(-3, null, "svgaUrl is empty"))
                }
            }
        }
    }
}
