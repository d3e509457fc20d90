/*
 * Turns a notice's text into a styled chat line. parserMessageBody stores the text unstyled in
 * spannable. updateByTemplate then copies it and sizes it to the public-chat text size. For
 * templates 1 and 2 only, it also tints the copy and publishes it as both spannableVertical and
 * spannableHorizontal. updateByTemplate does nothing until spannable is set and text is non-empty.
 */
package com.yy.live.module.chat.channelmessage

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.yy.appbase.live.richtext.NewChannelTextManager
import com.yy.appbase.live.richtext.RichTextManager
import com.yy.base.utils.DontProguardClass
import com.yy.base.utils.FP
import com.yy.base.utils.ResolutionUtils
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener
import com.yy.live.module.chat.model.PublicChatStyle

@DontProguardClass
class NoticeMessage : ChannelMessage {

    private val COLOR_VERTICAL = "#bae05d"
    private val COLOR_HORIZONTAL = "#76b313"
    constructor()
    /**
     * 拷贝构造函数
     *
     * @param msg 被拷贝的消息
     */
    constructor(msg: NoticeMessage) : super(msg) {
    }

    override fun toString(): String {
        return "NoticeMessage{" +
            "nickname='" + nickname + '\''.toString() +
            ", text='" + text + '\''.toString() +
            ", uid=" + uid +
            ", sid=" + sid +
            ", nobleLevel=" + nobleLevel +
            ", mChannelMessageType=" + mChannelMessageType +
            ", gifUri=" + gifUri +
            ", avatarUrl = $avatarUrl" +
            ", spannable = $spannable" +
            '}'.toString()
    }

    /**
     * Works on a copy, so spannable stays unstyled and each call starts afresh instead of stacking
     * spans from earlier calls.
     */
    override fun updateByTemplate(template: Int) { //重新计算一下样式，字号主题可能是变了的
        if (!FP.empty(text) && null != spannable) {
            val spannableStringBuilder = SpannableStringBuilder(spannable)
            // The dip text size is converted to pixels and applied over the whole current length;
            // EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at either end.
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(ResolutionUtils.dip2Px(PublicChatStyle.instance.textSize.toFloat())),
                0,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // For any other template the sized copy is dropped and the two output fields keep
            // whatever they held before.
            if (1 == template || 2 == template) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL)),
                    0,
                    spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Both fields point at the same builder, so a later change through one is seen
                // through the other.
                spannableVertical = spannableStringBuilder
                spannableHorizontal = spannableStringBuilder
            }
        }
    }

    override fun parserMessageBody(
        text: String, contentStart: Int, newChannelTextManager: NewChannelTextManager,
        features: List<RichTextManager.Feature>,
        flushDataListener: IPublicChatFlushDataListener
    ) {
        // Here text is the parameter, which shadows the inherited property; the other arguments
        // are unused.
        spannable = SpannableStringBuilder(text)
    }
}
