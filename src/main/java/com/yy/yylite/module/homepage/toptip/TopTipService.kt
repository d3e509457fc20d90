/*
 * Displays tips one at a time through TipsDialog, queuing those that arrive while one is visible.
 * show either displays a tip, appends it to mLinkList, or drops it when the queue is full, and
 * each outcome is reported through hiidoReport. The dialog's dismiss callback clears mIsShowing
 * and calls showNextIfNeed, which passes the oldest queued tip back through show.
 */
package com.yy.yylite.module.homepage.toptip

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.ITopTipService
import com.yy.base.logger.KLog
import com.yy.infrastructure.nav.NavManager
import com.yy.yylite.commonbase.hiido.judge.HiidoStatisV2
import java.util.LinkedList
import org.json.JSONObject

@Route(path = "/app/TopTipService")
class TopTipService : ITopTipService {
    private val TAG = "TopTipService"
    private val COUNT = 2
    private val mLinkList = LinkedList<ITopTipService.Info>()
    override fun lazyInit() {
        super.lazyInit()
    }

    private var mIsShowing = false
    override fun init(context: Context?) {
    }

    override fun addTip(tipInfo: ITopTipService.Info) {
        show(tipInfo)
    }

    private fun show(info: ITopTipService.Info) {
        // With COUNT = 2 and one tip visible, the next two arrivals are queued (event 1003) and a
        // third is dropped (event 1004) without its onShow being called.
        if (mLinkList.size < COUNT) {
            info.listener.onShow()
            if (mIsShowing) {
                mLinkList.addLast(info)
                hiidoReport("1003", info.eventId)
                KLog.i(TAG) { "mLinkList.size=" + mLinkList.size }
            } else {
                val dialog = TipsDialog()
                KLog.i(TAG) { "show float view" }
                dialog.setContent(info.title, info.msg, info.iconUrl, info.extendText)
                dialog.setFloatTipListener(object : TipsDialog.IFloatTipListener {
                    override fun onItemClicked() {
                        info.listener.onClicked()
                        // Clicking discards every queued tip, so the following dismissal shows
                        // nothing more.
                        mLinkList.clear()
                        hiidoReport("1002", info.eventId)
                    }

                    override fun onDismiss() {
                        mIsShowing = false
                        info.listener.onClosed()
                        showNextIfNeed()
                    }
                })
                if (!dialog.isAdded) {
                    val fragment = NavManager.getCurrentFragment()
                    // Requires NavManager to report a current fragment; the dialog is hosted in
                    // its child fragment manager, and showNow commits synchronously.
                    dialog.showNow(fragment!!.childFragmentManager, "tips")
                    mIsShowing = true
                }
                hiidoReport("1001", info.eventId)
            }
        } else {
            hiidoReport("1004", info.eventId)
        }
    }

    //show the next tips
    private fun showNextIfNeed() {
        if (mLinkList.size > 0) {
            // Polling first lowers the size below COUNT, and mIsShowing is already false, so show
            // displays this tip at once.
            val info = mLinkList.pollFirst()
            show(info)
        }
    }

    private fun hiidoReport(informationEvent: String, informationStyle: String) {
        if (TextUtils.isEmpty(informationStyle) || TextUtils.isEmpty(informationEvent)) {
            return
        }
        val contentJson = JSONObject()
        contentJson.put("informationEvent", informationEvent)
        contentJson.put("informationStyle", informationStyle)
        val json = contentJson.toString()
        HiidoStatisV2.reportContent("20030123", json)
    }
}
