package com.yy.yylite.module.my.ui.holder

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType
import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.yylite.R
import com.yy.yylite.module.multiline.IMultiLinePresenter
import com.yy.yylite.module.my.ui.adapter.SideBarListCallBack
import com.yy.yylite.module.profile.panel.isInviteFriendItem

import satellite.yy.com.Satellite

@HomeContentType(
    listenerClass = ISideBarItem::class,
    layoutResId = R.layout.layout_profile_panel_item_layout,
    gameIds = []
)
/**
 * Holder for a profile panel row; clicks are only handled when the presenter is a
 * SideBarListCallBack.
 */
class SideBarViewHodler(itemView: View, val callback: IMultiLinePresenter) : RecyclerView.ViewHolder(itemView) {

    private val mTitle: TextView = itemView.findViewById(R.id.title)
    private val icon: RecycleImageView = itemView.findViewById(R.id.icon_image)

    private val redDot: ImageView = itemView.findViewById(R.id.item_red_dot)
    private val unRedCountTv: TextView = itemView.findViewById(R.id.item_unread_count)
    private val itemTip: TextView = itemView.findViewById(R.id.item_tip_tv)

    fun onBindViewHolder(itemData: ISideBarItem) {
        mTitle.text = itemData.name
        setIcon(itemData)
        setTip(itemData)
        refreshRedDot(itemData)
        if (callback is SideBarListCallBack) {
            itemView.setOnClickListener(object : View.OnClickListener {
                private var mStart: Long = 0
                override fun onClick(view: View) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // Taps under 250 ms apart are dropped. mStart is updated even on dropped taps,
                    // so steady rapid tapping fires only once.
                    if (System.currentTimeMillis() - mStart < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        callback.onItemClick(itemData)
                    }
                    mStart = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * 设置一些提示语
     */
    private fun setTip(itemData: ISideBarItem) {
        val hasTip = itemData.hasTip()
        if (hasTip) {
            itemTip.visibility = View.VISIBLE
            itemTip.text = itemData.tip
        } else {
            itemTip.visibility = View.GONE
            // Cleared so a recycled holder does not show a stale tip.
            itemTip.text = ""
        }

        // Only the text is replaced, not the visibility, so the invite tip shows only when the
        // item already has a tip of its own.
        if (itemData.isInviteFriendItem) { // 邀请好友
            val callback = this.callback
            if (callback is SideBarListCallBack) {
                val inviteCashTip = callback.inviteCashTip
                // An empty invite tip keeps the item's own tip.
                if (inviteCashTip.isNotEmpty()) {
                    itemTip.text = inviteCashTip
                }
            }
        }

    }

    private fun setIcon(itemData: ISideBarItem) {
        // An iconId of 0 means the URL is loaded instead, with the task drawable as placeholder.
        if (itemData.iconId != 0) {
            try {
                ImageLoader.loadImage(icon, itemData.iconId)
            } catch (e: Exception) {
                KLog.i("SideBarViewHodler") { " load image fail itemData.name = " + itemData.name }
                ImageLoader.loadImage(icon, R.drawable.usercenter_panel_my_task)
            }
        } else {
            ImageLoader.loadImage(icon, itemData.iconUrl, R.drawable.usercenter_panel_my_task)
        }
    }

    /**
     * 显示红点
     */
    @SuppressLint("SetTextI18n")
    private fun refreshRedDot(item: ISideBarItem) {
        if (item.isShowRedDot) {
            redDot.visibility = View.VISIBLE
        } else {
            redDot.visibility = View.INVISIBLE
        }
        // Unlike the nav holder, the count is shown even when a tip is visible. 100 or more shows
        // "99+".
        if (item.numberRedDot == 0) {
            unRedCountTv.visibility = View.INVISIBLE
        } else {
            unRedCountTv.visibility = View.VISIBLE
            if (item.numberRedDot >= 100) {
                unRedCountTv.text = "99+"
            } else {
                unRedCountTv.text = item.numberRedDot.toString()
            }
        }
    }

}
