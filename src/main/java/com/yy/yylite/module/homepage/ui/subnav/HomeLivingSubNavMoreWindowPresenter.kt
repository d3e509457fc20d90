/*
 * Presents the sub-navigation "more" window and lets the user share its item. The bundle saved in
 * onCreate is read in onViewCreated. It fills the view and creates the share repository, so
 * sharing works only after the view exists. Picking a platform asks the repository for share info,
 * which answers through onLoading and then onSuccess or onError. On success a ShareRequest is
 * built and handed to the router's share service, whose completion callback records per-platform
 * statistics.
 */
package com.yy.yylite.module.homepage.ui.subnav

import android.os.Bundle

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.share.BasePlatform
import com.yy.base.share.BasePlatformActionListener
import com.yy.base.share.SharePlatform
import com.yy.base.share.ShareRequest
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.DeviceManager
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.navigation.getHomeLivingSubNavMoreItem
import com.yy.lite.bizapiwrapper.appbase.navigation.getHomeLivingSubNavMorePos
import com.yy.lite.bizapiwrapper.appbase.ui.panel.PanelFactory
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.utils.AppStaticsUtil

class HomeLivingSubNavMoreWindowPresenter constructor(val baseEnv: BaseEnv)
    : LiteMvpPresenter<IHomeLivingSubNavMoreWindowView>(baseEnv), BasePlatformActionListener,
    PanelFactory.ShareDelegate, HomeLivingSubShareRepository.RequestCallBack, IHomeLivingSubNavMoreWindowPresenter {
    /**
     * Kept from onCreate until onViewCreated reads it. A null bundle leaves the view unfilled and
     * the repository null, so every later share call does nothing.
     */
    private var mBundle: Bundle? = null
    private val TAG = "HomeLivingSubNavMoreWindowPresenter"
    private var shareReponsitory: HomeLivingSubShareRepository? = null
    /**
     * Mirrors the last state the repository reported through onLoading; onBackFinish reads it to
     * decide whether back cancels a request.
     */
    private var isLoading = false
    /**
     * Holds the panel opened by showSharePanel so that onDestroy can dismiss it.
     */
    private var abstractSharePanel: AbstractPanel? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mBundle = bundle
    }

    override fun onViewCreated() {
        super.onViewCreated()
        mBundle?.let {
            mView.setSubNavInfo(it.getHomeLivingSubNavMoreItem(), it.getHomeLivingSubNavMorePos())
            shareReponsitory = HomeLivingSubShareRepository(this, it.getHomeLivingSubNavMoreItem())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        abstractSharePanel?.dismiss()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun showSharePanel() {
        // Each call replaces the stored panel, so onDestroy dismisses only the latest one.
        abstractSharePanel = PanelFactory().showSharePanel(2, this as PanelFactory.ShareDelegate, null) as AbstractPanel

        AppStaticsUtil.onSecondShareExpouse(shareReponsitory?.getPageId() ?: "")
    }

    override fun onShare(platform: SharePlatform) {
        KLog.i(TAG) { "onShare platform= $platform" }
        // The result comes back later through the RequestCallBack methods, carrying the same
        // platform.
        shareReponsitory?.requestShareInfo(platform)
    }

    /**
     * real share jump to platform
     */
    private fun realShare(shareInfo: HomeLivingSubShareRepository.HomeLivingSubShareInfo, platform: SharePlatform) {
        val request = buildShareRequest(shareInfo, platform)
        // A null request means buildShareRequest has already handled the copy-link case locally.
        if (request != null) {
            val shareService = RouterServiceManager.shareService
            shareService?.share(request, this)
        }
    }

    private fun buildShareRequest(shareInfo: HomeLivingSubShareRepository.HomeLivingSubShareInfo, platform: SharePlatform): ShareRequest? {
        val request = ShareRequest()
        request.title = shareInfo.shareTitle
        // Sina Weibo gets the title as its body text, while every other platform gets the content.
        if (SharePlatform.Sina_Weibo == platform) {
            request.text = shareInfo.shareTitle
        } else {
            request.text = shareInfo.content
        }
        request.imageUrl = shareInfo.shareIcon
        request.plateform = platform
        // The repository supplies the URL, which is also copied into titleUrl.
        request.url = shareReponsitory?.getShareUrl()
        //copy
        request.titleUrl = request.url
        KLog.i(TAG) { "buildShareRequest = $request" }
        // Copy-link never reaches the share service: the URL goes to the clipboard, a toast
        // confirms it and a copy statistic is recorded, then null is returned.
        if (SharePlatform.COPY_URL == platform) {
            DeviceManager.copyStringToClipboard(request.url)
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "已复制到剪贴板", 0).show()
            AppStaticsUtil.onSecondShareCopySucess(shareReponsitory?.getPageId() ?: "")
            return null
        }
        return request
    }

    override fun onComplete(platform: BasePlatform?, code: Int, data: HashMap<String, Any>?) {
        KLog.i(TAG) { "onComplete ${platform?.name}" }
        statisticsShareSuccess(platform)
    }

    //收集到的数据仅作用于统计使用
    private fun statisticsShareSuccess(platform: BasePlatform?) {
        platform?.let {
            // Only these five platform names record a statistic. Any other name completes without
            // one.
            when (platform.name) {
                "Wechat" -> {//微信
                    AppStaticsUtil.onSecondShareWechatSuccess(shareReponsitory?.getPageId() ?: "")
                }
                "WechatMoments" -> {//微信朋友圈
                    AppStaticsUtil.onSecondShareWechatMomentsSuccess(shareReponsitory?.getPageId() ?: "")
                }
                "QQ" -> {//qq
                    AppStaticsUtil.onSecondShareQQSuccess(shareReponsitory?.getPageId() ?: "")
                }
                "QZone" -> {//qzone
                    AppStaticsUtil.onSecondShareQZoneSuccess(shareReponsitory?.getPageId() ?: "")
                }
                "SinaWeibo" -> {//微博
                    AppStaticsUtil.onSecondShareWeiboSuccess(shareReponsitory?.getPageId() ?: "")
                }
            }
        }
    }

    override fun onCancel(platform: BasePlatform?, code: Int) {
        KLog.i(TAG) { "onCancel ${platform?.name}" }
    }

    override fun onError(platform: BasePlatform?, code: Int, throwable: Throwable?) {
        KLog.i(TAG) { "onError ${platform?.name}" }
    }

    override fun onBackFinish(): Boolean {
        KLog.i(TAG) { "onBackFinish isLoading=$isLoading" }
        // For example, pressing back while share info is loading cancels the request, hides the
        // loading view and returns true to consume the press. Otherwise it returns false and the
        // window handles back normally.
        if (isLoading) {
            shareReponsitory?.cancelRequest()
            onLoading(false)
            return true
        }
        return false
    }

    override fun onLoading(isLoading: Boolean) {
        KLog.i(TAG) { " showLoading onLoading=$isLoading" }
        // Stored before the view is updated, so onBackFinish and the view always agree on the
        // state.
        this.isLoading = isLoading
        mView.showLoading(this.isLoading)
    }

    override fun onSuccess(shareInfo: HomeLivingSubShareRepository.HomeLivingSubShareInfo, platform: SharePlatform) {
        // The platform is the one passed to requestShareInfo from onShare.
        realShare(shareInfo, platform)
    }

    override fun onError() {
        ToastUtils.showToast(baseEnv.context, "分享数据加载失败！", 0)
    }

}
