/*
 * Presenter for the search page that takes navigation callbacks from search results and routes
 * each one to a live channel join, a URI handler, a user page, a label or game sub-page, or the
 * replay video player. It registers with SearchCallbackObservable in onCreate and unregisters in
 * onDestroy. It observes EventIds2.idSixth from onViewCreated to onDestroyView, to hide the
 * keyboard or re-show the window. mSearchPageWindow is taken from mView in onCreate, so the
 * back-key path and the onShow call are skipped before then. For a replay, the video items of the
 * current result list become AsyncVideoInfo entries, so the player gets the whole list and not
 * only the tapped item.
 */
package com.yy.yylite.module.search.controller

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent

import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.ImeUtil
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.EventIds2
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.search.data.nav.SearchNavChannelData
import com.yy.yylite.module.search.data.nav.SearchNavGameData
import com.yy.yylite.module.search.data.nav.SearchNavLabelData
import com.yy.yylite.module.search.data.nav.SearchNavReplayData
import com.yy.yylite.module.search.data.nav.SearchNavUriData
import com.yy.yylite.module.search.data.nav.SearchNavUserInfoData
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelVideo
import com.yy.yylite.module.search.ui.ISearchMvpView
import com.yy.yylite.module.search.ui.SearchPageCallbacks
import com.yy.yylite.module.search.ui.SearchPageWindow

/**
 * Log tag shared by every log call in this presenter.
 */
private const val TAG = "SearchController"

class SearchMvpPresenter(environment: BaseEnv) : LiteMvpPresenter<ISearchMvpView>(environment), ISearchCallback, ISearchMvpPresenter, SearchPageCallbacks {
    private var mSearchPageWindow: ISearchMvpView? = null
    /**
     * Both sub-presenters are built eagerly with the same environment; label and game callbacks
     * open their pages through them.
     */
    private var mSearchGameController: ISearchGameMvpPresenter = SearchGameMvpPresenter(environment)
    private var mSearchLabelController: ISearchLabelMvpPresenter = SearchLabelMvpPresenter(environment)

    override fun onCall(callbackParam: ISearchCallback.SearchCallbackParams) {
        //如果是0，进行无效回调提示
        if (callbackParam.callbackType == 0) {
            MLog.error(TAG, "SearchCallbackParams callbackType = 0")
            return
        }

        MLog.info(TAG, "onCall: callType=" + callbackParam.callbackType)

        // Only type 1 leads to navigation; any other non-zero type is logged and dropped, as is
        // data matching none of the branches below.
        if (callbackParam.callbackType == 1) {
            if (callbackParam.data is SearchNavChannelData) {
                var nowData: SearchNavChannelData = callbackParam.data as SearchNavChannelData

                // Fields not passed to obtain are copied onto the result afterwards. The join is
                // skipped silently if the router has no live proxy or live service.
                var joinChannelData = JoinChannelData.obtain(nowData.sid, nowData.ssid,  nowData.from, nowData.templateId, nowData.liveType, nowData.extendInfo)
                joinChannelData.yyLiteTemplate = nowData.speedTpl
                joinChannelData.mainStreamSizeRatio = nowData.sizeRatio
                joinChannelData.uid = nowData.uid

                RouterServiceManager.liveProxyService?.getLiveService()?.run {
                    joinChannel(joinChannelData)
                }
            } else if (callbackParam.data is SearchNavUriData) {
                var nowData: SearchNavUriData = callbackParam.data as SearchNavUriData

                RouterServiceManager.yyUriService?.handleUriString(nowData.url)
            } else if (callbackParam.data is SearchNavUserInfoData) {
                var nowData: SearchNavUserInfoData = callbackParam.data as SearchNavUserInfoData

                RouterServiceManager.navigationService?.gotoUserPage(nowData.uid)
            } else if (callbackParam.data is SearchNavLabelData) {
                var nowData: SearchNavLabelData = callbackParam.data as SearchNavLabelData

                mSearchLabelController.pushSearchLabelPage(nowData.label, nowData.from)
            } else if (callbackParam.data is SearchNavGameData) {
                var nowData: SearchNavGameData = callbackParam.data as SearchNavGameData

                mSearchGameController.pushSearchGamePage(nowData.type, nowData.word)
            } else if (callbackParam.data is SearchNavReplayData) {
                onCallSearchNavReplayData(callbackParam)
            }
        }
    }

    private fun onCallSearchNavReplayData(callbackParam: ISearchCallback.SearchCallbackParams) {
        var nowData: SearchNavReplayData = callbackParam.data as SearchNavReplayData
        // Tab 1 gives source type 4 and any other tab gives 5; this one value tags the tapped item
        // and every list item.
        var sourceType: Int = when (mView.getCurrentSelectTab()) {
            1 -> 4
            else -> 5
        }

        var nowVideoItems: MutableList<AsyncVideoInfo>? = null
        // With no item list, nowVideoItems stays null and gotoReplayPage falls back to the tapped
        // video alone; non-video entries in the list are filtered out.
        if (callbackParam.nowItems != null) {
            var videoResultItems: MutableList<SearchResultModelVideo> = mutableListOf<SearchResultModelVideo>()
            callbackParam.nowItems?.run {
                for (nowItem in this) {
                    if (nowItem is SearchResultModelVideo) {
                        videoResultItems.add(nowItem)
                    }
                }
            }

            var resultArray: MutableList<AsyncVideoInfo> = ArrayList<AsyncVideoInfo>(videoResultItems.size)
            for (nowVideo in videoResultItems) {
                // aid is tried first; a missing or unparseable aid yields 0, and then uid and
                // ownerName are used instead. For example, aid "123" gives 123 with an empty name,
                // while a null aid and uid "45" give 45 with the owner name.
                var videoUid: Long = nowVideo.aid?.run { safeParseLong(this) } ?: 0L
                var videoPwd: String = ""
                if (videoUid == 0L) {
                    videoUid = safeParseLong(nowVideo.uid)
                    videoPwd = nowVideo.ownerName ?: ""
                }

                // Result type 116 maps to 2, 119 maps to 1, and any other type maps to 0; null
                // playurl and resid become empty strings.
                resultArray.add(AsyncVideoInfo(nowVideo.playurl ?: "", videoUid, when (nowVideo.type) {
                    116 -> 2
                    119 -> 1
                    else -> 0
                }, nowVideo.resid ?: "", videoPwd, sourceType))
            }
            nowVideoItems = resultArray.toMutableList()
        }

        // The tapped entry is built from the nav data, not looked up in the list, so its fields
        // come from SearchNavReplayData.
        var nowVideoInfo = AsyncVideoInfo(nowData.playurl, nowData.uid, nowData.type, nowData.id, nowData.nickName, sourceType)
        gotoReplayPage(nowVideoInfo, nowVideoItems)

        // The statistics event is sent only for replay type 2, with key3 set to "1" on tab 1 and
        // "2" otherwise.
        if (nowData.type == 2) {
            var SRC_TYPE = when (mView.getCurrentSelectTab()) {
                1 -> "1"
                else -> "2"
            }

            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("55801")
                    .label("0002")
                    .put("key1", "104")
                    .put("key3", SRC_TYPE)
            )
        }
    }

    private fun gotoReplayPage(nowVideoInfo: AsyncVideoInfo, nowItems: MutableList<AsyncVideoInfo>?) {
        var nowInfos: MutableList<AsyncVideoInfo> = mutableListOf<AsyncVideoInfo>()
        // A null or empty list falls back to a one-item list holding the tapped video.
        if (nowItems==null || nowItems.isEmpty()) {
            nowInfos.add(nowVideoInfo)
        } else {
            nowInfos.addAll(nowItems)
        }

        var bundle: HashMap<String, String> = HashMap<String, String>()
        // The tapped video's id travels under "defaultResId" next to the full list.
        bundle.put("defaultResId", nowVideoInfo.videoId)
        RouterServiceManager.navigationService?.gotoAsyncVideo(nowVideoInfo.sourceType, nowInfos, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        KLog.i(TAG) {
            "onCreate $this"
        }

        // Paired with the argument-less unregister in onDestroy.
        SearchCallbackObservable.INSTANCE.register(this)

        mSearchPageWindow = mView

        (mSearchPageWindow as? SearchPageWindow)?.run { setSearchPageCallbacks(this@SearchMvpPresenter) }
    }

    override fun back(animated: Boolean) {
        finish()
    }

    override fun onWindowKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // The key-up of back is consumed with no action, so the finish or window handling below
        // runs on the other back events and not a second time on release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            return true
        }
        // When the search window is the current window, it gets the first chance at back; if it
        // does not handle it, the presenter finishes. In both cases the key is consumed.
        if (mSearchPageWindow != null && mSearchPageWindow == getCurrentWindow() && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mSearchPageWindow?.processWindowBackKeyEvent()!!) {
                finish()
            }
            return true
        }
        return super.onWindowKeyEvent(keyCode, event)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Registered here and removed in onDestroyView, so the observer follows the view
        // lifecycle.
        NotificationCenter.getInstance().registerObserver(EventIds2.idSixth, this);
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        // A Boolean false hides the keyboard using mContext cast to Activity, and true calls
        // onShow on the window; any other payload is ignored.
        if (EventIds2.idSixth == notification.id && notification.obj is Boolean) {
            val visible = notification.obj as Boolean
            if (!visible) {
                ImeUtil.hideIME(mContext as Activity)
            } else {
                mSearchPageWindow?.run { this.onShow() }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        NotificationCenter.getInstance().unregisterObserver(EventIds2.idSixth, this)
    }

    /**
     * Null fails on !! and is caught like a format error; both cases log and return 0. For
     * example, "42" gives 42, while "abc" and null give 0.
     */
    private fun safeParseLong(nowParse: String?): Long {
        return try {
            nowParse!!.toLong()
        } catch (e: Exception) {
            MLog.error(TAG, "parse long failed: %s", nowParse, e)
            0L
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        KLog.i(TAG) {
            "onDestroy $this"
        }

        // Ends the callback registration made in onCreate.
        SearchCallbackObservable.INSTANCE.unregister()
    }
}
