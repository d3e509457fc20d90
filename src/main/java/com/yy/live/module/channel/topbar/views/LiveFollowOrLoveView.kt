/*
 * A compact label for the room top bar that switches between a follow prompt, a true-love badge,
 * and an anchor follow or followed state. Each switch rewrites the text, background and left
 * drawable, but only some switches set text size and padding, so the look after a switch depends
 * on which switch ran before it.
 */
package com.yy.live.module.channel.topbar.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.lite.plugin.live.R

import kotlin.jvm.JvmOverloads

class LiveFollowOrLoveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {
    init {
        setTextColor(-0x1)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        setPadding(ScreenUtils.getInstance().dip2px(7f), ScreenUtils.getInstance().dip2px(3f), ScreenUtils.getInstance().dip2px(7f), ScreenUtils.getInstance().dip2px(3f))
        compoundDrawablePadding = ScreenUtils.getInstance().dip2px(1f)
        text = "关注"
        gravity = Gravity.CENTER
        switchToFollow()
    }
    private val drawableSize by lazy {
        ScreenUtils.getInstance().dip2px(8f)
    }
    fun switchToFollow(){
        text = "关注"
        // -0x1 is the ARGB value 0xFFFFFFFF, which is opaque white. It is set again here because
        // switchToUnFollowAnchor leaves the text half transparent.
        setTextColor(-0x1)
        val drawableLeft = ResourceUtils.getDrawable(R.drawable.live_ic_live_room_top_follow)
        setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_room_top_follow_bg))
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
    }

    fun switchToLove(){
        // The text is emptied so only the badge icon shows. Text colour, size and padding stay as
        // the previous state set them.
        text = ""
        setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_bg_true_love_group))
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_ic_live_public_chat_zhenai, 0,0,0)
    }

    fun switchToFollowAnchor(){
        text = "关注"
        setTextColor(-0x1)
        // The 13dip size and 12 by 3 dip padding stay in effect afterwards, because switchToFollow
        // does not reset either one.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        setPadding(ScreenUtils.getInstance().dip2px(12f), ScreenUtils.getInstance().dip2px(3f), ScreenUtils.getInstance().dip2px(12f), ScreenUtils.getInstance().dip2px(3f))
        val drawableLeft = ResourceUtils.getDrawable(R.drawable.live_ic_live_room_top_follow)
        setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_ic_live_public_chat_follow_bg))
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
    }

    fun switchToUnFollowAnchor(){
        text = "已关注"
        // Alpha 0x80 is about 50% white. The follow states restore full white.
        setTextColor(Color.parseColor("#80FFFFFF"))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_ic_live_room_top_has_follow))
        // Clears all compound drawables, while the padding from whichever call last set it
        // remains.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
}
