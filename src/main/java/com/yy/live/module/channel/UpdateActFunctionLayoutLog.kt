/*
 * Formats the act function layout inputs, tagged by from. For example, screenHeight 1920,
 * videoHeight 1080 and isHalfVideo true print as screenHeight=1920 , videoHeight=1080 ,
 * isHalfVideo=true.
 */
package com.yy.live.module.channel

internal class UpdateActFunctionLayoutLog(
    private val screenHeight: Int,
    private val videoHeight: Int,
    private val isHalfVideo: Boolean,
    private val window: LiveChannelWindow,
    private val margin: Int,
    private val from: String
) :  () -> String {
    override fun invoke(): String = "[updateActFunctionLayout] $from: screenHeight=$screenHeight ,  videoHeight=$videoHeight , isHalfVideo=$isHalfVideo"
}
