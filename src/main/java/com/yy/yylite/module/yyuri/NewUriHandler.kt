/*
 * Maps incoming URIs to integer codes and runs the callback registered for a code. A lazily built
 * UriMatcher holds a fixed table of authority and path patterns, and registerUriHandler adds more
 * patterns at runtime while storing each handler's callback by code. Callers first turn a Uri into
 * a code with match, then pass that code to handle. Adding patterns and matching are serialized on
 * mLock. After each registration, observers of handlerUpdate and the constructor callback are
 * notified on the UI thread.
 */
package com.yy.yylite.module.yyuri

import android.content.UriMatcher
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.UriHandler
import com.yy.base.logger.KLog
import com.yy.base.utils.runOnUiThread
import java.util.concurrent.ConcurrentHashMap

/**
 * mUpdateNotify is invoked on the UI thread once per registerUriHandler call, right after
 * handlerUpdate is set.
 */
class NewUriHandler(private val mUpdateNotify: () -> Unit) {

    /**
     * The Unit value carries no data; each set only signals that the matcher gained patterns.
     */
    private val mHandlerUpdateMutable: MutableLiveData<Unit> = MutableLiveData()

    val handlerUpdate: LiveData<Unit>
        get() = mHandlerUpdateMutable

    private val mLock = Any()

    /**
     * Callbacks keyed by code. A later registration with the same code replaces the earlier
     * callback. The concurrent map lets handle read without taking mLock.
     */
    private val mExtraHandlers = ConcurrentHashMap<Int, (Uri, Any?) -> Unit>()

    // 内置的uri匹配规则
    private val mUriMatcher: UriMatcher by lazy {
        // A Uri that fits no pattern makes match return UriMatcher.NO_MATCH (-1). In patterns, "#"
        // matches one segment of digits and "*" matches any one segment.
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("Web", "Features/#/Url/*", YYUriCode.web) // webview分类
            addURI("Web", "OnePiece/Features/#/Url/*", YYUriCode.onePieceWeb) // onePiece webview
            addURI("Web", "AsynWebView/Features/#/Url/*", YYUriCode.asynWeb) // 异步webview
            addURI("Web", "Fullscreen/Features/#/Url/*", YYUriCode.fullscreenWeb) // 全屏展示webView
            addURI("Web", "MoreFullscreen/Features/#/Url/*", YYUriCode.morefullscreenWeb) // webview 多种方向全屏展示
            addURI("addlivewidget", "#/*", YYUriCode.redBag) // 红包
            addURI("LiveCenter", "Url/*", YYUriCode.gotoWebFromLiveCenter) // 直播中心-直播主页里面的web外链
            // 直播间
            addURI("Channel", "#", YYUriCode.gotoChannel)
            // Channel/5 gives gotoChannel, Channel/Live/5/6 gives gotoSubChannel and Channel/Live
            // alone gives gotoSubChannelV2, so segment count and digit-only segments pick the
            // code.
            addURI("Channel", "Live/#/#", YYUriCode.gotoSubChannel)
            addURI("Channel", "Live", YYUriCode.gotoSubChannelV2)
            addURI("MobileLive", "Uid/*", YYUriCode.gotoChannelTwo) // jump to channel.

            // 视频对外的uri
            addURI("MobileLive", "Replay/*/*/#", YYUriCode.gotoAsyncVideoReplay) // 对外开放录播链接協議
            addURI("Shenqu", "Detail/*/*/#", YYUriCode.gotoAsyncVideoShenqu) // 深趣视频协议
            addURI("Shenqu", "TinyVideo/Detail/*/*/*", YYUriCode.gotoAsyncVideoShortVideo) // 短视频协议
            addURI("Shenqu", "TV/D/*/*",
                    YYUriCode.gotoAsyncVideoShortVideoFromShare) // 短视频协议, 分享使用

            // Task URIs with one or two segments both reach gotoTaskCenter.
            addURI("task", "*/*", YYUriCode.gotoTaskCenter) // 任务中心
            addURI("task", "*", YYUriCode.gotoTaskCenter) // 任务中心

            addURI("homePage", "/*/*", YYUriCode.gotoNewHomePage) // 新的首页活动部分
            addURI("homePage", "*", YYUriCode.gotoHomePage) // 首页

            addURI("YY5LiveIndex", "labelList/*/*", YYUriCode.gotoLiveLabelListPage) // 直播标签列表
            addURI("YY5LiveIndex", "PopSubLivePage/*/*/*/*", YYUriCode.gotoLiveLivingMorePage) // 直播在播更多
            addURI("UserInfo", "UserInfoPage/*/*", YYUriCode.gotoUserInfoPage)
            addURI("UserInfo", "Live/UserInfoCard/*/*/*", YYUriCode.gotoUserInfoCard)

            // UserInfoPage with one segment gives gotoUserInfo, while UserInfoPage with two
            // segments gives gotoUserInfoPage.
            addURI("UserInfo", "UserInfoPage/*", YYUriCode.gotoUserInfo)
            // PersonalCenter takes one, two or five segments, and each count maps to a different
            // code. toUserGallery/ID is added first, so its fixed segment is tried before "*".
            addURI("PersonalCenter", "toUserGallery/*", YYUriCode.gotoUserGallery)
            addURI("PersonalCenter", "*", YYUriCode.gotoPersonalCenter)
            addURI("PersonalCenter", "*/*", YYUriCode.gotoPersonalCenterAndOpenTab)
            addURI("Login", "Login", YYUriCode.gotoLogin)
            addURI("Login", "Register", YYUriCode.gotoRegister)
            // RechargeCenter with one extra segment gives the extend-info code, and RechargeCenter
            // alone gives the plain code.
            addURI("Common", "RechargeCenter/*", YYUriCode.gotoRechargeCenterExtendInfo)
            addURI("Common", "RechargeCenter", YYUriCode.gotoRechargeCenter)
            addURI("builtinbrowser", "*", YYUriCode.openBrowser)
            addURI("operate", "*", YYUriCode.operate) //操作类型
            addURI("AnchorGallery", "Album/*", YYUriCode.gotoAnchorGallery)
            addURI("AnchorGallery", "PhotoDetail/*/*/*", YYUriCode.gotoAnchorGalleryTwo)
            addURI("AnchorGallery", "Gallery/*/*/*", YYUriCode.gotoGallery)
            addURI("Common", "FeedBack", YYUriCode.gotoFeedBack)
            addURI("Common", "MainTab/*", YYUriCode.gotoMainTab)
            addURI("UserInfoPhotoCenter", "UserInfoPhotoCenter", YYUriCode.userInfoPhotoCenter)
            addURI("PhotoCenter", "GalleryLivingListActivity", YYUriCode.gotoUserInfoPage)
            addURI("PersonalCenter", "*/*/*/*/*", YYUriCode.tiebaGotoPersonalCenter)

            addURI("Moment", "Detail/*", YYUriCode.gotoMomentDetail)
            addURI("Moment", "DynamicList", YYUriCode.gotoMomentDynamicList)
            addURI("MessageCenter", "MessageMainPage", YYUriCode.gotoMessageCenter)
            addURI("MessageCenter", "MessageDetailPage", YYUriCode.gotoMessageDetail)
            addURI("MessageCenter", "HistoryMessageList/*", YYUriCode.gotoHistoryMessageList)
            addURI("MessageCenter", "InteractiveMessageList/*", YYUriCode.gotoInteractiveMessageList)
            addURI("MessageCenter", "SystemMessageList/*", YYUriCode.gotoSystemMessageList)
            addURI("YY5LiveIndex", "topicList", YYUriCode.gotoLiveTopicListPage) // 直播话题列表
            addURI("YY5LiveIndex", "TakeMeFlyGlory", YYUriCode.gotoLiveTakeMeFlyPage) // 心动荣耀榜
            addURI("YY5LiveIndex", "previewList", YYUriCode.gotoLivePreviewPage) // 直播预览
            addURI("Hjb", "BlueDiamondOrderDetail/*/*", YYUriCode.gotoDiamonOrderDetail)

            addURI("AggregationPage", "Game", YYUriCode.gotoGamePage)

            addURI("slideaction", "chuanyunjian", YYUriCode.gotoChuanyunjian)
            addURI("slideaction", "dianxin", YYUriCode.gotoDianXin) // 点心

            addURI("LikeLamp", "OpenRechargeLamp", YYUriCode.gotoLikeLampRecharge) // 灯牌购买
            addURI("LikeLamp", "TryMoreInfo", YYUriCode.gotoLikeLampTryMoreInfo) // 灯牌查看更多经验信息
        }
    }

    /**
     * Callbacks are stored before their patterns are added. Once match can return a new code, its
     * handler is already in the map. A call with no handlers still posts a notification.
     */
    fun registerUriHandler(vararg uriHandlers: UriHandler) {
        uriHandlers.forEach { mExtraHandlers[it.code] = it.handle }
        synchronized(mLock) {
            uriHandlers.forEach {
                KLog.i("UriHandler") { "add uri: ${it.authority}, ${it.path}, ${it.code}" }
                // The first use of mUriMatcher builds the fixed table, so built-in patterns are
                // always added before runtime ones.
                mUriMatcher.addURI(it.authority, it.path, it.code)
            }
        }
        // LiveData.value may only be set on the main thread, so both notifications are posted
        // there.
        runOnUiThread {
            mHandlerUpdateMutable.value = Unit
            mUpdateNotify()
        }
    }

    /**
     * Returns -1 (NO_MATCH) when no pattern fits.
     */
    fun match(uri: Uri): Int = synchronized(mLock) { mUriMatcher.match(uri) }

    /**
     * A code with no registered callback, including a built-in code nobody registered, is ignored
     * without any error.
     */
    fun handle(code: Int, uri: Uri, extendPram: Any?) {
        mExtraHandlers[code]?.invoke(uri, extendPram)
    }

    /**
     * Reading the lazy property builds the fixed pattern table now, so the cost is not paid on the
     * first match.
     */
    fun ensureInit() {
        mUriMatcher // 确保初始化完成
    }
}
