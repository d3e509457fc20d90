/*
 * Builds the sidebar's bottom section, which holds the feedback entry inflated from layout. The
 * entry's icon and title are set once in init. Its click handler tracks each tap, drops rapid
 * repeats and forwards the rest to a listener. setCustomServiceClickedListener stores that
 * listener and can replace it at any time.
 */
package com.yy.yylite.module.profile.panel

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.yylite.R
import kotlinx.android.synthetic.main.layout_profile_panel_bottom.view.*
import satellite.yy.com.Satellite

/**
 * <p> 侧边栏底部模块
 */
class ProfilePanelBottom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : YYLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until set, so taps before then are tracked but do nothing else.
     */
    private var mCustomServiceOnClickedListener: View.OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_panel_bottom, this, true)

        mCustomService.findViewById<RecycleImageView>(R.id.icon_image).apply {

            ImageLoader.loadImage(this, R.drawable.usercenter_panel_feedback)
        }
        mCustomService.findViewById<YYTextView>(R.id.title).apply {
            text = context.resources.getString(R.string.str_feedback)
        }

        mCustomService.setOnClickListener(object : View.OnClickListener {
            // Starts at 0, so the first tap always passes the 250 ms check.
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // 250ms 内的重复点击不处理
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mCustomServiceOnClickedListener?.onClick(view)
                }
                // This is updated on dropped taps too, so the window slides: with taps 200 ms
                // apart, only the first is forwarded, because each later tap comes under 250 ms
                // after the one before.
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    fun setCustomServiceClickedListener(listener: View.OnClickListener){
        mCustomServiceOnClickedListener = listener
    }
}
