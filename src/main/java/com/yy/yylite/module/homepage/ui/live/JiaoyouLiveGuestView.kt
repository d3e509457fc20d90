/*
 * Shows a circular avatar with a small sex badge pinned to its bottom-right corner. Both image
 * views are built lazily. setInfo first rebuilds the layout with them, then loads the avatar URL
 * and the badge drawable through Glide.
 */
package com.yy.yylite.module.homepage.ui.live

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.yy.base.image.CircleImageView
import com.yy.base.utils.ScreenUtils
import com.yy.yylite.R

/**
 * 交友麦位顶部头像
 */
class JiaoyouLiveGuestView : RelativeLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val imageViewAvatar: CircleImageView by lazy {
        CircleImageView(context).also {
            // A generated id lets the badge's layout rules align to this view.
            it.id = View.generateViewId()
            it.borderColor = Color.parseColor("#FFFFFF")
            it.borderWidth = ScreenUtils.getInstance().dip2px(1)
            it.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private val imageViewSex: CircleImageView by lazy {
        CircleImageView(context).also {
            val size = it.resources.getDimensionPixelSize(R.dimen.jiaoyou_live_guest_view_sex_size)
            // Reading imageViewAvatar.id here forces the avatar to be created first, so its
            // generated id is set before the rules use it.
            it.layoutParams = RelativeLayout.LayoutParams(size, size).also { params ->
                params.addRule(RelativeLayout.ALIGN_BOTTOM, imageViewAvatar.id)
                params.addRule(RelativeLayout.ALIGN_RIGHT, imageViewAvatar.id)
            }
        }
    }

    fun setInfo(avatar: String, sex: Int) {
        addInfoViews()
        Glide.with(context).load(avatar).into(imageViewAvatar)
        // Only 1 picks the boy icon; every other value, including 0, shows the girl icon.
        val sexRes = if (sex == 1) {
            R.drawable.ic_jiaoyou_live_guest_boy
        } else {
            R.drawable.ic_jiaoyou_live_guest_girl
        }
        Glide.with(context).load(sexRes).into(imageViewSex)
    }

    private fun addInfoViews() {
        // Clearing first lets setInfo run repeatedly without adding the same child twice, which
        // addView would reject because the child already has a parent.
        removeAllViews()
        val avatarLP = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(imageViewAvatar, avatarLP)
        addView(imageViewSex)
    }

}
