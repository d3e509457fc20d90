/*
 * Binds a home-page list item that has a follow button, and keeps the button's look in step with
 * the item's isSubscribed flag. Each bind lets the parent class bind the item first. It then
 * repaints the button from the flag and installs a fresh click listener that captures this bind's
 * itemInfo. When a logged-in user clicks, the listener sends a statistics event and tells
 * HomePageController's observable which uid was followed or unfollowed. It then flips the flag on
 * the item and repaints. A click while logged out only forwards a follow request for the uid.
 */
package com.yy.yylite.module.homepage.ui.viewholder.item

import android.util.Log
import android.view.View
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYButton
import com.yy.base.utils.PrimaryColorUtil
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.homepage.HomePageController
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo
import satellite.yy.com.Satellite

@Suppress("LiftReturnOrAssignment")
class GuessYouLikeModuleVholder(itemView: View) : LiveCommonModuleVHolder(itemView, "") {

    /**
     * Looked up once in init and reused by every bind; all button updates go through this
     * reference.
     */
    private var subscribeBtn: YYButton? = null

    init {
        subscribeBtn = itemView.findViewById<View>(R.id.living_guess_you_like_subscribe_btn) as YYButton
    }

    override fun bindItemLive(itemInfo: HomeItemInfo?, tagType: Int, fromType: Int, lineDataId: Int) {
        super.bindItemLive(itemInfo, tagType, fromType, lineDataId)
        // Repaints before the listener is set, so the button matches the newly bound item even
        // before any click.
        changeStatus(itemInfo?.isSubscribed)
        subscribeBtn?.setOnClickListener(object : View.OnClickListener {
            // Time of the last click, including ignored ones; it starts at 0, so the first click
            // always passes the 250 ms check.
            private var _mStart_: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // 250ms内的重复点击直接忽略
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else if (LoginUtil.isLogined()) {
                    if (itemInfo?.isSubscribed!!) {
                        clickGuessYouLikeUnSubscribeHiidoReport(itemInfo!!)
                        HomePageController.LivingItemCallbackObservable.onLivingItemUnSubscribeClick(itemInfo?.uid!!)
                        // The flag is written on the item object itself, so a later bind of the
                        // same item repaints from the new value.
                        itemInfo!!.isSubscribed = false
                        changeStatus(itemInfo?.isSubscribed)
                    } else {
                        clickGuessYouLikeSubscribeHiidoReport(itemInfo!!)
                        HomePageController.LivingItemCallbackObservable.onLivingItemSubscribeClick(itemInfo?.uid!!)
                        itemInfo?.isSubscribed = true
                        changeStatus(itemInfo?.isSubscribed)
                    }
                } else {
                    // On the logged-out path there is no statistics report, no flag change and no
                    // repaint; uid falls back to 0 when the item or its uid is missing.
                    HomePageController.LivingItemCallbackObservable.onLivingItemSubscribeClick(itemInfo?.uid ?: 0)
                }
                // Updated even after an ignored click, so steady tapping keeps extending the
                // window: with clicks at 0, 200 and 400 ms only the first passes, since 400 − 200
                // = 200 < 250.
                _mStart_ = System.currentTimeMillis()
            }
        })
    }

    private fun changeStatus(isSubscribed: Boolean?) {
        // true gives the grey followed label with a disabled-style background; false shows the
        // follow label in the primary text color with the selector background.
        when (isSubscribed!!) {
            true -> {
                subscribeBtn?.text = "已关注"
                subscribeBtn?.setTextColor(container.context.resources.getColor(R.color.btn_grey_text_color))
                subscribeBtn?.setBackgroundResource(R.drawable.btn_dis_corner)
            }
            else -> {
                subscribeBtn?.text = "关注"
                subscribeBtn?.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
                subscribeBtn?.setBackgroundResource(R.drawable.bg_preview_btn_selector)
            }
        }
    }

    //猜你喜欢的关注Hiido上报
    private fun clickGuessYouLikeSubscribeHiidoReport(itemInfo: HomeItemInfo) {
        MLog.info("GuessYouLikeModuleVholder", "clickGuessYouLikeSubscribeHiidoReport")
        // Uses the same event id as the unsubscribe report, and only the label differs (0003 here,
        // 0004 there); key1 to key5 carry uid, sid, ssid, module type and position as strings.
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("50003").label("0003")
                        .put("key1", itemInfo.uid.toString())
                        .put("key2", itemInfo.sid.toString())
                        .put("key3", itemInfo.ssid.toString())
                        .put("key4", itemInfo.moduletypeId.toString())
                        .put("key5", itemInfo.pos.toString()))
    }

    //猜你喜欢的取消关注Hiido上报
    private fun clickGuessYouLikeUnSubscribeHiidoReport(itemInfo: HomeItemInfo) {
        MLog.info("GuessYouLikeModuleVholder", "clickGuessYouLikeUnSubscribeHiidoReport")
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("50003").label("0004")
                        .put("key1", itemInfo.uid.toString())
                        .put("key2", itemInfo.sid.toString())
                        .put("key3", itemInfo.ssid.toString())
                        .put("key4", itemInfo.moduletypeId.toString())
                        .put("key5", itemInfo.pos.toString()))
    }

}
