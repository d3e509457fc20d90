/*
 * Opens a share panel for a short video and wires it to VideoSharePanelViewModel. showSharePanel
 * creates the panel and observes the view model's item LiveData forever, so each emitted list is
 * pushed into the current panel. It also asks the view model to load items with a click callback.
 * A click is handled by the item's type: copy the link, subscribe or unsubscribe, report, share to
 * a platform, or like, and then the panel closes. The dialog's dismiss listener removes the
 * observer and releases panelLocker, undoing what showSharePanel set up.
 */
package com.yy.yylite.asyncvideo.videoshare.panel

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.yy.appbase.hiido.ReportInfoExt
import com.yy.appbase.homepage.displayres.DisplayResourceSharePanelLocker
import com.yy.appbase.like.VideoLikeEntity
import com.yy.appbase.like.VideoLikeRepository
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.share.SharePlatform
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.DeviceManager
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.live.event.UnLoginSubscribePendingEvent
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.share.util.ShareUtil
import com.yy.lite.bizapiwrapper.appbase.ui.panel.PanelFactory
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.asyncvideo.videoshare.panel.view.HorizontalItem
import com.yy.yylite.asyncvideo.videoshare.panel.view.VerticalLineItem

class VideoSharePanelFactory(mBaseEnv: BaseEnv?){

    companion object {
        private const val TAG = "VideoSharePanelFactory"
    }

    private var panel: VideoSharePanel? = null
    private var env = mBaseEnv
    /**
     * One view model is fetched per factory, so panels shown by this factory share its item
     * LiveData.
     */
    private var viewModel: VideoSharePanelViewModel = YYViewModelProviders.of().get(VideoSharePanelViewModel::class.java)
    private var panelLocker = DisplayResourceSharePanelLocker()

    /**
     * One observer instance is kept so the observeForever call and the removeObserver call in the
     * dismiss listener refer to the same object. writeLock runs on every change, even when the
     * list is null.
     */
    private val observer = object : Observer<List<VerticalLineItem>> {
        override fun onChanged(list: List<VerticalLineItem>?) {
            list?.let {
                panel?.updateItems(list)
            }
            panelLocker.writeLock()
        }
    }

    interface ShareItemClickCallback{
        fun onItemClick(item:HorizontalItem)
    }

    fun showSharePanel(videoInfo:ShortVideoInfo,showLike:Boolean,showSubscribe:Boolean,shareItemDelegate: PanelFactory.ShareDelegate, shareItemClickCallback: ShareItemClickCallback? = null, ext: ReportInfoExt? = null, reporter:VideoShareReporter? = null, onDismiss: (() -> Unit)? = null): AbstractPanel? {
        KLog.i(TAG) { "show" }
        // Each call replaces the panel field, so updates from the observer and dismiss() reach
        // only the newest panel.
        panel = VideoSharePanel(onDismiss)
        viewModel.getShareItems().observeForever(observer)
        panel?.dialog?.setOnDismissListener {
            KLog.i(TAG) { "onDismiss" }
            viewModel.getShareItems().removeObserver(observer)
            panelLocker.release()
        }
        // Clicks go first to the optional external callback and then to handling by item type.
        viewModel.loadShareItems(videoInfo.pid,showLike,showSubscribe,object :HorizontalItem.ItemClickCallback{
            override fun onItemClick(item: HorizontalItem) {
                shareItemClickCallback?.onItemClick(item)
                when(item){
                    is SharePanelModel.ActionShareItem -> {
                        when(item.platform){
                            SharePlatform.COPY_URL -> {
                                DeviceManager.copyStringToClipboard(ShareUtil.splitShortVideoShareUrl(videoInfo.pid))
                                ToastUtils.showToast(RuntimeContext.sApplicationContext, "已复制到剪贴板", Toast.LENGTH_SHORT)
                            }
                            // The mapping is crosswise: an UnSubscribe item calls subscribe() and
                            // a Subscribe item calls unsubscribe().
                            SharePlatform.UnSubscribe ->{
                                subscribe(videoInfo,reporter)
                            }
                            SharePlatform.Subscribe -> {
                                unsubscribe(videoInfo,reporter)
                            }
                            SharePlatform.Report ->{
                                reportVideoAction(videoInfo,reporter,ext)
                            }
                            else -> {}
                        }
                    }
                    is SharePanelModel.PlatformShareItem -> {
                        shareItemDelegate.onShare(item.platform)
                    }
                    is SharePanelModel.LikeShareItem -> {
                        likeVideoAction(videoInfo.pid,item.likeStatus,reporter)
                    }
                }
                // Runs after every click, including unhandled platforms, so the panel always
                // closes once an item is chosen.
                dismiss()
            }
        })
        panel?.show()
        return panel
    }

    /**
     * The action is reported before the login check, so it is counted whether or not the user is
     * logged in.
     */
    private fun subscribe(info: ShortVideoInfo,reporter: VideoShareReporter?) {
        reporter?.reportAction("0027")
        val authorYyId = info.uid
        //已经登录
        if (LoginUtil.isLogined()) {
            RouterServiceManager.subscribeService?.subscribe(authorYyId)
        } else {
            // Keep the pending subscription so it can be completed after login
            NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.UNLOGIN_SUBSCRIBE_PENDING, UnLoginSubscribePendingEvent(true, authorYyId)))
            RouterServiceManager.navigationService?.showLoginDialog()
        }

    }

    /**
     * Unlike subscribe, this sends the request without checking login.
     */
    private fun unsubscribe(info: ShortVideoInfo,reporter: VideoShareReporter?) {
        reporter?.reportAction("0028")
        val authorYyId = info.uid
        RouterServiceManager.subscribeService?.unSubscribe(authorYyId)

    }

    /**
     * The order is: report the action, stop with a toast if there is no network, then either open
     * the report page or ask the user to log in.
     */
    private fun reportVideoAction(info: ShortVideoInfo,reporter: VideoShareReporter?,ext: ReportInfoExt?) {
        reporter?.reportAction("0029")
        if(!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext,"网络不可用",Toast.LENGTH_SHORT).show()
            return
        }
        if(LoginUtil.isLogined()){
            val authorYyId = info.uid
            gotoReport(info,ext)
        }
        else {
            RouterServiceManager.loginService?.showLoginPopupDialog()
        }
    }

    /**
     * Packs the author uid, the fixed source value 1, the report extension and the video info. It
     * then passes the current user's uid and the author's uid to the report navigation.
     */
    private fun gotoReport(info: ShortVideoInfo,ext: ReportInfoExt?){
        val bundle = Bundle()
        bundle.putLong("reportUid",info.uid)
        bundle.putInt("from",1)
        bundle.putSerializable("report_ext",ext)
        bundle.putParcelable("info",info)
        RouterServiceManager.navigationService?.gotoReport(LoginUtil.getUid(),info.uid,bundle)
    }

    /**
     * A status of 0 selects one report code and any other value selects the other. Reporting
     * happens before the network and login checks, so failed attempts are counted too.
     */
    private fun likeVideoAction(pid:String?,status:Int,reporter: VideoShareReporter?) {
        if(status == 0){
            //未点赞状态
            reporter?.reportLikeAction("0032")
        }else{
            reporter?.reportLikeAction("0033")
        }
        KLog.i(TAG){"clickLike:$pid"}
        val baseEnv = env
        // Network and toasts use the factory's BaseEnv context. If env is null, no toast is shown.
        if (!NetworkUtils.isNetworkAvailable(baseEnv?.context)) {
            baseEnv?.context?.let { context ->
                ToastUtils.showToast(context, "操作失败，请检查网络", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if(LoginUtil.isLogined()){
            // A null pid sends no request, even for a logged-in user.
            pid?.let {
                viewModel.requestChangeLikeStatus(pid,object: VideoLikeRepository.LikeStatusCallback {
                    override fun onError() {
                        env?.let { currentEnv ->
                            ToastUtils.showToast(currentEnv.context, "操作失败，请检查网络", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // The toast text depends on whether the returned likeStatus is 0.
                    override fun onGet(videoLikeEntity: VideoLikeEntity) {
                        env?.let{currentEnv->
                            if(videoLikeEntity.likeStatus == 0){
                                ToastUtils.showToast(currentEnv.context, "取消点赞成功", Toast.LENGTH_SHORT).show()
                            }else{
                                ToastUtils.showToast(currentEnv.context, "点赞成功", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
            }

        }else{
            RouterServiceManager.navigationService?.showLoginDialog()
        }
    }

    private fun dismiss(){
        KLog.i(TAG){"dismiss"}
        panel?.dismiss()
    }

}
