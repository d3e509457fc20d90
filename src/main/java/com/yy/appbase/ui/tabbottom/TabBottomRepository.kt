/*
 * Asks the protocol service for the main tab list and the selected tab, and publishes the replies
 * through two LiveData fields. Each request method first registers its reply callback once,
 * through a lazy property, and then sends its request. Replies with a result of 0 are mapped into
 * SimpleTabBottomItem objects and written to the LiveData. registerOnTabStatusChange adds or
 * removes the same tab list callback for pushed status notifications.
 */
package com.yy.appbase.ui.tabbottom

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IMainTabItem
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.ui.tabbottom.model.SimpleTabBottomItem
import com.yy.appbase.ui.tabbottom.protocol.TabBottomProtocol
import com.yy.base.logger.KLog
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

/**
 *
 *
 * @Description: Main Tab 信息处理及更新
 */
class TabBottomRepository {

    companion object {
        const val TAG : String = "TabBottomRepository"
    }

    /**
     * Holds the whole tab list from the latest successful status reply or notification; it stays
     * unset until one arrives.
     */
    val mTabList: MutableLiveData<List<IMainTabItem>> = MutableLiveData()
    /**
     * Holds only the first tab of the latest successful select reply that has at least one tab.
     */
    val mTabSelected: MutableLiveData<IMainTabItem> = MutableLiveData()

    /**
     * LiveData.setValue must be called on the main thread, so both refresh methods rely on the
     * callbacks being delivered there.
     */
    private fun refreshTabStatus(tabList: MutableList<IMainTabItem>) {
        KLog.d(TAG) { "ready to refresh the TabStatus: tabList=${tabList}" }
        mTabList.value = tabList
    }

    private fun refreshTabSelectStatus(tab: IMainTabItem) {
        KLog.d(TAG) { "ready to refresh the TabSelectStatus: tab=${tab}" }
        mTabSelected.value = tab
    }

    fun requestTabStatus() {
        KLog.d(TAG) { " request tab status " }
        //首先需要注册相关监听
        registerTabStatusRequestCallBack
        //通信层发送对应协议，触发协议上行
        val service = RouterServiceManager.yyProtocolService
        // If the protocol service or its core is null, nothing is sent and the LiveData keeps its
        // old value.
        service?.yyProtocolCore?.send(TabBottomProtocol.TabStatusReq())
    }

    fun requestTabSelectStatus() {
        KLog.d(TAG) { " requestTabSelectStatus" }
        registerTabSelectStatusRequestCallBack
        val tabSelectStatusReq = TabBottomProtocol.TabSelectStatusReq()

        // Device and network details are attached as string key/value extended info on the
        // request.
        tabSelectStatusReq.addExtendInfo("imei", com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo.imei)
        tabSelectStatusReq.addExtendInfo("ispType", com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil.getIspType().toString())
        tabSelectStatusReq.addExtendInfo("netType", com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil.getNetworkType().toString())
        tabSelectStatusReq.addExtendInfo("mac", com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo.macAddress)
        tabSelectStatusReq.addExtendInfo("osVersion", android.os.Build.VERSION.RELEASE)
        tabSelectStatusReq.addExtendInfo("model", com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil.getPhoneModel())

        val service = RouterServiceManager.yyProtocolService
        service?.yyProtocolCore?.send(tabSelectStatusReq)
    }

    /**
     * Notifications use the same callback as direct replies, so both update mTabList the same way.
     */
    fun registerOnTabStatusChange(register: Boolean) {
        KLog.d(TAG) { "register tab status changeObservable : register=${register}" }
        // 注册或注销 tab 状态变更通知
        if (register) {
            RouterServiceManager.yyProtocolService?.registerBroadcast(TabBottomProtocol.TabStatusNotifyResp::class.java, mTabStatusCallBack)
        } else {
            RouterServiceManager.yyProtocolService?.unRegisterBroadcast(TabBottomProtocol.TabStatusNotifyResp::class.java, mTabStatusCallBack)
        }
    }

    //TabStatus Request 与 Resp 注册区
    private val registerTabStatusRequestCallBack: Unit? by lazy {
        RouterServiceManager.yyProtocolService?.registerBroadcast(TabBottomProtocol.TabStatusResp::class.java, mTabStatusCallBack)
    }

    //TabSelectStatus Request 与 Resp 注册区
    private val registerTabSelectStatusRequestCallBack: Unit? by lazy {
        RouterServiceManager.yyProtocolService?.registerBroadcast(TabBottomProtocol.TabSSelectStatusResp::class.java, mTabSelectStatusCallBack)
    }

    //TabStatus 接收 处理区
    private val mTabStatusCallBack = object : IYYProtocolCallBack {
        // Any protocol that is not a BaseTabStatusResp is ignored, which lets one callback serve
        // both status replies and status notifications.
        override fun onReceive(entProtocol: IEntProtocol?) {
            KLog.d(TAG) { "onReceive" }
            //先做是否是两者之一 tabStatusResp 或tabStatusNotifyResp
            if (entProtocol !is TabBottomProtocol.BaseTabStatusResp) {
                return
            }
            KLog.d(TAG) { "receive protocol : resp=${entProtocol} " }
            //判断result
            val resp = entProtocol
            // Any result other than 0 is dropped without a log, and the previous tab list stays
            // published.
            if (resp.result == 0) {
                // Each tab entry maps field by field, so a reply with 3 tabs publishes a list of 3
                // items in the same order.
                refreshTabStatus((resp.tabs.map {
                    SimpleTabBottomItem(
                        it.tabId,
                        it.code,
                        it.url,
                        it.txt,
                        it.redp,
                        it.showred,
                        it.url2,
                        it.txt2,
                        it.redp2,
                        it.showred2,
                        it.gif,
                        it.previewText,
                        it.barTopRightUrl
                    )
                }).toMutableList())
            }
        }

        // Replies that come with a context are ignored by both callbacks.
        override fun onReceiveWithContext(entProtocol: IEntProtocol?, entContextV2: EntContextV2?) {
        }

        // Errors are only logged; the LiveData is not changed.
        override fun onError(entProtocol: IEntProtocol?, entError: EntError?) {
            KLog.e(TAG, entError) { "receive protocol error" }
        }
    }

//实现 Select tab 反馈

    private val mTabSelectStatusCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            KLog.d(TAG) { "onReceive" }
            if (entProtocol !is TabBottomProtocol.TabSSelectStatusResp) {
                return
            }
            KLog.d(TAG) { "receive protocol : resp=${entProtocol} " }
            //判断result
            val resp = entProtocol
            if (resp.result == 0) {
                // The select reply is mapped the same way as the status reply, but without the
                // top-right bar URL.
                val list = (resp.tabs.map {
                    SimpleTabBottomItem(
                        it.tabId,
                        it.code,
                        it.url,
                        it.txt,
                        it.redp,
                        it.showred,
                        it.url2,
                        it.txt2,
                        it.redp2,
                        it.showred2,
                        it.gif,
                        it.previewText
                    )
                }).toMutableList()
                //当待处理list 非空
                if(list.isNotEmpty()){
                    // Only the first entry counts: a reply with tabs A and B sets mTabSelected to
                    // A, and an empty list leaves the selection as it was.
                    refreshTabSelectStatus(list[0])
                }
            }
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, entContextV2: EntContextV2?) {
        }

        override fun onError(entProtocol: IEntProtocol?, entError: EntError?) {
            KLog.e(TAG, entError) { "receive protocol error" }
        }
    }
}
