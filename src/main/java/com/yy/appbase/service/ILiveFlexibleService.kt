/*
 * Declares a contract through which other modules plug views into a live room's bottom-left
 * entrance and gift banner slots, open the gift panel, show tips and the login popup, and obtain a
 * bare web view. Callers register providers or listeners, and each registered provider hands back
 * its view through a getter that may return null, so a null view must be tolerated.
 */
package com.yy.appbase.service

import android.content.Context
import android.view.View
import com.yy.appbase.channel.GiftModel

/**
 * 灵活多变的需求。统一加在这里
 */
interface ILiveFlexibleService : IService {

    interface IEntranceView {
        fun getBottomLeftEntranceView(): View?
    }

    interface IGiftBannerView {
        fun getGiftBannerView(): View?
    }

    fun registerBottomLeftEntranceView(registerView: IEntranceView)

    fun registerGiftBanner(registerView: IGiftBannerView)

    fun registerBottomLeftEntranceView(registerView: IEntranceView, type: Int)

    fun notifyLoginPopupDialogShow()

    fun showBottomLeftTip(info : String, orientation : Int)

    fun jumpGiftPannel(giftUrl: Int, gifttabId: Int, giftTabPos: Int)

    fun getGiftInfo(giftUrl: Int): GiftModel?;

    fun registerGiftSelectedListener(listener: IGiftSelectedListener)

    fun showRevennuTip(tips: String)

    fun getPureWebView(url: String, ctx: Context): View?

    fun destroyPureWebView(webView: View)

    interface IGiftSelectedListener {
        fun onGiftSelected(uids: java.util.ArrayList<String>, anchorName: String, giftId: Int)
    }
}
