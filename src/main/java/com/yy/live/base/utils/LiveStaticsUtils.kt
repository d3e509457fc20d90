/*
 * Builds analytics events and sends them through HiidoStatis. Each report method obtains a
 * HiidoEvent, sets an event id and a label, attaches string fields under keys such as "key1", and
 * passes the event to reportEvent. The only mutable state is liveModule. setLiveModule sets it,
 * onLeaveChannel resets it, and many reports send its ordinal, so the mode must be set before
 * those reports are made. The channel template field comes from one of two places: getTemplate
 * reads the current PublicChatStyle show model, while transformTemplate maps a display template
 * number that the caller passes in. The first-recharge reports share firstRechargeReport, which
 * reads the current mic and channel ids from the MicModel and ChannelModel singletons when it is
 * called.
 */
package com.yy.live.base.utils

import android.view.View
import com.yy.live.base.widget.tabView.TwoTabView
import com.yy.live.module.chat.model.PublicChatStyle
import com.yy.live.module.chat.view.PublicChatComponent
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.program.view.AnchorTabComponent
import com.yy.live.module.recommend.view.RecommendComponent
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import java.net.URLEncoder

/**
 * As a Kotlin object this is a single instance, so liveModule is shared by every caller in the
 * process.
 */
object LiveStaticsUtils {

    /**
     * 直播房间的模块类型，上报时使用其序号
     */
    enum class LiveModule(value: Int) {
        NORMAL(0),                 //普通直播
        MultiConnection(1),        //多人连麦直播
        PK(2)                      //pk直播
    }

    /**
     * Stays at its last set value across calls until onLeaveChannel runs, and every report that
     * puts liveModule.ordinal sends that value.
     */
    private var liveModule = LiveModule.NORMAL

    /**
     * Resetting here stops a later channel from reporting the previous room's mode, for example a
     * PK room's "2".
     */
    fun onLeaveChannel() {
        liveModule = LiveModule.NORMAL
    }

    /**
     * Later reports that include the mode send the ordinal of the value set here, not the
     * constructor value.
     */
    fun setLiveModule(liveModule: LiveModule) {
        this.liveModule = liveModule
    }

    /**
     * 宝石榜真爱标入口
     */
    fun reportTrueLoveEntranceClicked(channelDisplayTemplate: Int, sid: Long, ssid: Long, anchorId: Long) {
        // Uses the template number the caller passes, through transformTemplate, rather than the
        // current chat style that getTemplate reads.
        val template = transformTemplate(channelDisplayTemplate)
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51701").label("0006")
                .put("key1", template)
                .put("key2", sid.toString())
                .put("key3", anchorId.toString())
                .put("key4", ssid.toString()))
    }

    /**
     * 冠名食物标的宝石榜真爱标入口
     */
    fun reportTabTrueLoveEntranceClicked(sid: Long, ssid: Long, anchorId: Long) {
        // key1 is the constant "1" here, not a computed template, while key2 to key4 follow the
        // same layout as the label 0006 report.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51701").label("0007")
                .put("key1", "1")
                .put("key2", sid.toString())
                .put("key3", anchorId.toString())
                .put("key4", ssid.toString()))
    }

    /**
     * 复制文字发送
     */
    fun  onSendCopyTextDirect(anchorId: Long, msg: String?) {
        // key4 holds the message URL-encoded with the single-argument encode, so a space becomes
        // "+" and non-ASCII characters become %XX escapes.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0034")
                .put("key1", getTemplate())
                .put("key2", liveModule.ordinal.toString())
                .put("key3", anchorId.toString())
                .put("key4", URLEncoder.encode(msg)))
    }

    /**
     * 普通文字发送
     */
    fun  onSendNormalText(anchorId: Long, msg: String?) {
        // Same fields as the copied-text report; only label 0035 tells a normally typed message
        // apart from label 0034.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0035")
                .put("key1", getTemplate())
                .put("key2", liveModule.ordinal.toString())
                .put("key3", anchorId.toString())
                .put("key4", URLEncoder.encode(msg)))
    }

    /**
     * 主播标的聊天入口
     */
    fun  onAnchorTabChatEntranceClicked(anchorId: Long) {
        // key1 is fixed at "1" instead of a template, and there is no key4.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0042")
                .put("key1", "1")
                .put("key2", liveModule.ordinal.toString())
                .put("key3", anchorId.toString()))
    }

    /**
     * 点击主播头像右下角eye状标
     */
    fun onAnchorIconClicked(anchorId: Long, channelDisplayTemplate: Int) {
        // key1 is mapped from the passed display template, so 1 is sent as "3" and 3 is sent as
        // "2".
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0002")
                .put("key1", transformTemplate(channelDisplayTemplate))
                .put("key2", liveModule.ordinal.toString())
                .put("key3", anchorId.toString()))
    }

    /**
     * 公屏聊天入口
     */
    fun  onPublicChatEntranceClicked(anchorId: Long, channelDisplayTemplate: Int, sid: Long, ssid: Long) {
        // The keys are in a different order from the other 51001 reports: sid is key2, ssid is
        // key3, anchorId is key4 and the mode ordinal is key5.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0012")
                .put("key1", transformTemplate(channelDisplayTemplate))
                .put("key2", sid.toString())
                .put("key3", ssid.toString())
                .put("key4", anchorId.toString())
                .put("key5", liveModule.ordinal.toString()))
    }

    /**
     * 点击浮窗上的订阅
     */
    fun onUserInfoCardSubscribeClicked(anchorId: Long, sid: Long, ssid: Long) {
        // The 51004 card reports with labels 0002, 0004, 0005 and 0006 share one layout: anchorId,
        // sid, ssid, the getTemplate value and the mode ordinal.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51004").label("0002")
                .put("key1", anchorId.toString())
                .put("key2", sid.toString())
                .put("key3", ssid.toString())
                .put("key4", getTemplate())
                .put("key5", liveModule.ordinal.toString()))
    }

    /**
     * 点击浮窗上的进入主播IM按钮
     */
    fun onUserInfoCardImEntranceClicked(anchorId: Long, sid: Long, ssid: Long) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51004").label("0006")
                .put("key1", anchorId.toString())
                .put("key2", sid.toString())
                .put("key3", ssid.toString())
                .put("key4", getTemplate())
                .put("key5", liveModule.ordinal.toString()))
    }

    /**
     * 浮窗索引值
     */
    fun onUserInfoCardIndexClick() {
        // Sends only the template, without any anchor or channel ids.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51004").label("0003")
                .put("key1", getTemplate()))
    }

    /**
     * 浮窗展现
     */
    fun onUserInfoCardShow(anchorId: Long, sid: Long, ssid: Long) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51004").label("0004")
                .put("key1", anchorId.toString())
                .put("key2", sid.toString())
                .put("key3", ssid.toString())
                .put("key4", getTemplate())
                .put("key5", liveModule.ordinal.toString()))
    }

    /**
     * 取消订阅
     */
    fun onUserInfoCardUnSubscribeClicked(anchorId: Long, sid: Long, ssid: Long) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51004").label("0005")
                .put("key1", anchorId.toString())
                .put("key2", sid.toString())
                .put("key3", ssid.toString())
                .put("key4", getTemplate())
                .put("key5", liveModule.ordinal.toString()))
    }

    /**
     * 主播往期看点击订阅按钮
     */
    fun onOtherAnchorSubscribeClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51004").label("0007")
                .put("key1", getTemplate()))
    }

    /**
     * 主播往期看点击关闭按钮
     */
    fun onUserInfoCardClose() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51004").label("0008")
                .put("key1", getTemplate()))
    }

    /**
     * 订阅按钮被点击
     */
    fun onSubscribeBtnClicked(anchorId: Long, sid: Long, ssid: Long, position: String) {
        // position is passed through unchanged as key6, after the same five fields as the chat
        // entrance report.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0003")
                .put("key1", getTemplate())
                .put("key2", sid.toString())
                .put("key3", ssid.toString())
                .put("key4", anchorId.toString())
                .put("key5", liveModule.ordinal.toString())
                .put("key6", position))
    }

    /**
     * 礼物版式横屏礼物框底部的充值
     */
    fun onGiftPanelRechargeClicked(anchorId: Long, channelDisplayTemplate: Int) {
        // The 51702 gift panel reports send only the mapped template and anchorId; the mode is not
        // included.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51702").label("0001")
                .put("key1", transformTemplate(channelDisplayTemplate))
                .put("key2", anchorId.toString()))
    }

    /**
     * 礼物版式横屏礼物送出
     */
    fun onGiftPanelSendClicked(anchorId: Long, channelDisplayTemplate: Int) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51702").label("0002")
                .put("key1", transformTemplate(channelDisplayTemplate))
                .put("key2", anchorId.toString()))
    }

    /**
     * 礼物版式横屏充值成功
     */
    fun onLiveRechargeSucess(anchorId: Long, channelDisplayTemplate: Int) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51702").label("0010")
                .put("key1", transformTemplate(channelDisplayTemplate))
                .put("key2", anchorId.toString()))
    }

    /**
     * 充值榜点击
     */
    fun onClickedRichTopTab() {
        // key1 is the constant "1" for this report and for the noble tab report below it.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0008")
                .put("key1", "1"))
    }

    /**
     * 贵族盒子点击
     */
    fun onClickedNobleTab() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0009")
                .put("key1", "1"))
    }

    /**
     * callback on tab item clicked
     *
     * @param selectedPos selected position
     * @param view        view in tab root
     */
    fun onChannelTabClicked(selectedPos: Int, view: View) {

         // The label is chosen by the runtime type of view. A view that matches none of the three
         // types sends nothing, and selectedPos does not affect the result.
         if (view is PublicChatComponent) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0007")
                    .put("key1", "1"))
        } else if (view is AnchorTabComponent) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0019")
                    .put("key1", "1"))
        } else if (view is RecommendComponent) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0010")
                    .put("key1", "1"))
        }
    }

    /**
     * callback on tab item selected
     *
     * @param selectedPos selected position
     * @param view        view in tab root
     */
    fun onChannelTabSelected(selectedPos: Int, view: View) {

        // Sends only when view is a TwoTabView and the position is not 1. For example, selecting
        // position 0 sends the current top mic id as key1, while selecting 1 sends nothing.
        if (view is TwoTabView && selectedPos != 1) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51030").label("0006")
                    .put("key1", MicModel.instance.getCurrentTopMicId().toString()))
        }
    }


    /**
     * 频道模板类型 1：正常  2：入门  3：精简(包括所有的logo皮肤) 4：复古(buff不是复古)
     */
    fun getTemplate(): String {

        // "1" is returned for every show model not matched below.
        var channelTemplate = "1"

        // Maps show model 3 to "2" and 5 to "3". Model 4 and any other value leave "1", so only
        // "1", "2" or "3" can be returned.
        when (PublicChatStyle.instance.getShowModel()) {
            3 -> channelTemplate = "2"
            5 -> channelTemplate = "3"
            // This empty branch keeps the default "1", the same result as an unlisted show model.
            4 -> {
            }
        }
        return channelTemplate
    }

    /**
     * 频道页运营活动删除按钮被点击
     */
    fun onAdvertiseActDeleteClick(advertiseId: Int, showTime: String) {
        // Every 55601 advertising report sends the ad id as text and showTime as passed; only the
        // label differs.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0010")
                .put("key1", advertiseId.toString())
                .put("key2", showTime))
    }

    /**
     * 频道页运营活动被点击
     */
    fun onAdvertiseActClick(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0008")
                .put("key1", advertiseId.toString())
                .put("key2", showTime))
    }

    /**
     * 运营活动显示在频道页
     */
    fun onAdvertiseActExpose(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0007")
                .put("key1", advertiseId.toString())
                .put("key2", showTime))
    }

    /**
     * 频道页前贴片 跳过按钮展示
     */
    fun onFrontAdvertiseSkipBtnExpose(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0005")
                .put("key1", advertiseId.toString())
                .put("key2", showTime))
    }

    /**
     * 频道页前贴片 跳过按钮点击
     */
    fun onFrontAdvertiseSkipClick(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0006")
                .put("key1", advertiseId.toString())
                .put("key2", showTime))
    }

    /**
     * 频道页前贴片详情展示
     */
    fun onFrontAdvertiseDetailExpose(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0004")
                .put("key1", advertiseId.toString())
                .put("key2", showTime))
    }

    /**
     * 显示频道页前端贴片
     */
    fun onFrontAdvertiseExpose(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0003")
                .put("key1", advertiseId.toString())
                .put("key2", showTime))
    }

    /**
     * 运营活动关闭按钮被展现
     */
    fun onAdvertiseActCloseExpose(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0009")
                .put("key1", advertiseId.toString())
                .put("key2", showTime))
    }

    /**
     * 底部运营按钮被展示
     */
    fun onShowLiveBottomBarActivityBtn(showRedDot : Boolean) {
        // The red-dot flag is sent as "1" or "0".
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51031").label("0001")
                .put("key1", (if(showRedDot) 1 else 0).toString()))
    }

    /**
     * 底部运营按钮被点击
     */
    fun onClickedLiveBottomBarActivityBtn(showRedDot : Boolean) {
        // Has the same field as the exposure report above; label 0002 marks a click instead of a
        // show.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51031").label("0002")
                .put("key1", (if(showRedDot) 1 else 0).toString()))
    }
    //========================================首充逻辑上报==========================================

    /**
     * 直播间首充浮层曝光
     */
    fun onFirstRechargeExposure() = firstRechargeReport("51701", "0011")
    /**
     * 直播间首充浮层点击
     */
    fun onFirstRechargeClicked() = firstRechargeReport("51701", "0013")
    /**
     * 进入房间时活动首充按钮展示
     */
    fun onActFirstRechargeExposure() = firstRechargeReport("51701", "0008")
    /**
     * 进入房间活动首充展现失败
     */
    fun onActFirstRechargeShowFail() = firstRechargeReport("51701", "0010")

    /**
     * Uses the shared first-recharge layout under label 0009.
     */
    fun onActFirstRechargeClicked() = firstRechargeReport("51701", "0009")

    /**
     * Reads the top mic id and the channel ids at call time, so the reported values are whatever
     * channel and mic are current when it runs.
     */
    private fun firstRechargeReport(eventId : String, labelId : String) {
        // key1 uses getTemplate, the current chat style, rather than a template number from the
        // caller.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(eventId).label(labelId)
                .put("key1", getTemplate())
                .put("key3", MicModel.instance.getCurrentTopMicId().toString())
                .put("key2", ChannelModel.instance.currentChannelInfo.topSid.toString())
                .put("key4", ChannelModel.instance.currentChannelInfo.subSid.toString()))
    }

    //========================================UTIL_METHOD==========================================
    private fun transformTemplate(channelDisplayTemplate: Int): String {
        // Any display template other than 1 or 3 ends up as "1".
        var template = "1"

        // Maps 1 to "3", 2 to "1" and 3 to "2". This is a different numbering from the show models
        // that getTemplate reads, so the same number can give different results in the two
        // methods.
        when (channelDisplayTemplate) {
            1 -> template = "3"
            2 -> {
            }
            3 -> template = "2"
        }
        return template
    }



}
