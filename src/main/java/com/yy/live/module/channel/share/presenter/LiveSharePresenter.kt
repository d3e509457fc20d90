/*
 * Builds share links for the current live channel and sends them to a share service.
 * requestCustomLiveShare reads the channel and top-mic ids, builds mShareUrl and starts an HTTP
 * request whose reply later fills mLiveTitle and mShareImageUrl. sharePlatform appends the uid and
 * then either copies the link to the clipboard or starts a coroutine. That coroutine fetches share
 * config and passes it to shareRequest. requestCustomLiveShare must run first so that sid, ssid
 * and mShareUrl are set, and only a completed share posts a success notification.
 */
package com.yy.live.module.channel.share.presenter

import android.text.TextUtils
import androidx.annotation.StringRes
import com.google.gson.JsonParser
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.IShareService
import com.yy.appbase.ui.widget.ShareConfigEntity
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.share.BasePlatform
import com.yy.base.share.BasePlatformActionListener
import com.yy.base.share.SharePlatform
import com.yy.base.share.ShareRequest
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.VersionUtil
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.DeviceManager
import com.yy.lite.bizapiwrapper.appbase.data.live.ExtensionShareData
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.share.data.ShareDescInfo
import com.yy.lite.bizapiwrapper.appbase.share.util.ShareUtil
import com.yy.lite.bizapiwrapper.appbase.task.ShareLiveEventArgs
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.channel.share.ILiveShareController
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.Call
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * 直播间分享presenter
 */
class LiveSharePresenter(private val liveShareController: ILiveShareController?, internal val env: BaseEnv) {
    /**
     * Built by requestCustomLiveShare; sharePlatform appends "&uid=" to it, so it has to be set
     * before sharing.
     */
    private var mShareUrl: String? = null
    /**
     * Set only by the share-info reply, to the thumbnail or the default image; while it is still
     * empty, sharePlatform uses the default.
     */
    private var mShareImageUrl: String? = null
    /**
     * Anchor display name, set by setStageName or filled lazily by getReserveName from cached user
     * info; clearData resets it.
     */
    private var mStageName: String? = null // NOSONAR
    /**
     * Taken from the current channel when the share is requested; reused for the config lookup and
     * the success event's tid and cid.
     */
    internal var sid: Long = 0
    internal var ssid: Long = 0
    /**
     * Replaced by the share-info title when that title is non-empty, then passed to
     * getShareConfig.
     */
    internal var mLiveTitle = ""
    private var mWeiboTopic = "#追看视频#"
    private var mWeiboLink = ""

    /**
     * Scope of the most recent share job; each sharePlatform call cancels the previous scope
     * before storing a new one.
     */
    private var coroutineScope: CoroutineScope? = null


    fun setStageName(mStageName: String) { // NOSONAR
        this.mStageName = mStageName
    }

    /**
     * bizData 分享信息
     */
    fun requestCustomLiveShare(bizData: Any?) {
        val pid = MicModel.instance.getCurrentTopMicId()
        sid = ChannelModel.instance.getCurrentChannelInfo().topSid
        ssid = ChannelModel.instance.getCurrentChannelInfo().subSid

        // Asynchronous: the reply updates mLiveTitle and mShareImageUrl later, possibly after
        // mShareUrl has already been built below.
        requestShareInfo(sid, ssid, pid)
        liveShareController!!.reqMobTimestamp()
        val expandParams = HashMap<String, String>()
        val apkVersion = VersionUtil.getLocalName(RuntimeContext.sApplicationContext)
        expandParams["version"] = apkVersion
        val isExtensionShareData = bizData is ExtensionShareData
        // For extension data the map gets sid plus the extension's expandMap; since putAll runs
        // after, its entries replace "version" or "sid" on equal keys.
        if (isExtensionShareData) {
            expandParams["sid"] = sid.toString()
            expandParams.putAll((bizData as ExtensionShareData).expandMap)

        }
        // Written after putAll, so it replaces any appname carried in the extension map.
        expandParams["appname"] = "zhuikan"
        // Detailed user info is requested only while no stage name is known.
        if (TextUtils.isEmpty(mStageName)) {
            liveShareController!!.requestDetailUserInfo(pid, false)
        }
        // Extension data builds the link from its own host; otherwise it is built from pid, sid,
        // ssid and the controller's timestamp.
        if (isExtensionShareData) {
            mShareUrl = ShareUtil.splitExtensionShareDUrl((bizData as ExtensionShareData).urlHost, expandParams)
        } else {
            mShareUrl = ShareUtil.splitShareUrl(pid, sid, ssid, liveShareController!!.getTimestamp(), expandParams)
        }

    }

    /**
     * Clearing makes getReserveName resolve the name again on its next call.
     */
    fun clearData() {
        mStageName = null
    }

    /**
     * 分享
     */
    fun sharePlatform(service: IShareService?, platform: SharePlatform) {
        // Kept when no thumbnail has arrived yet or when a GIF would go to WeChat.
        var tempImageUrl: String? = "http://img.example/default_share.png"
        if (!TextUtils.isEmpty(mShareImageUrl) && !shouldFilterGif(platform)) {
            tempImageUrl = mShareImageUrl
        }

        // A logged-out user yields a link ending in "&uid=0".
        var uid: Long = 0
        if (LoginUtil.isLogined()) {
            uid = LoginUtil.getUid()
        }
        val shareUrl = mShareUrl + "&uid=" + uid

        // Copying finishes at once: there is no config lookup, no sharing toast and no success
        // notification.
        if (platform == SharePlatform.COPY_URL) {
            DeviceManager.copyStringToClipboard(shareUrl)
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.copy_to_clipboard_done, 0)
            return
        }
        forceToastOnUIThread(R.string.ssdk_oks_sharing)
        val lastjob = this.coroutineScope
        // Cancelling the old scope stops an earlier lookup that is still pending, so only the
        // latest tap reaches the share service.
        lastjob?.cancel()
        val newScope = CoroutineScope(Dispatchers.Default)

            newScope.launch {
                // If no share service is registered, nothing is shared after the sharing toast.
                val mService = PluginServiceManager.shareService
                if (mService != null) {
                    // a failed lookup still shares, just without the config
                    val shareConfig = runCatching {
                        mService.getShareConfig(
                                env,
                                sid, ssid,
                                MicModel.instance.getCurrentTopMicId(),
                                getReserveName(MicModel.instance.getCurrentTopMicId()),
                                mLiveTitle)
                    }.getOrNull()
                    // Runs on the Default dispatcher, not the main thread.
                    shareRequest(service, shareConfig, shareUrl, platform, tempImageUrl)

                }
            }
        this.coroutineScope = newScope
    }

    /**
     * Title and text come from the config; url and titleUrl both get the uid-suffixed link.
     */
    fun shareRequest(service: IShareService?, shareConfig: ShareConfigEntity?, shareUrl: String, platform: SharePlatform, imageUrl: String?) {
        val shareRequest = ShareRequest()
        shareRequest.title = shareConfig?.shareTitle
        shareRequest.text = shareConfig?.shareDesc
        shareRequest.url = shareUrl
        shareRequest.titleUrl = shareUrl
        shareRequest.imageUrl = imageUrl
        shareRequest.plateform = platform
        shareRequest.weiboTopic = mWeiboTopic
        shareRequest.weiboLink = mWeiboLink
        KLog.i(TAG) { "request share title=" + shareConfig?.shareTitle + ", desc=" + shareConfig?.shareDesc +", url=" + mShareUrl + ", imageUrl=" + imageUrl }

        service?.share(shareRequest, object : BasePlatformActionListener {

            // Builds the success event from sid, ssid, the platform and the controller's main
            // stream pid; pid stays empty when there is no controller.
            override fun onComplete(platform: BasePlatform, action: Int, data: HashMap<String, Any>) {

                val shareLiveEventArgs = ShareLiveEventArgs()
                shareLiveEventArgs.tid = sid
                shareLiveEventArgs.cid = ssid
                shareLiveEventArgs.shareChannel = shareRequest.plateform
                shareLiveEventArgs.pid = ""
                liveShareController?.let{
                    shareLiveEventArgs.pid = "" + it.getMainStreamPid()
                }

                NotificationCenter.getInstance().sendNotification(Notification2.obtain(NotificationIdDef.LIVE_SHARE_SUCCESS, shareLiveEventArgs))
                KLog.i(TAG) { "Live channel share onComplete->platform:" + platform.name + "," + action + "," + data }
            }

            // Errors and cancels are only logged, with no notification.
            override fun onError(platform: BasePlatform, action: Int, error: Throwable) {
                KLog.i(TAG) { "Live channel share onError->platform:" + platform.name + " ," + action + ", " + error }
            }

            override fun onCancel(platform: BasePlatform, action: Int) {
                KLog.i(TAG) { "Live channel share onCancel->platform:" + platform.name + " , " + action }
            }


        })
    }

    private fun shouldFilterGif(platform: SharePlatform): Boolean {
        // True only for Wechat or WechatMoments with a URL ending in ".gif", ignoring case;
        // "a.GIF" sent to Wechat falls back to the default image.
        return isWeChat(platform) && mShareImageUrl != null && mShareImageUrl!!.endsWith(".gif", true)
    }

    private fun isWeChat(platform: SharePlatform): Boolean {
        return platform == SharePlatform.Wechat || platform == SharePlatform.WechatMoments
    }

    /**
     * 请求分享数据
     */
    private fun requestShareInfo(pToId: Long, pSid: Long, pUserId: Long) {

        // Callers pass the top sid, the sub sid and the top mic id, sent as sid, ssid and aid.
        val params = CommonParamUtil.fillCommonParam()
        params.put("sid", pToId.toString())
        params.put("ssid", pSid.toString())
        params.put("aid", pUserId.toString())

        OkHttpUtils.getDefault().get().url(LinkUriProvider.SHARE_INFO_URL).params(params).build().execute(object : StringCallback() {

            override fun onError(call: Call, e: Exception, id: Int) {
                MLog.error(this, "mRspShareInfoErrorListener error, e = ", e)
            }

            override fun onResponse(response: String, id: Int) {
                // An empty body is logged and leaves the title and image unchanged.
                if (FP.empty(response)) {
                    MLog.error(this, "successListener result.content is empty or result.mResult is not Success!")
                    return
                }
                try {
                    val resultObj = JsonParser().parse(response).asJsonObject
                    val code = resultObj.getAsJsonPrimitive(TAG_CODE).asInt
                    // Only code 0 changes state; other codes are ignored, and a missing code field
                    // or a non-object body is caught below.
                    if (code == 0) {
                        val shareDescInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(resultObj.get(TAG_DATA).toString(), ShareDescInfo::class.java)
                        if (shareDescInfo == null) {
                            MLog.info(TAG, "onResponeShareInfo shareDescInfo is null")
                            return
                        }
                        if (!FP.empty(shareDescInfo.title)) {
                            mLiveTitle = shareDescInfo.title
                        }
                        // An empty thumb resets the image to the default.
                        if (!FP.empty(shareDescInfo.thumb)) {
                            mShareImageUrl = shareDescInfo.thumb
                        } else {
                            mShareImageUrl = "http://img.example/default_share.png"
                        }
                    }
                } catch (e: Exception) {
                    MLog.error(this, "successListener error, e = ", e)
                }

            }
        })
    }

    /**
     * Name order: the known stage name, then the cached user's reserve1, then nickName, then the
     * top-mic name. Only the cached-user values are stored in mStageName, and uid 0 skips the
     * cache lookup.
     */
    fun getReserveName(uid: Long): String {
        if (TextUtils.isEmpty(mStageName) && uid != 0L) {
            val userInfo = liveShareController!!.getCacheUserInfoByUid(uid)
            if (userInfo != null) {
                if (!FP.empty(userInfo.reserve1)) {
                    mStageName = userInfo.reserve1
                } else if (!FP.empty(userInfo.nickName)) {
                    mStageName = userInfo.nickName
                }
            }
        }
        var title = ""
        if (FP.empty(mStageName)) {
            title = MicModel.instance.getTopMicInfo().name
        } else {
            title = mStageName ?: ""
        }
        return title
    }

    /**
     * Posting to the main thread lets the sharing coroutine and other background callers show a
     * toast.
     */
    fun forceToastOnUIThread(@StringRes res: Int) {
        YYTaskExecutor.postToMainThread {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, res, 0).show()
        }
    }


    companion object {

        private val TAG = "LiveSharePresenter"

        /**
         * Field names read from the share-info JSON reply.
         */
        private val TAG_CODE = "code"
        private val TAG_DATA = "data"
    }

}
