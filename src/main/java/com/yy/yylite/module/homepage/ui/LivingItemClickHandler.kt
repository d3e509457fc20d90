/*
 * Turns clicks on home-page live-list items into navigation, live-channel joins and Hiido
 * statistics events. onLivingItemClick picks a branch by the click's moduleType and casts the item
 * data to the type that branch expects. It then either opens a URI or screen through
 * RouterServiceManager, or builds a JoinChannelData and joins the channel. Most branches then
 * report a HiidoEvent and pass the same event's JSON, keyed by sid and ssid, to the live common
 * service. The Hiido page id is built once per click from the nav and sub-nav and feeds key1 and
 * key6; the remaining callbacks cover login, anchor-icon and subscribe clicks.
 */
package com.yy.yylite.module.homepage.ui

import android.net.Uri
import android.text.TextUtils
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.commonbase.channeltoken.JoinChannelTokenUtil
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.homepage.HomePageController
import com.yy.yylite.module.homepage.ILivingItemCallback
import com.yy.yylite.module.homepage.model.livedata.AnchorStarItemInfo
import com.yy.yylite.module.homepage.model.livedata.BannerItemInfo
import com.yy.yylite.module.homepage.model.livedata.ColumnInfo
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo
import com.yy.yylite.module.homepage.model.livedata.HomeTagInfo
import com.yy.yylite.module.homepage.model.livedata.MySubscribedListItemInfo
import com.yy.yylite.module.homepage.model.livedata.SimpleTagInfo
import com.yy.yylite.module.homepage.utils.LivingPagerUtil

/**
 * Receives home-page item callbacks once register() has handed it to HomePageController's
 * observable; all routing goes through RouterServiceManager services, and a null service turns the
 * matching action into a no-op.
 */
class LivingItemClickHandler(private val baseEnv: BaseEnv):ILivingItemCallback{
    companion object {
        /**
         * Tag shared by every MLog and KLog call in this class.
         */
        private const val TAG = "LivingItemClickHandler"

        /**
         * Logs a method name taken from a fresh stack trace: frame 0 is logMethod itself, so index
         * 2 is two frames above it.
         */
        private fun logMethod() {
            val t = Throwable()
            KLog.i(TAG) { t.stackTrace[2].methodName }
        }
    }

    /**
     * Makes this handler the receiver of living-item callbacks from HomePageController's
     * observable.
     */
    fun register() {
        HomePageController.LivingItemCallbackObservable.registerLivingItemCallback(this)
    }

    /**
     * Takes no argument, so it does not pass this instance to the observable; pair it with
     * register().
     */
    fun unregister() {
        HomePageController.LivingItemCallbackObservable.unregisterLivingItemCallback()
    }

    /**
     * Dispatches on moduleType; a value that matches no branch does nothing beyond the log line,
     * and no event is reported. Each branch casts itemData with `as`, so an item of another type
     * throws ClassCastException.
     */
    override fun onLivingItemClick(clickParam: ILivingItemCallback.OnLivingItemClickParam?) {
        MLog.info(TAG, "OnLivingItemClick clickParam: %s", clickParam)
        // A null parameter is logged and then ignored.
        if (clickParam == null) {
            return
        }
        val moduleType = clickParam.moduleType
        // Computed before the when so every branch shares it; it is the empty string when navInfo
        // is null.
        val hiidoPageId = getHiidoPageId(clickParam.navInfo,clickParam.subNav)
        when (moduleType) {
            1011 -> {
                (clickParam.itemData as HomeTagInfo).run {
                    RouterServiceManager.yyUriService?.handleUriString(url)
                    // key5 is position plus one here, so position 0 reports "1". key6 joins page
                    // id and line id, for example page id "abc" with lineDataId 3 gives "abc_3".
                    val event = HiidoEvent.obtain()
                        .eventId("50002")
                        .label("0001")
                        .put("key1", hiidoPageId)
                        .put("key2", moduleType.toString())
                        .put("key3", moduleId.toString())
                        .put("key4", id.toString())
                        .put("key5", (clickParam.position + 1).toString())
                        .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                        .put("key7", sid.toString())
                        .put("key8", uid.toString())
                        .put("key10", type.toString())
                    HiidoStatis.reportEvent(event)
                    // Runs after reportEvent, so the live service gets the same event that was
                    // just reported.
                    setJsonChannelHiidoEvent(sid,ssid,event)
                }
            }
            101 -> {
                // The title's url doubles as a selector: "livemore" and "my_subscribe_list" open
                // in-app pages, and any other value is handed to the URI service.
                with(clickParam.itemData as CommonTitleInfo) {
                    val url = this.url
                    MLog.info(TAG, "OnLivingItemClick moduleType: %d, url: %s", moduleType, url)
                    if ("livemore" == url) {
                        // The title's id is passed into the moduleType parameter of
                        // gotoMoreLivingPage.
                        gotoMoreLivingPage(
                            id,
                            this,
                            clickParam.navInfo,
                            clickParam.subNav
                        )
                    } else if ("my_subscribe_list" == url) {
                        // The subscribe-title event is reported before navigating to the subscribe
                        // list.
                        clickMySubscribeTitleHiidoReport()
                        gotoMySubscribeList()
                    } else {
                        RouterServiceManager.yyUriService?.handleUriString(url)
                    }
                }
            }
            -100 -> {
                // Opens search and reports event 50301 without using the item data, so this branch
                // never casts itemData.
                RouterServiceManager.navigationService?.gotoSearch("2")
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain()
                        .eventId("50301")
                        .label("0001")
                        .put("key1", "2")
                )
            }
            // Three module types share one path: open by url or join the channel, then report one
            // of two event shapes.
            1005, 2020, 2022 -> {
                (clickParam.itemData as HomeItemInfo).run {
                    MLog.info(TAG, "OnLivingItemClick moduleType: %d, url: %s \uff0c biz: %s", moduleType, url, clickParam.navInfo?.biz)
                    // An item whose type is 21 is opened through its url; every other type joins
                    // the channel.
                    if (type == 21) {
                        RouterServiceManager.yyUriService?.handleUriString(url)
                    } else {
                        // The source string is fixed as "living_home_page", tpl is passed as text,
                        // and an empty mutable map is supplied for the extra data.
                        val joinChannelData = JoinChannelData.obtain(
                            sid,
                            ssid,
                            "living_home_page",
                            tpl.toString(),
                            type,
                            mutableMapOf<String,String>()
                        )
                        joinChannelData.uid = uid
                        joinChannelData.iconUrl = image
                        // linkMic values 1, 2 and 3 mark a co-host (lian mai) stream; 0 or 4 give
                        // false.
                        joinChannelData.isLianMai =
                            linkMic == 1 || linkMic == 2 || linkMic == 3
                        joinChannelData.yyLiteTemplate = speedTpl
                        joinChannelData.mainStreamSizeRatio = sizeRatio
                        // Name and avatar overwrite the join data only when non-empty; otherwise
                        // those fields are left untouched.
                        if (!TextUtils.isEmpty(this.name)) {
                            joinChannelData.mAnchorName = this.name
                        }
                        if (!TextUtils.isEmpty(this.avatar)) {
                            joinChannelData.mAnchorIcon = this.avatar
                        }
                        // The item's token travels with the join request under the "token" key.
                        joinChannelData.extendInfo.put("token", token)
                        // A null navInfo makes the biz compare false, so isShiTing stays unset.
                        if ("zklive_peinikan" == clickParam.navInfo?.biz && joinChannelData != null) {
                            joinChannelData.isShiTing = true
                        }

                        // If the proxy or its live service is null, the join is skipped silently.
                        RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(joinChannelData)
                    }

                    // An empty page id, for example when navInfo was null, switches to event
                    // 51001/0027, which carries the template id and the raw position instead of
                    // the module keys.
                    if (FP.empty(hiidoPageId)) {
                        val event = HiidoEvent.obtain()
                            .eventId("51001")
                            .label("0027")
                            .put("key1", RouterServiceManager.liveProxyService?.getHiddoTemplateId())
                            .put("key2", sid.toString())
                            .put("key3", uid.toString())
                            .put("key4", clickParam.position.toString())
                        HiidoStatis.reportEvent(event)
                        setJsonChannelHiidoEvent(sid,ssid,event)
                    } else {
                        // key5 is the raw position here, with no plus one, and key23 is fixed at
                        // "2".
                        val event = HiidoEvent.obtain()
                            .eventId("50002")
                            .label("0001")
                            .put("key1", hiidoPageId)
                            .put("key2", moduleType.toString())
                            .put("key3", clickParam.lineDataId.toString())
                            .put("key4", id.toString())
                            .put("key5", clickParam.position.toString())
                            .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                            .put("key7", sid.toString())
                            .put("key8", uid.toString())
                            .put("key9", token)
                            .put("key10", type.toString())
                            .put("key11", ssid.toString())
                            .put("key22", tpl.toString())
                            .put("key17", frmRecom.toString())
                            .put("key23", "2")
                        // The token is recorded here for every item in this branch, including
                        // type-21 items that were opened by url rather than joined.
                        JoinChannelTokenUtil.createOrSetJoinChannelToken(token)
                        HiidoStatis.reportEvent(event)
                        setJsonChannelHiidoEvent(sid,ssid,event)
                    }
                }
            }
            // Always joins the channel, with no type-21 or biz check. It always reports 50002, so
            // an empty page id gives key1 "" and key6 "_" followed by the line id.
            1118 -> {
                (clickParam.itemData as HomeItemInfo).run {
                    MLog.info(TAG, "OnLivingItemClick moduleType: %d, url: %s", moduleType, url)
                    val joinChannelData = JoinChannelData.obtain(
                        sid,
                        ssid,
                        "living_home_page",
                        tpl.toString(),
                        type,
                        mutableMapOf<String,String>()
                    )
                    joinChannelData.uid = uid
                    joinChannelData.iconUrl = image
                    joinChannelData.isLianMai =
                        linkMic == 1 || linkMic == 2 || linkMic == 3
                    joinChannelData.yyLiteTemplate = speedTpl
                    joinChannelData.mainStreamSizeRatio = sizeRatio
                    joinChannelData.extendInfo.put("token", token)
                    if (!TextUtils.isEmpty(this.name)) {
                        joinChannelData.mAnchorName = this.name
                    }
                    if (!TextUtils.isEmpty(this.avatar)) {
                        joinChannelData.mAnchorIcon = this.avatar
                    }
                    RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(joinChannelData)

                    val event = HiidoEvent.obtain()
                        .eventId("50002")
                        .label("0001")
                        .put("key1", hiidoPageId)
                        .put("key2", moduleType.toString())
                        .put("key3", clickParam.lineDataId.toString())
                        .put("key4", id.toString())
                        .put("key5", clickParam.position.toString())
                        .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                        .put("key7", sid.toString())
                        .put("key8", uid.toString())
                        .put("key9", token)
                        .put("key10", type.toString())
                    JoinChannelTokenUtil.createOrSetJoinChannelToken(token)
                    HiidoStatis.reportEvent(event)
                    setJsonChannelHiidoEvent(sid,ssid,event)
                }
            }
            2004 -> {
                // itemData is cast twice, once for the log and again for run; both casts need a
                // HomeItemInfo.
                MLog.info(TAG, "OnLivingItemClick moduleType: %d, url: %s", moduleType, (clickParam.itemData as HomeItemInfo).url)
                (clickParam.itemData as HomeItemInfo).run {
                    RouterServiceManager.yyUriService?.handleUriString(url)
                    val event = HiidoEvent.obtain()
                            .eventId("50002")
                            .label("0001")
                            .put("key1", hiidoPageId)
                            .put("key2", moduleType.toString())
                            .put("key3", clickParam.lineDataId.toString())
                            .put("key4", id.toString())
                            .put("key5", clickParam.position.toString())
                            .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                            .put("key7", sid.toString())
                            .put("key8", uid.toString())
                            .put("key9", token)
                            .put("key10", type.toString())

                    JoinChannelTokenUtil.createOrSetJoinChannelToken(token)
                    HiidoStatis.reportEvent(event)
                    setJsonChannelHiidoEvent(sid,ssid,event)
                }

            }
            // Banner clicks only open the url; key7 comes from BannerItemInfo.decodeSid and key9
            // is sent as an empty string.
            1006 -> {
                (clickParam.itemData as BannerItemInfo).run {
                    MLog.info(TAG, "OnLivingItemClick moduleType: %d, url: %s", moduleType, url)
                    RouterServiceManager.yyUriService?.handleUriString(url)
                    val event = HiidoEvent.obtain()
                            .eventId("50002")
                            .label("0001")
                            .put("key1", hiidoPageId)
                            .put("key2", moduleType.toString())
                            .put("key3", clickParam.lineDataId.toString())
                            .put("key4", id.toString())
                            .put("key5", clickParam.position.toString())
                            .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                            .put("key7", BannerItemInfo.decodeSid(this).toString())
                            .put("key8", uid.toString()) //uid
                            .put("key9", "") //token
                            .put("key10", type.toString())
                    HiidoStatis.reportEvent(event)
                    setJsonChannelHiidoEvent(sid,ssid,event)
                }
            }
            // Parses the url into a Uri before routing it. key5 comes from the item's own pos, not
            // from the click position.
            2018 -> {
                (clickParam.itemData as SimpleTagInfo).run {
                    RouterServiceManager.yyUriService?.handleUri(Uri.parse(url))
                    val event = HiidoEvent.obtain()
                            .eventId("50002")
                            .label("0001")
                            .put("key1", hiidoPageId)
                            .put("key2", moduleType.toString())
                            .put("key3", moduleId.toString())
                            .put("key4", id.toString())
                            .put("key5", pos.toString())
                            .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                            .put("key7", sid.toString())
                            .put("key8", uid.toString())
                            .put("key10", type.toString())
                    HiidoStatis.reportEvent(event)
                    setJsonChannelHiidoEvent(sid,ssid,event)
                }
            }
            // Joins with a null extra map and sets only the icon, co-host flag and template; no
            // uid, anchor name, avatar or token is applied.
            2019->{
                with(clickParam.itemData as MySubscribedListItemInfo){
                    MLog.info(TAG, "OnLivingItemClick moduleType: $moduleType" +
                                " ,mySubscribedListItemInfo: $this")
                    val joinChannelData = JoinChannelData.obtain(
                            this.sid, this.ssid,
                            "living_home_page",
                            this.tpl.toString(), this.type, null
                    )
                    joinChannelData.iconUrl = this.img
                    // Same rule as the other join paths: linkMic 1 to 3 inclusive sets isLianMai.
                    joinChannelData.isLianMai = this.linkMic in 1..3
                    joinChannelData.yyLiteTemplate = this.speedTpl
                    RouterServiceManager.liveProxyService?.getLiveService()
                        ?.joinChannel(joinChannelData)
                    val event = HiidoEvent.obtain()
                            .eventId("50002")
                            .label("0001")
                            .put("key1", hiidoPageId)
                            .put("key2", moduleType.toString())
                            .put("key3", this.moduleId.toString())
                            .put("key4", this.id.toString())
                            .put("key5", (clickParam.position +1).toString())
                            .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                            .put("key7",  this.sid.toString())
                            .put("key8", this.uid.toString())
                            .put("key10", this.type.toString())
                    HiidoStatis.reportEvent(event)

                    setJsonChannelHiidoEvent(sid,ssid,event)
                }
            }
            2010->{
                // The click's extend must be a HashMap. Its "status" entry is read as Int, and the
                // cast fails if the entry is missing or holds another type.
                with( clickParam.extend as HashMap<String,Any>){
                    val info = clickParam.itemData as AnchorStarItemInfo
                    // An empty extend map skips navigation, but the report below still runs when
                    // info is non-null.
                    if (!FP.empty(this) && null != info) {
                        // Status 1 opens the item's url; any other status opens the anchor's user
                        // page.
                        if (this["status"] as Int == 1) {
                            //跳转到对应直播间
                            RouterServiceManager.yyUriService?.handleUriString(info.url)
                        } else {
                            gotoUserPage(info.uid)
                        }
                        //上报数据
                    }
                    // The event is built from the anchor item, and key5 is position plus one.
                    info?.run {
                        val event = HiidoEvent.obtain()
                                .eventId("50002")
                                .label("0001")
                                .put("key1", hiidoPageId)
                                .put("key2", moduleType.toString())
                                .put("key3", this.moduleId.toString())
                                .put("key4", this.id.toString())
                                .put("key5", (clickParam.position + 1).toString())
                                .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                                .put("key7", this.sid.toString())
                                .put("key8", this.uid.toString())
                                .put("key10", this.type.toString())
                        HiidoStatis.reportEvent(event)
                        setJsonChannelHiidoEvent(sid,ssid,event)
                    }
                }
            }
            // Column clicks report fixed "0" for key7 and key8 and put recommend in key9. The
            // event is not forwarded to setJsonChannelHiidoEvent, since there is no sid here.
            1004->{
                (clickParam.itemData as ColumnInfo).run {
                    MLog.info(TAG, "OnLivingItemClick moduleType: %d, url: %s", moduleType, url)
                    RouterServiceManager.yyUriService?.handleUriString(url)
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("50002")
                            .label("0001")
                            .put("key1", hiidoPageId)
                            .put("key2", moduleType.toString())
                            .put("key3", clickParam.lineDataId.toString())
                            .put("key4", id.toString())
                            .put("key5", clickParam.position.toString())
                            .put("key6", "${hiidoPageId}_${clickParam.lineDataId}")
                            .put("key7", "0")
                            .put("key8", "0")
                            .put("key9", recommend.toString())
                            .put("key10", type.toString()))
                }
            }
        }
    }

    /**
     * Attaches the event's JSON form to the channel identified by sid and ssid; does nothing if
     * the locator returns no common service.
     */
    private fun setJsonChannelHiidoEvent(sid: Long, ssid: Long, hiidoEvent: HiidoEvent) {
        LiveServiceLocator.getLiveCommonService()
            ?.setJoinChannelHiidoEvent(sid,ssid,hiidoEvent.jsonFormatValue)
    }

    /**
     * Reports event 55001 with label 0011 and no extra keys.
     */
    private fun clickMySubscribeTitleHiidoReport() {
        MLog.info(TAG, "clickMySubscribeTitleHiidoReport")
        HiidoStatis.reportEvent(HiidoEvent.obtain(
        ).eventId("55001").label("0011"))
    }

    /**
     * Opens the subscribe list for the current uid from LoginUtil; no login check is made here.
     */
    private fun gotoMySubscribeList() {
        RouterServiceManager.navigationService?.gotoSubscribe(
            LoginUtil.getUid())
    }

    /**
     * With no navInfo the page id is "". Otherwise it is built from the nav's biz and, when
     * present, the sub-nav's biz, which may be passed as null.
     */
    private fun getHiidoPageId(navInfo: LiveNavInfoItem?, subNavInfo: LiveNavInfoItem?): String {
        return if (navInfo == null) {
            ""
        } else LivingPagerUtil.createPageId(
            navInfo.biz,
            subNavInfo?.biz
        )
    }

    private fun gotoMoreLivingPage(
        moduleType: Int,
        titleInfo: CommonTitleInfo,
        nav: LiveNavInfoItem?,
        subNav: LiveNavInfoItem?
    ) {
        // Forwards all four arguments unchanged to the navigation service.
        RouterServiceManager.navigationService?.gotoHomeMoreLiving(
            moduleType,
            titleInfo,
            nav,
            subNav
        )
    }


    /**
     * Opens the login window with -1 as the yyid.
     */
    override fun onLivingItemLoginClick() {
        gotoLoginPage(-1)
    }

    private fun gotoLoginPage(yyid: Long) {
        RouterServiceManager.navigationService?.gotoLoginWindow(yyid)
    }

    /**
     * An anchor-icon click opens that anchor's user page, the same route as a non-1 status in the
     * 2010 branch.
     */
    override fun onLivingItemAnchorIconClick(uid: Long) {
        gotoUserPage(uid)
    }

    private fun gotoUserPage(uid: Long) {
        RouterServiceManager.navigationService?.gotoUserPage(uid)
    }

    /**
     * A logged-out user gets the login popup instead, and the subscribe request is not sent.
     */
    override fun onLivingItemSubscribeClick(uid: Long) {
        if (LoginUtil.isLogined()) {
            RouterServiceManager.subscribeService?.subscribe(uid)
        } else {
            RouterServiceManager.loginService?.showLoginPopupDialog()
        }
    }

    /**
     * Unsubscribe is sent without a login check, unlike subscribe.
     */
    override fun onLivingItemUnSubscribeClick(uid: Long) {
        RouterServiceManager.subscribeService?.unSubscribe(uid)
    }
}
