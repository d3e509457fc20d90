/*
 * A tag widget that inflates the nearby live-tag layout and maps a NearByLiveTagType to an icon, a
 * label and colors. The styling depends on whether the card is single-column or two-column. In
 * single-column mode, every type shares one background and gets its own text color. In two-column
 * mode, each type gets its own background and the text color is not touched.
 */
package com.yy.yylite.module.homepage.social

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.yy.yylite.R
import com.yy.yylite.module.homepage.social.common.NearByLiveTagType
import kotlinx.android.synthetic.main.near_by_live_tag_layout.view.*

class LiveTagView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        init(context)
    }

    fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.near_by_live_tag_layout, this, true)
    }

    // Each call overwrites the icon and the label, so a recycled view only needs another call to
    // switch tags.
    fun setTagType(type: NearByLiveTagType, singleColumn: Boolean) {
        // Single-column cards keep one common background, so the type is told apart by the text
        // color set in each branch.
        if (singleColumn) {
            when (type) {
                NearByLiveTagType.FIND_PARTNER -> {
                    near_by_type_icon?.setImageResource(R.drawable.near_by_look_partner_icon)
                    near_by_type_desc?.text = "正在相亲"
                    near_by_type_desc?.setTextColor(Color.parseColor("#ffff58c7"))
                }
                NearByLiveTagType.FIND_FRIEND -> {
                    near_by_type_icon?.setImageResource(R.drawable.near_by_look_friend_icon)
                    near_by_type_desc?.text = "正在交友"
                    near_by_type_desc?.setTextColor(Color.parseColor("#ffff6f53"))
                }
                NearByLiveTagType.ART_SHOW -> {
                    near_by_type_icon?.setImageResource(R.drawable.near_by_art_show_icon)
                    near_by_type_desc?.text = "才艺秀"
                    near_by_type_desc?.setTextColor(Color.parseColor("#3B93FF"))
                }
            }
            // This is set after the when block, so every type in single-column mode ends with the
            // same background.
            near_by_type_lly?.setBackgroundResource(R.drawable.near_by_live_type_single_column_bg)
        } else {
            // Two-column cards show the type through a per-type background drawable instead of a
            // text color.
            when (type) {
                NearByLiveTagType.FIND_PARTNER -> {
                    near_by_type_lly?.setBackgroundResource(R.drawable.near_by_live_type_look_partner_bg)
                    near_by_type_icon?.setImageResource(R.drawable.near_by_look_partner_icon)
                    // No text color is set here, so the label keeps the color from the layout or
                    // from an earlier single-column call on the same view.
                    near_by_type_desc?.text = "正在相亲"
                }
                NearByLiveTagType.FIND_FRIEND -> {
                    near_by_type_lly?.setBackgroundResource(R.drawable.near_by_live_type_look_friend_bg)
                    near_by_type_icon?.setImageResource(R.drawable.near_by_look_friend_icon)
                    near_by_type_desc?.text = "正在交友"
                }
                NearByLiveTagType.ART_SHOW -> {
                    near_by_type_lly?.setBackgroundResource(R.drawable.near_by_live_type_art_show_bg)
                    near_by_type_icon?.setImageResource(R.drawable.near_by_art_show_icon)
                    near_by_type_desc?.text = "才艺秀"
                }
            }
        }
    }

}
