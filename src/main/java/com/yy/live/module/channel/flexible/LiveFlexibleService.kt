/*
 * Turns calls from the host into synchronous messages on the app-wide dispatcher, so live-room
 * handlers can place registered views, show tips and open the gift panel. Each registration
 * overwrites the matching view field, so only the most recent view is kept. Gift-selection
 * listeners sit in a set that onGiftSelected fans out to. Web views and the login popup go through
 * optional plugin services and do nothing when those are absent, while gift details come from
 * GiftInfoModel.
 */
package com.yy.live.module.channel.flexible

import android.content.Context
import android.content.res.Configuration
import android.os.Message
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.channel.GiftModel
import com.yy.appbase.service.ILiveFlexibleService
import com.yy.appbase.service.ILiveFlexibleService.IEntranceView
import com.yy.appbase.service.ILiveFlexibleService.IGiftBannerView
import com.yy.appbase.service.ILiveFlexibleService.IGiftSelectedListener
import com.yy.base.logger.KLog
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.live.PluginServiceManager
import com.yy.live.module.gift.info.GiftInfoModel
import com.yy.live.module.gift.info.bean.BaseGiftInfo
import com.yy.live.module.gift.info.bean.GiftUIModel
import com.yy.live.msg.LiveMsgDef
import java.util.ArrayList

private const val TAG = "LiveFlexibleService"

/**
 * ARouter resolves this implementation by the path.
 */
@Route(path = "/live/LiveFlexibleService")
class LiveFlexibleService : ILiveFlexibleService {

    /**
     * Holds the view from the latest registerBottomLeftEntranceView call, replaced on each call.
     */
    var mEntranceView : View? = null
    /**
     * Holds the view from the latest registerGiftBanner call.
     */
    var mGiftBannerView : View? = null
    /**
     * Holds the last view built by getPureWebView, even after destroyPureWebView has run.
     */
    var mPureWebView : View? = null

    /**
     * Because this is a set, a listener added twice is notified once, and nothing here removes
     * listeners.
     */
    val mGiftSelectedListeners = mutableSetOf<IGiftSelectedListener>()


    override fun init(context: Context?) {
    }

    override fun lazyInit() {
        super.lazyInit()
    }

    /**
     * Delegates with type 1.
     */
    override fun registerBottomLeftEntranceView(registerView: IEntranceView) {
        KLog.i(TAG) { "registerEntranceView:${registerView}"}
        registerBottomLeftEntranceView(registerView, 1)
    }

    /**
     * The send is synchronous, so handlers run before this returns, reading the type from arg1 and
     * the view, possibly null, from obj.
     */
    override fun registerBottomLeftEntranceView(registerView: IEntranceView, type: Int) {
        KLog.i(TAG) { "registerEntranceView:${registerView}\ttype:$type"}
        mEntranceView = registerView.getBottomLeftEntranceView()
        val msg: Message = Message.obtain()
        msg.arg1 = type
        msg.obj = mEntranceView
        msg.what = LiveMsgDef.LIVE_FLEXIBLE_GET_COMPONENT
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSync(msg)
    }

    /**
     * The arrow position goes in arg1 and the tip text in obj.
     */
    override fun showBottomLeftTip(string: String, arrowX: Int) {
        KLog.i(TAG) { "showTip:$string" }
        val msg: Message = Message.obtain()
        msg.arg1 = arrowX
        msg.obj = string
        msg.what = LiveMsgDef.LIVE_FLEXIBLE_SHOW_TIP
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSync(msg)
    }

    /**
     * Returns null when the lite web service is absent, and the result is also stored in
     * mPureWebView.
     */
    override fun getPureWebView(url: String, context: Context): View? {
        val lite = PluginServiceManager.liteWebService
        mPureWebView = lite?.getLiteWebLayout(url, context, AppBaseEnv.getAppBaseEnv() as BaseEnv) as View?
        KLog.i(TAG) { "LiteWebView getPureWebView : url = ${url} view = ${mPureWebView}" }
        return mPureWebView
    }

    override fun destroyPureWebView(view: View) {
        KLog.i(TAG) { "LiteWebView destoryPureWebView : $view" }
        // Does nothing if the lite web service is absent.
        PluginServiceManager.liteWebService?.liteWebLayoutDestroy(view)
    }

    override fun registerGiftBanner(registerView: IGiftBannerView) {
        mGiftBannerView = registerView.getGiftBannerView()
        KLog.i(TAG) { "update registerGiftBanner" }
        // Sends the banner view as the message object, even when it is null.
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSyncWithObject(
            LiveMsgDef.LIVE_FLEXIBLE_GET_GIFT_WHEEL_BANNER_VIEW, mGiftBannerView
        )
    }

    override fun registerGiftSelectedListener(listener: IGiftSelectedListener) {
        KLog.i(TAG) { "registerGiftSelectedListener" }
        mGiftSelectedListeners.add(listener)
    }


    /**
     * This is not an interface override; each registered listener receives the same arguments in
     * set order.
     */
    fun onGiftSelected(range: ArrayList<String>, name: String, num: Int) {
        mGiftSelectedListeners.forEach {
            it.onGiftSelected(range, name, num)
        }
    }


    override fun getGiftInfo(typeId: Int): GiftModel? {
        // A typeId of zero or below, or one with no gift info, yields null without building a
        // model.
        if (typeId > 0) {
            val info: BaseGiftInfo? = GiftInfoModel.INSTANCE.getGiftInfoWithId(typeId)
            info?.let {
                return GiftModel(it.name, it.description, it.iconPath, it.isFreeGift)
            }
        }
        return null
    }

    override fun jumpGiftPannel(typeId: Int, tabIndex: Int, num: Int) {
        val msg: Message = Message.obtain()
        // Landscape sends type 3 and anything else sends 2, for example portrait gives 2.
        val type = if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            3
        } else {
            2
        }
        msg.obj = GiftUIModel(typeId, tabIndex, num)
        msg.arg1 = type
        msg.what = LiveMsgDef.LIVE_ROOM_SHOW_GIFT_PANEL
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSync(msg)
    }

    /**
     * Passes the tip text to the revenue-message handler.
     */
    override fun showRevennuTip(tip: String){
        val msg: Message = Message.obtain()
        msg.obj = tip
        msg.what = LiveMsgDef.LIVE_GIFT_REVENUE_MSG
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSync(msg)
    }

    override fun notifyLoginPopupDialogShow() {
        // A no-op when the login service is absent.
        PluginServiceManager.loginService?.showLoginPopupDialog()
    }

}
