/*
 * Builds the chat line announcing a true-love upgrade. parserMessageBody copies text into
 * spannable. updateByTemplate replaces each anchor_medelIcon token with the anchor badge chosen by
 * bcLevel. For templates 1 and 2 it then colours the whole line and publishes it as both
 * spannableVertical and spannableHorizontal.
 */
package com.yy.live.module.chat.channelmessage

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.yy.appbase.live.richtext.NewChannelTextManager
import com.yy.appbase.live.richtext.RichTextManager
import com.yy.base.utils.DontProguardClass
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener
import com.yy.live.module.chat.model.bean.CustomImageSpan
import com.yy.live.module.truelove.TreasureMedal

import java.util.regex.Matcher
import java.util.regex.Pattern

private const val COLOR_VERTICAL = "#ffffff"
private const val COLOR_HORIZONTAL = "#ebb335"
const val TRUE_LOVE_MESSAGE_ANCHOR_MEDELICON = "anchor_medelIcon"

@DontProguardClass
class TrueLoveUpgradeMessage : ChannelMessage {
    /**
     * Level passed to TreasureMedal.getAnchordBigIconRes to pick the badge; copied by the copy
     * constructor.
     */
    var bcLevel = 0

    constructor()
    constructor(msg: TrueLoveUpgradeMessage) : super(msg) {
        bcLevel = msg.bcLevel
    }

    override fun parserMessageBody(
        body: String?,
        contentStart: Int,
        newChannelTextManager: NewChannelTextManager?,
        features: MutableList<RichTextManager.Feature>?,
        flushDataListener: IPublicChatFlushDataListener?
    ) {
        // Built from the inherited text; body and the other arguments are not used.
        spannable = SpannableStringBuilder(text)
    }

    override fun updateByTemplate(template: Int) { //重新计算一下样式，字号主题可能是变了的
        if (!FP.empty(text) && null != spannable) {
            val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(spannable)
            // Fetched once per call even when no token is present, and the same Drawable object
            // backs every image span.
            val drawable = ResourceUtils.getDrawable(TreasureMedal.getAnchordBigIconRes(bcLevel))
            val pattern: Pattern = Pattern.compile(TRUE_LOVE_MESSAGE_ANCHOR_MEDELICON)
            val matcher: Matcher = pattern.matcher(text)
            while (matcher.find()) {
                // Repeats the same bounds on each match, since every span shares one drawable.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                spannableStringBuilder.setSpan(
                    CustomImageSpan(drawable, 2),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (1 == template || 2 == template) {
                val fcs: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL))
                val length: Int = spannableStringBuilder.length
                // Unlike the other spans here this one is INCLUSIVE_INCLUSIVE, so characters later
                // inserted at either end also take the colour.
                spannableStringBuilder.setSpan(fcs, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableVertical = spannableStringBuilder
                spannableHorizontal = spannableStringBuilder
            }
        }
    }
}
