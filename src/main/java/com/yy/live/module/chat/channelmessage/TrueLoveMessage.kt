/*
 * Builds the chat line for a true-love message. parserMessageBody copies the inherited text into
 * spannable. updateByTemplate copies spannable again and replaces every medalIcon token with an
 * image span of the medal for trueloveMedal. For templates 1 and 2 it then tints the whole line
 * and stores it as both spannableVertical and spannableHorizontal. isCBA chooses between a special
 * medal drawable and a true-love badge laid over a level background.
 */
package com.yy.live.module.chat.channelmessage

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.yy.appbase.live.richtext.NewChannelTextManager
import com.yy.appbase.live.richtext.RichTextManager
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.DontProguardClass
import com.yy.base.utils.FP
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener
import com.yy.live.module.chat.model.bean.CustomImageSpan
import com.yy.live.module.truelove.TreasureMedal

import java.util.regex.Pattern

private const val COLOR_VERTICAL = "#ffda81"
private const val COLOR_HORIZONTAL = "#999999"
/**
 * Token looked for in text; it holds no regex metacharacters, so Pattern.compile matches it as
 * plain characters.
 */
const val TRUE_LOVE_MESSAGE_MEDAL_ICON = "medalIcon"

@DontProguardClass
class TrueLoveMessage : ChannelMessage {
    /**
     * Only carried over by the copy constructor; nothing in this class reads it.
     */
    var nickLength = 0

    constructor()
    constructor(msg: TrueLoveMessage) : super(msg) {
        nickLength = msg.nickLength
    }

    override fun updateByTemplate(template: Int) { //重新计算一下样式，字号主题可能是变了的
        if (!FP.empty(text) && null != spannable) {
            val spannableStringBuilder = SpannableStringBuilder(spannable)
            val pattern = Pattern.compile(TRUE_LOVE_MESSAGE_MEDAL_ICON)
            val matcher = pattern.matcher(text)
            // Match offsets come from text but are applied to the copy of spannable, which lines
            // up because parserMessageBody built spannable from text; for text "Hi medalIcon" the
            // span covers 3 to 12.
            while (matcher.find()) {
                // A fresh drawable is requested for each match.
                val drawable: Drawable? = when (isCBA) {
                    true -> TreasureMedal.INSTANCE.getSpecialMedalDrawable(6, trueloveMedal, RuntimeContext.sApplicationContext)
                    false -> {
                        val trueloveLvBg = TreasureMedal.INSTANCE.getTrueloveLvBg(1, RuntimeContext.sApplicationContext)
                        TreasureMedal.INSTANCE.getTrueloveBg(trueloveLvBg, null, trueloveMedal, RuntimeContext.sApplicationContext)
                    }
                }
                // When no drawable comes back the token stays as plain characters.
                if (drawable != null) {
                    // A Drawable's bounds start empty, so without this the image would have no
                    // size.
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    spannableStringBuilder.setSpan(
                        CustomImageSpan(drawable, 2),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            if (1 == template || 2 == template) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL)), 0, spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableVertical = spannableStringBuilder
                spannableHorizontal = spannableStringBuilder
            }
        }
    }

    override fun parserMessageBody(
        body: String?,
        contentStart: Int,
        newChannelTextManager: NewChannelTextManager?,
        features: MutableList<RichTextManager.Feature>?,
        flushDataListener: IPublicChatFlushDataListener?
    ) {
        // Built from the inherited text; body and the other arguments are ignored.
        spannable = SpannableStringBuilder(text)
    }

    override fun toString(): String {
        return "TrueLoveMessage{" +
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
}
