/*
 * Builds a public-chat line that shows the message text in the primary color and, depending on
 * mType, appends a clickable tag with a rounded background. parserMessageBody ignores its
 * arguments and calls setUpMessage, which reads text, appends a tag through addSpan and stores the
 * result in spannable. Clicking the tag posts a notification: type 5 sends mSkipLink and every
 * other tagged type sends its type number. Set mType and mTag before parsing, because the tag is
 * chosen only then.
 */
package com.yy.live.module.channel.taskguide

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.yy.appbase.live.richtext.NewChannelTextManager
import com.yy.appbase.live.richtext.RichTextManager
import com.yy.base.utils.DontProguardClass
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.StringUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.base.RoundedBackgroundSpan
import com.yy.live.module.chat.channelmessage.ChannelMessage
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener

/**
 * Tag labels keep their padding spaces; the click and background spans cover all of each tag
 * except its last character.
 */
private const val UNLOGIN_TAG = "  去登录  "

private const val SHARE_TAG = "  去分享  "

private const val SUBSCRIBE_TAG = "  关注Ta  "

private const val NEWER_TASK_TAG = "  去领取  "

private const val SIGN_IN_TAG = "  去签到  "

private const val TASK_TEXT_COLOR = "#f8ba14"

/** 未登录  */
const val TASK_GUIDE_PUBLIC_CHAT_TYPE_UNLOGIN = 1

/** 分享  */
const val TASK_GUIDE_PUBLIC_CHAT_TYPE_SHARE = 2

/** 直播间观看  */
const val TASK_GUIDE_PUBLIC_CHAT_TYPE_LIVE_WATCH = 3

/** 关注  */
const val TASK_GUIDE_PUBLIC_CHAT_TYPE_SUBSCRIBE = 4

/** 单个任务结束  */
const val TASK_SINGLE_TASK_FINISH = 5

const val TASK_GUIDE_PUBLIC_CHAT_TYPE_NEWER = 6

const val TASK_GUIDE_PUBLIC_CHAT_TYPE_SIGN_IN = 7

/**
 * Description: 任务引导
 */
@DontProguardClass
class TaskGuideChannelMessage : ChannelMessage {

    /**
     * Picks the tag in setUpMessage; type 3 and any unlisted value get no tag.
     */
    var mType = 0

    /**
     * Read when the type-5 tag is clicked, not when the tag is built.
     */
    var mSkipLink: String? = null

    /**
     * Label for the type-5 tag; null falls back to a default label.
     */
    var mTag: String? = null


    

    constructor() {
        priority = 1
        mMeasureType = With_Button
        mHeight = ResolutionUtils.dip2Px(28f)
    }

    /**
     * Copies the three task fields and repeats the no-argument constructor's priority, measure
     * type and 28dp height.
     */
    constructor(message: TaskGuideChannelMessage) : super(message) {
        priority = 1
        mType = message.mType
        mSkipLink = message.mSkipLink
        mTag = message.mTag
        mMeasureType = With_Button
        mHeight = ResolutionUtils.dip2Px(28f)
    }

    override fun parserMessageBody(body: String, contentStart: Int, newChannelTextManager: NewChannelTextManager, features: List<RichTextManager.Feature>, flushDataListener: IPublicChatFlushDataListener) {
        setUpMessage()
    }

    private fun setUpMessage() {
        // With empty text, spannable is left unchanged and no tag is added.
        if (StringUtils.isEmpty(text)) {
            return
        }

        val spannableStringBuilder = SpannableStringBuilder(text)
        // The space keeps the tag from touching the text.
        spannableStringBuilder.append(" ")
        val textLength = spannableStringBuilder.length

        // The color is applied before the tag is appended, and with exclusive ends it does not
        // stretch over text appended later, so the tag keeps its own colors.
        spannableStringBuilder.setSpan(ForegroundColorSpan(PrimaryColorUtil.getPrimaryColorInt()),
                0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        when (mType) {
            TASK_GUIDE_PUBLIC_CHAT_TYPE_UNLOGIN -> addSpan(UNLOGIN_TAG, mType, spannableStringBuilder)
            TASK_GUIDE_PUBLIC_CHAT_TYPE_SHARE -> addSpan(SHARE_TAG, mType, spannableStringBuilder)
            TASK_GUIDE_PUBLIC_CHAT_TYPE_SUBSCRIBE -> addSpan(SUBSCRIBE_TAG, mType, spannableStringBuilder)
            TASK_GUIDE_PUBLIC_CHAT_TYPE_NEWER -> addSpan(NEWER_TASK_TAG, mType, spannableStringBuilder)
            TASK_GUIDE_PUBLIC_CHAT_TYPE_SIGN_IN -> addSpan(SIGN_IN_TAG, mType, spannableStringBuilder)
            TASK_SINGLE_TASK_FINISH -> addSpan(mTag
                    ?: "更多金币", mType, spannableStringBuilder)
        }
        spannable = spannableStringBuilder
    }

    private fun addSpan(tag: String, taskType: Int, spannableStringBuilder: SpannableStringBuilder) {
        // Start of the tag, e.g. text "abc" plus the space gives 4; with an 8-character tag both
        // spans run from 4 to 11, which covers characters 4 through 10.
        val textLength = spannableStringBuilder.length
        spannableStringBuilder.append(tag)
        // The callback reads mSkipLink at click time and sends it only for type 5; other types
        // send taskType.
        spannableStringBuilder.setSpan(TaskGuideClickSpan(taskType) {
            if (taskType == TASK_SINGLE_TASK_FINISH) {
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.PUBLIC_CHAT_TASK_FINISH, mSkipLink))
            } else {
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.PUBLIC_CHAT_TASK_GUIDE, taskType))
            }
        }, textLength, textLength + tag.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(RoundedBackgroundSpan(
                PrimaryColorUtil.getPrimaryColorInt(),
                PrimaryColorUtil.getPrimaryTxtColorInt(), ResolutionUtils.dip2Px(14f),
                taskType), textLength, textLength + tag.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Template updates have no effect on this message.
     */
    override fun updateByTemplate(template: Int) {}

}
