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
import com.yy.lite.bizapiwrapper.appbase.util.useDINFont
import com.yy.yylite.R
import com.yy.yylite.module.multiline.IMultiLinePresenter
import com.yy.yylite.module.my.ui.adapter.HolderCallBack
import com.yy.yylite.module.my.ui.adapter.SideBarListCallBack
import com.yy.yylite.module.profile.panel.isCashTicketItem

import satellite.yy.com.Satellite

@HomeContentType(
    listenerClass = ISideBarItem::class,
    layoutResId = R.layout.item_side_bar_nav,
    gameIds = []
)
/**
 * Holder for a side bar row built from item_side_bar_nav; the click handler and tip flags are only
 * wired when the presenter is a SideBarListCallBack.
 */
class SideBarNavViewHodler(itemView: View, val callback: IMultiLinePresenter) : RecyclerView.ViewHolder(itemView) {

        private val mTitle: TextView = itemView.findViewById(R.id.title)
        private val icon: RecycleImageView = itemView.findViewById(R.id.icon_image)

        private val redDot: ImageView = itemView.findViewById(R.id.item_red_dot)
        private val unRedCountTv: TextView = itemView.findViewById(R.id.item_unread_count)
        private val itemTip: TextView = itemView.findViewById(R.id.item_tip_tv)
        private var hideTip = false
        private val holderCallBack = object : HolderCallBack {
            override fun hideTip(hide: Boolean) {
                if (hideTip != hide) hideTip = hide
            }
        }

        fun onBindViewHolder(itemData: ISideBarItem) {
            mTitle.text = itemData.name
            setIcon(itemData)
            setTip(itemData)
            refreshRedDot(itemData)
            if (callback is SideBarListCallBack) {
                // A new listener is set on every bind, so the double-tap window restarts for each
                // bound item.
                itemView.setOnClickListener(object : View.OnClickListener {
                    private var mStart: Long = 0
                    override fun onClick(view: View) {
                        Satellite.trackView(view, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        // Taps under 250 ms apart are dropped. mStart is updated even on dropped
                        // taps, so taps at 0, 200 and 400 ms fire only once.
                        if (System.currentTimeMillis() - mStart < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            callback.onItemClick(itemData)
                        }
                        mStart = System.currentTimeMillis()
                    }
                })
                // Runs on every bind, so the same holderCallBack is passed again each time this
                // holder is reused.
                callback.regsitHolder(holderCallBack)
            }
            unRedCountTv.useDINFont()
        }

        private val forceHideTip: Boolean
            get() {
                if (callback is SideBarListCallBack) {
                    return callback.forceHideTip
                }
                return false
            }

        private val showCashTicketTip: Boolean
            get() {
                return if (callback is SideBarListCallBack) {
                    callback.showCashTicketTip
                } else {
                    false
                }
            }

        /**
         * 设置一些提示语
         */
        private fun setTip(itemData: ISideBarItem) {
            // forceHideTip hides the item's own tip as well as the cash ticket tip below.
            if (itemData.hasTip() && !forceHideTip) {
                itemTip.visibility = View.VISIBLE
                itemTip.text = itemData.tip
            } else {
                itemTip.visibility = View.GONE
                // Text is cleared so a recycled holder never keeps a previous item's tip.
                itemTip.text = ""
            }
            // Runs after the general tip, so for the cash ticket item this result always replaces
            // the item's own tip.
            if (itemData.isCashTicketItem) {
                if (showCashTicketTip && !forceHideTip) {
                    itemTip.visibility = View.VISIBLE
                    itemTip.text = "1元快速提现"
                } else {
                    itemTip.visibility = View.GONE
                    itemTip.text = ""
                }
            }
        }

        private fun setIcon(itemData: ISideBarItem) {
            // An iconId of 0 means there is no local resource, so the URL is loaded with the
            // wallet drawable as placeholder.
            if (itemData.iconId != 0) {
                try {
                    ImageLoader.loadImage(icon, itemData.iconId)
                } catch (e: Exception) {
                    KLog.i("SideBarViewHodler") { " load image fail itemData.name = " + itemData.name }
                    ImageLoader.loadImage(icon, R.drawable.usercenter_panel_my_wallet)
                }

            } else {
                ImageLoader.loadImage(icon, itemData.iconUrl, R.drawable.usercenter_panel_my_wallet)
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
                // INVISIBLE keeps the badge's layout space, unlike the tip, which uses GONE.
                redDot.visibility = View.INVISIBLE
            }
            // The count is hidden whenever the item has its own tip, even when numberRedDot is
            // nonzero. The cash ticket tip does not count here.
            if (item.numberRedDot == 0 || item.hasTip()) {
                unRedCountTv.visibility = View.INVISIBLE
            } else {
                unRedCountTv.visibility = View.VISIBLE
                // Caps the badge text, so 99 shows "99" and 100 or more shows "99+".
                if (item.numberRedDot >= 100) {
                    unRedCountTv.text = "99+"
                } else {
                    unRedCountTv.text = item.numberRedDot.toString()
                }
            }
        }
    }
