/*
 * Provides the task-center entrance, which fetches an icon config through the protocol service and
 * derives a per-tab state from it. A request starts when a TASK_ENTRANCE_REFRESH notification
 * arrives, or when getStateFromBiz finds no config yet. Every request outcome ends in
 * callback.requestTravel, so the holder queries the state again. The single taskEntranceConfig is
 * shared by getStateFromBiz, getView and the click handler. A callback must be registered before a
 * response arrives, or that notification is dropped.
 */
package com.yy.yylite.module.homepage.ui.entrance

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.yy.appbase.service.IYYLIteProtocolCoreService
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.service.Resp
import com.yy.base.image.CircleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.abtest.ABTestSdkWrapper
import com.yy.yylite.event.HomePageLifecycleEvent
import com.yy.yylite.module.homepage.avpage.ILivingPager
import com.yy.yylite.module.task.TaskManager
import com.yy.yylite.module.task.bean.TaskEntranceConfig
import com.yy.yylite.module.task.protocol.TaskProtocol
import com.yy.yylite.module.task.reportRedPackageClick
import com.yy.yylite.module.task.reportRedPackageShow
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

import satellite.yy.com.Satellite

// 任务中心入口
private const val TAG = "TaskCenterEntranceModel"

class TaskCenterEntranceModel(private val context: Context) : NotificationListener,
    IHomePageEntranceModel {
    private var mImage: CircleImageView? = null
    private var callback: IHomePageEntranceModel.Callback? = null
    /**
     * Null until the first successful response. Null makes getStateFromBiz send a request. Each
     * response replaces the whole object.
     */
    private var taskEntranceConfig: TaskEntranceConfig? = null
    /**
     * Holds the last state computed by getStateFromBiz and starts as WAIT.
     */
    private var mState = IHomePageEntranceModel.State.WAIT

    init {
        // Registering in init means any refresh notification after construction sends a new
        // request.
        NotificationCenter.getInstance().registerNotification(HomePageLifecycleEvent.TASK_ENTRANCE_REFRESH, this)
    }

    override fun notify(notification: Notification2) {
        if (notification.id == HomePageLifecycleEvent.TASK_ENTRANCE_REFRESH) {
            doRequest()
        }
    }

    private val yypCallback: IYYProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol is TaskProtocol.IndexIconResp) {
                processTaskResp(entProtocol as TaskProtocol.IndexIconResp)
            }
        }

        override fun onReceiveWithContext(
            entProtocol: IEntProtocol?,
            contextV2: EntContextV2?
        ) {

        }

        // An error for an IndexIconResp keeps the old config but still notifies the holder.
        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            if (entProtocol is TaskProtocol.IndexIconResp) {
                KLog.i(TAG) { "[onError] error = $error" }
                callback?.requestTravel(this@TaskCenterEntranceModel)
            }
        }

    }

    private fun processTaskResp(entProtocol: TaskProtocol.IndexIconResp) {
        KLog.i(TAG) { "entProtocol = $entProtocol" }
        // A new config is built for each response, and showTabs is copied into its own list.
        val config = TaskEntranceConfig().also {
            it.status = entProtocol.status
            it.iconUrl = entProtocol.iconUrl
            it.loginStatus = entProtocol.loginStatus
            it.skipLink = entProtocol.skipLink
            it.showTabs.addAll(entProtocol.showTabs)
        }
        taskEntranceConfig = config
        KLog.i(TAG) { "[onReceive] taskEntranceConfig = $taskEntranceConfig" }
        // The show report fires each time a response with a showable config is processed, not each
        // time the view appears.
        if (taskEntranceConfig?.canShow() == true) {
            reportRedPackageShow()
        }

        callback?.requestTravel(this)
    }

    /**
     * Always WAIT for any tag, and unlike getStateFromBiz it sends no request.
     */
    override fun getStateWithPageTag(pageTag: String): IHomePageEntranceModel.State {
        return IHomePageEntranceModel.State.WAIT
    }

    /**
     * 通过tab name 判断是否需要显示
     */
    override fun getStateFromBiz(biz: String): IHomePageEntranceModel.State {
        // Example: the first call has no config, so it sends a request and returns WAIT. The
        // response later triggers requestTravel, and the next call evaluates the config.
        if (taskEntranceConfig == null) {
            doRequest()
            mState = IHomePageEntranceModel.State.WAIT
            return mState
        }
        taskEntranceConfig?.let {
            // canShow false gives PASS for every tab. canShow true gives SHOW when biz is in
            // showTabs and HIDE otherwise; for example, showTabs ["a"] gives SHOW for "a" and HIDE
            // for "b".
            mState = if (it.canShow()) {
                if (it.showTabs.contains(biz)) {
                    IHomePageEntranceModel.State.SHOW
                } else {
                    IHomePageEntranceModel.State.HIDE
                }
            } else {
                IHomePageEntranceModel.State.PASS
            }
        }
        KLog.i(TAG) { "[getState] biz = $biz mState = $mState" }
        return mState
    }

    /**
     * 返回入口View
     */
    override fun getView(): View {
        // Created once and then reused. On later calls the icon is loaded again from the current
        // config.
        var imageView = mImage
        // The first call creates the view, and createImageView already loads the icon. Later calls
        // reload the icon so a refreshed iconUrl shows up.
        if (imageView == null) {
            imageView = createImageView()
            mImage = imageView
        } else {
            ImageLoader.loadImage(imageView, taskEntranceConfig?.iconUrl, R.drawable.task_entrance_default)
        }
        return imageView
    }

    override fun registerCallback(callback: IHomePageEntranceModel.Callback) {
        this.callback = callback
    }

    /**
     * 入口显示 business 决定处理逻辑
     */
    override fun onShow() {
        // Only logs; showing the entrance starts no request or report here.
        KLog.i(TAG) { "[onShown]" }

    }

    /**
     * 入口消失 business 决定处理逻辑
     */
    override fun onHide() {
        KLog.i(TAG) { "[onHide]" }
    }

    /**
     * 入口优先级
     */
    override fun getPriority(): Int {
        // Returns 1.
        return IHomePageEntranceModel.PRIORITY_TASK_CENTER
    }


    private fun doRequest() {
        KLog.i(TAG) { "[doRequest]" }
        // The AB variant is read at each request. appendAbTestParams forwards only "1", "2" or
        // "3"; for example, "4" or null leaves extendInfo empty.
        val abTestValue = ABTestSdkWrapper.instance.variantB
        val reqProtocol = TaskProtocol.IndexIconReq().also { protocol ->
            appendAbTestParams(protocol, abTestValue)
        }
        // Launched on the UI dispatcher, so processTaskResp and the callback run on the main
        // thread.
        GlobalScope.launch(UI) {
            val protocolService =
                RouterServiceManager.getService("/app/YYLiteProtocolService") as IYYLIteProtocolCoreService?
            val resp: Resp<*>? =
                protocolService?.sendProtocol<Any>(reqProtocol, TaskProtocol.IndexIconResp::class.java)
            KLog.i(TAG) { "[doRequest] resp = $resp" }
            // A null response also covers a missing protocol service. Code 0 with a body goes to
            // processTaskResp, which notifies the holder itself. Every other case logs and
            // notifies, so the holder always hears back.
            if (resp == null) {
                callback?.requestTravel(this@TaskCenterEntranceModel)
            } else if (resp.code == 0 && resp.resp != null) {
                processTaskResp(resp.resp!! as TaskProtocol.IndexIconResp)
            } else {
                KLog.i(TAG) { "[onError] error = ${resp.error}" }
                callback?.requestTravel(this@TaskCenterEntranceModel)
            }
        }

    }

    private fun appendAbTestParams(req: TaskProtocol.IndexIconReq, value: String?) {
        if (value == "1" || value == "2" || value == "3") {
            req.extendInfo.put("key", value)
        }
    }

    /**
     * 当前直播页发生变化
     *
     * @param mCurPage
     */
    override fun onLivingPageSelectedChange(mCurPage: ILivingPager?) {
    }


    private fun createImageView(): CircleImageView {
        val imgView = CircleImageView(context)
        val params =
            FrameLayout.LayoutParams(ResolutionUtils.dip2Px(50f), ResolutionUtils.dip2Px(50f))
        params.rightMargin = ResolutionUtils.dip2Px(15f)
        imgView.layoutParams = params
        imgView.setOnClickListener(object : View.OnClickListener {
            // Kept per listener and starts at 0, so the first click always passes.
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {

                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")

                // clicks within 250 ms of the previous one are ignored
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    reportRedPackageClick()

                    // With no config yet, a click is still reported but nothing else happens.
                    taskEntranceConfig?.also {
                        TaskManager.INSTANCE.handleTaskEntranceClicked(it)
                    }
                }
                lastClickTime = System.currentTimeMillis()

            }
        })

        // The placeholder drawable is passed along with the iconUrl, which may still be null
        // before the first response.
        ImageLoader.loadImage(
            imgView,
            taskEntranceConfig?.iconUrl,
            R.drawable.task_entrance_default
        )
        return imgView
    }
}
