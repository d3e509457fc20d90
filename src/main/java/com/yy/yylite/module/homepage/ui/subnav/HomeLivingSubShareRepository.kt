/*
 * Fetches and builds share data for one home-page secondary navigation entry.
 * HomeLivingSubShareRepository builds a request URL from the nav item's biz and its first
 * sub-nav's biz, and fills one shared HomeLivingSubShareInfo from the response. It passes loading,
 * success and error on to RequestCallBack only when needCallback is true. The same nav fields also
 * build a separate web share link in getShareUrl. cancelRequest drops pending requests through the
 * same TAG the request was registered with.
 */
package com.yy.yylite.module.homepage.ui.subnav

import com.yy.appbase.model.AbsModel
import com.yy.base.logger.KLog
import com.yy.base.share.SharePlatform
import com.yy.base.utils.DontProguardClass
import com.yy.base.utils.json.JsonParser
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.repository.cancelTag2
import com.yy.repository.requestModel
import com.yy.yylite.module.homepage.utils.LivingPagerUtil
import org.json.JSONObject
import java.net.URLEncoder

/**
 * 首页二级导航分享仓库
 *
 */
class HomeLivingSubShareRepository(
        private var mCallBack: RequestCallBack? = null,
        private val navInfo: LiveNavInfoItem? = null) {

    /**
     * One instance is reused by every request, so a later response overwrites the fields of an
     * earlier one, and callbacks receive this same object.
     */
    private var shareInfo = HomeLivingSubShareInfo()


    /**
     * 请求分享信息
     *
     */
    fun requestShareInfo(platform: SharePlatform = SharePlatform.Wechat, needCallback: Boolean = true) {
        KLog.i(TAG) { "requestShareInfo platform=${platform}, needCallback=${needCallback} " }

        requestModel(shareInfo) {
            // Registering under TAG is what lets cancelRequest cancel this request.
            tag(TAG)
            url(getUrl())

            onLoading {
                if (needCallback) {
                    mCallBack?.onLoading(it)
                }
            }

            onResult {
                KLog.i(TAG) { "request complete needCallback=${needCallback}, isSuccess=${it} " }

                // When needCallback is false the request still runs and fills shareInfo, but no
                // success or error callback fires.
                if (needCallback) {
                    if (it) requestSuccess(platform) else requestError()
                }
            }
        }
    }


    /**
     * 请求失败回调
     *
     */
    private fun requestError() {
        KLog.i(TAG) { " requestError " }

        mCallBack?.onError()
    }


    /**
     * 请求成功回调
     *
     * @param platform 平台
     */
    private fun requestSuccess(platform: SharePlatform = SharePlatform.Wechat) {
        KLog.i(TAG) { " requestSuccess shareInfo=${shareInfo} , platform=${platform} " }

        mCallBack?.onSuccess(shareInfo, platform)
    }


    /**
     * 取消请求
     *
     */
    fun cancelRequest() {
        cancelTag2(TAG)
    }

    /**
     * 获取页面 Id
     *
     */
    fun getPageId(): String {
        return LivingPagerUtil.createPageId(navInfo)
    }

    /**
     * 获取 biz
     *
     */
    private fun getBiz(): String {
        return navInfo?.biz ?: ""
    }

    /**
     * 获取 subBiz
     *
     */
    private fun getSubBiz(): String {
        // Only the first sub-nav is used; a null item or empty navs gives "", so the URL gets an
        // empty segment, e.g. biz "game" yields ".../game/".
        return if (navInfo == null || navInfo.navs.size <= 0) "" else navInfo.navs[0].biz
    }

    /**
     * 获取 二级导航 标题
     *
     */
    private fun getSubBizTitle(): String {
        // The name is URL-encoded as UTF-8 because it goes into a query string, so a space becomes
        // "+".
        return if (navInfo == null || navInfo.navs.size <= 0) "" else URLEncoder.encode(navInfo.navs[0].name, "UTF-8")
    }

    /**
     * 获取 二级导航 serv
     *
     */
    private fun getNavSnev(): Any {
        // Returns Any because serv is only interpolated through toString; a null navInfo gives "".
        return if (navInfo == null) "" else navInfo.serv
    }

    /**
     * 获取当前二级导航 分享 url
     *
     */
    fun getShareUrl(): String {
        // Only title is URL-encoded; biz, subbiz and navSnev are inserted as they are.
        val url = "${UriProvider.WEB_SECOND_SHARE}" +
                "?biz=${getBiz()}" +
                "&subbiz=${getSubBiz()}" +
                "&navSnev=${getNavSnev()}" +
                "&title=${getSubBizTitle()}"

        KLog.i(TAG) { " getShareUrl is : ${url} " }

        return url
    }

    /**
     * 获取当前二级导航 信息 Url
     *
     */
    private fun getUrl(): String {
        // The path has the form SPEED_SECOND_SHARE/biz/subBiz.
        val url = "${UriProvider.SPEED_SECOND_SHARE}" + "/${getBiz()}/${getSubBiz()}"

        KLog.i(TAG) { " getUrl is : ${url} " }

        return url
    }


    interface RequestCallBack {
        /**
         * 请求成功回调
         *
         * @param shareInfo 分享信息
         * @param platform 平台
         */
        fun onSuccess(shareInfo: HomeLivingSubShareInfo, platform: SharePlatform)

        /**
         * 请求错误回调
         *
         */
        fun onError()

        /**
         * 加载状态回调
         *
         */
        fun onLoading(isLoading: Boolean)
    }

    /**
     * 二级导航分享信息 Model
     *
     */
    class HomeLivingSubShareInfo : AbsModel() {

        var shareTitle: String = ""
        var content: String = ""
        var shareIcon: String = ""

        /** 视频列表 */
        private var videoList = mutableListOf<VideoInfo>()

        /**
         * The model code comes from "result", and the rest is parsed only when isSuccess() holds
         * for that code.
         */
        override fun parseJson(res: String) {
            try {
                val jsonObject = JSONObject(res)
                this.code = jsonObject.optInt("result")

                if (this.isSuccess()) {

                    /** 解析列表 */
                    jsonObject.optJSONArray("videoInfoList")?.let {
                        // The list is replaced only when "videoInfoList" is present, so on a
                        // reused instance an earlier list can survive.
                        videoList = JsonParser.parseJsonList(it.toString(), VideoInfo::class.java)
                    }

                    /** 降序排列 */
                    if (videoList.size > 1) {
                        // Sorting by watchCount descending puts the most-watched video first.
                        videoList.sortByDescending { it.watchCount }
                    }


                    /** 设置 默认值 */
                    val stringBuilder = StringBuilder("[今日热点]")

                    // With watch counts 5, 9 and 2, the 9 video gives the icon and title, and
                    // content becomes the prefix plus the 5 and 2 descriptions, each followed by
                    // ";". With no videos, icon and title keep their earlier values and content is
                    // the prefix alone.
                    if (videoList.size > 0) {
                        shareIcon = videoList[0].snapshoturl
                        shareTitle = videoList[0].resdesc

                        if (videoList.size > 1) {
                            stringBuilder.append(videoList[1].resdesc + ";")
                        }

                        if (videoList.size > 2) {
                            stringBuilder.append(videoList[2].resdesc + ";")
                        }
                    }

                    /** 获取最靠前3条数据 分享内容 */
                    content = stringBuilder.toString()

                    KLog.i(TAG) { "requeset shareInfo=${this}" }
                }

            } catch (e: Exception) {
                KLog.e(TAG, e) { "parseJson error" }

                // Any parse exception sets code to -666, and fields already assigned before the
                // failure stay as they are.
                this.code = -666
                e.printStackTrace()
            }
        }

        @DontProguardClass
        data class VideoInfo(
                var nickName: String = "",
                var snapshoturl: String = "",
                var watchCount: Int = 0,
                var resdesc: String = ""
        )

        override fun toString(): String {
            return "HomeLivingSubShareInfo(" +
                    "shareTitle='$shareTitle', " +
                    "shareSubTitle='$content', " +
                    "shareIcon='$shareIcon', " +
                    "', " +
                    "videoList=${videoList.size}" +
                    ")"
        }
    }
}
