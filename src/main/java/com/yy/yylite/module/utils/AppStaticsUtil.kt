/*
 * Reports app analytics events through HiidoStatis. Every method except reportAdEvent builds one
 * fresh event with HiidoEvent.obtain(), sets an event id and a four-digit label, adds up to four
 * string keys, and passes the chain to reportEvent. Methods that share an event id differ only in
 * their label. For example, the mine-page methods use id 50205 with labels 0001–0006, 0008 and
 * 0009. reportAdEvent instead sends a JSON string through HiidoStatisV2. The object keeps no
 * state, so its methods can be called in any order.
 */
package com.yy.yylite.module.utils

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.commonbase.hiido.judge.HiidoStatisV2
import org.json.JSONException
import org.json.JSONObject

object AppStaticsUtil {

    const val PROFILE_PAGE_SHOW = "101"

    const val PROFILE_EXPAND_SHOW = "102"

    const val PROFILE_EXPAND_CLICK = "103"

    const val PROFILE_PAGE_FOCUS_CLICK = "104"

    const val PROFILE_PAGE_CANCEL_FOCUS = "105"

    const val PROFILE_FLOAT_FOCUS_CLICK = "106"

    const val PROFILE_FLOAT_CANCEL_FOCUS = "107"

    const val PROFILE_MORE_CLICK = "108"

    const val PROFILE_LIVING_SHOW = "109"

    const val PROFILE_LIVING_CLICK = "110"

    /**
     * 主播资料卡片显示
     */
    fun onAnchorProfileWindowShow(anchorUid: Long) {
        // The uid is sent as its decimal string, so 10086L becomes "10086".
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("50901")
                .label("0008")
                .put("key1", anchorUid.toString())
        )
    }

    /**
     * 主播资料卡片私信按钮点击
     */
    fun onAnchorProfileWindowChatClicked(anchorUid: Long) {
        // This uses the same id 50901 as the show event, so only the label tells show (0008) apart
        // from chat click (0009).
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("50901")
                .label("0009")
                .put("key1", anchorUid.toString())
        )
    }


    /**
     * This two-argument form always sends key3 as "1". It has no position, so key4 is never sent.
     */
    fun onAdvertiseAutoListExpose(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("55601").label("0001")
                .put("key1", advertiseId.toString()).put("key2", showTime)
                .put("key3", "1")// 1: 是列表自动滚动； 2: 是列表主动滚动
        )
    }

    /**
     * With the default adSource, key3 reads "2", unlike the fixed "1" of the overload above. The
     * position goes into key4, so position 3 becomes "3".
     */
    fun onAdvertiseAutoListExpose(
        advertiseId: Int,
        position: Int,
        showTime: String,
        adSource :String = "2"
    ) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("55601").label("0001")
                .put("key1", advertiseId.toString()).put("key2", showTime)
                .put("key3", adSource)
                .put("key4", position.toString())
        )
    }

    /**
     * The click form without a position sends only key1 and key2, leaving out key3 and key4.
     */
    fun onAdvertiseItemClick(advertiseId: Int, showTime: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("55601").label("0002")
                .put("key1", advertiseId.toString()).put("key2", showTime)
        )
    }

    /**
     * It matches the positioned exposure overload but uses label 0002, with the same default
     * adSource "2".
     */
    fun onAdvertiseItemClick(advertiseId: Int, position: Int, showTime: String,
                             adSource :String = "2") {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("55601").label("0002")
                .put("key1", advertiseId.toString()).put("key2", showTime)
                .put("key3",adSource).put("key4",position.toString())
        )
    }


    @Throws(JSONException::class)
    fun reportAdEvent(eventId :String, funcId :String,adSource :String = "2") {
        // The payload is a JSON object with two fields, function_id and ad_source, sent as its
        // string form.
        val moreinfo = JSONObject()
        moreinfo.put("function_id", funcId)
        moreinfo.put("ad_source", adSource)
        // The event id goes to HiidoStatisV2 separately from the content string, not through a
        // HiidoEvent chain.
        HiidoStatisV2.reportContent(eventId, moreinfo.toString())
    }


    /**
     * The panel-show event (label 0003) is sent on every call. Label 0001 follows as a second
     * event only when haveExtItem is true, so one call sends one or two events.
     */
    fun onShowProfilePanel(haveExtItem: Boolean) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("55102").label("0003")
        )
        if(haveExtItem) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("55102").label("0001")
            )
        }
    }

    /**
     * 上报事件：我页面曝光
     */
    fun onMinePageExposureClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50205").label("0001"))
    }

    /**
     * 上报事件：未登录状态去登录按钮点击
     */
    fun onMineUnLoginGoLoginClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50205").label("0002"))
    }

    /**
     * 上报事件：banner位点击
     */
    fun onMineBannerClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50205").label("0006"))
    }

    /**
     * 上报事件：钱包余额位点击
     */
    fun onCashChangeClicked() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50205").label("0003"))
    }

    /**
     * 上报事件：积分商城点击
     */
    fun onPointsMallClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50205").label("0004"))
    }

    /**
     * 上报事件：游戏广场点击
     */
    fun onGameSquareClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50205").label("0005"))
    }

    /**
     * 上报事件：好友邀请模块点击
     */
    fun onInviteFriendsClick() {
        // Unlike its mine-page neighbours on 50205, this uses id 55102, the same id as the profile
        // panel events.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55102").label("0002"))
    }

    /**
     * 上报事件：单个游戏模块点击
     */
    fun onGameListClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50205").label("0008"))
    }

    /**
     * 上报事件：游戏模块 <更多> 点击
     */
    fun onGameMoreClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50205").label("0009"))
    }

    /**
     * 上报事件：新手查看入口icon显示
     *
     * @param isLogin 是否登录
     */
    fun onShowNewGuideIcon(isLogin: Boolean) {
        // The login state goes into key1 as "true" or "false". The four new-guide methods differ
        // only in labels 0001–0004.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193202").label("0001").put("key1", isLogin.toString()))
    }

    /**
     * 上报事件：新手查看入口icon点击
     *
     * @param isLogin 是否登录
     */
    fun onNewGuideIconClick(isLogin: Boolean) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193202").label("0002").put("key1", isLogin.toString()))
    }

    /**
     * 上报事件：新手查看入口icon关闭
     *
     * @param isLogin 是否登录
     */
    fun onNewGuideIconClose(isLogin: Boolean) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193202").label("0003").put("key1", isLogin.toString()))
    }


    /**
     * 上报事件：判断是否是新手状态
     *
     * @param isLogin 是否登录
     */
    fun onIsNewGuideStatus(isLogin: Boolean) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193202").label("0004").put("key1", isLogin.toString()))
    }

    /**
     * 上报事件：二次分享点击
     */
    fun onSecondShareClick(pageId: String) {
        // The page id goes into key1 as given. Under id 193204, labels 0001 and 0002 mark click
        // and exposure, and 0003–0008 mark each share channel.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193204").label("0001").put("key1", pageId))
    }

    /**
     * 上报事件：二次分享曝光
     */
    fun onSecondShareExpouse(pageId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193204").label("0002").put("key1", pageId))
    }

    /**
     * 上报事件：二次分享-微信好友分享
     */
    fun onSecondShareWechatSuccess(pageId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193204").label("0003").put("key1", pageId))
    }

    /**
     * 上报事件：二次分享-微信朋友圈分享
     */
    fun onSecondShareWechatMomentsSuccess(pageId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193204").label("0004").put("key1", pageId))
    }

    /**
     * 上报事件：二次分享-qq分享
     */
    fun onSecondShareQQSuccess(pageId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193204").label("0005").put("key1", pageId))
    }

    /**
     * 上报事件：二次分享-qzone分享
     */
    fun onSecondShareQZoneSuccess(pageId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193204").label("0006").put("key1", pageId))
    }

    /**
     * 上报事件：二次分享-微博分享
     */
    fun onSecondShareWeiboSuccess(pageId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193204").label("0007").put("key1", pageId))
    }

    /**
     * 上报事件：二次分享-复制
     */
    fun onSecondShareCopySucess(pageId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193204").label("0008").put("key1", pageId))
    }

    /**
     * 上报事件：政策弹框曝光
     */
    fun onPolicyDialogShow(value: String) {
        // The value is passed into key1 unchanged. Labels 0001–0003 cover the first policy dialog
        // and 0004–0006 the second.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193205").label("0001").put("key1", value))
    }

    /**
     * 上报事件：政策弹框确定按钮点击
     */
    fun onPolicyDialogConfirm(value: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193205").label("0002").put("key1", value))
    }

    /**
     * 上报事件：政策弹框关闭按钮点击
     */
    fun onPolicyDialogClose(value: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193205").label("0003").put("key1", value))
    }

    /**
     * 上报事件：政策二次弹框曝光
     */
    fun onPolicySecondDialogShow(value: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193205").label("0004").put("key1", value))
    }

    /**
     * 上报事件：政策二次弹框确定按钮点击
     */
    fun onPolicySecondDialogConfirm(value: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193205").label("0005").put("key1", value))
    }

    /**
     * 上报事件：政策二次弹框关闭按钮点击
     */
    fun onPolicySecondDialogClose(value: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193205").label("0006").put("key1", value))
    }

    /**
     * 关注行为统计
     * @param actionType 进行的操作
     * @param uid 关注或取关的对象uid
     * @param userType 用户类型（不参与上报）
     */
    fun onProfileBehaviorStatistics(
        actionType: String, uid: Long, userType: Int = 0
    ) {
        // Only two keys are sent: actionType as given and the uid as a decimal string.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("193301")
            .label("0001").put("key1",actionType).put("key2", uid.toString())
        )
    }

}
