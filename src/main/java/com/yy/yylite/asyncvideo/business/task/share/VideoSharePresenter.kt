/*
 * Chooses which share type to report when a video is shared, and shows a reward dialog when the
 * server grants coins. onReceiveShare picks the type, and requestShare passes it to the
 * repository. A success with positive gold opens ShareSuccessDialog through a lazily created
 * DialogManager, which stop dismisses.
 */
package com.yy.yylite.asyncvideo.business.task.share

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

import com.yy.base.logger.KLog
import com.yy.base.share.SharePlatform
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager
import com.yy.yylite.asyncvideo.presenter.Presenter

import satellite.yy.com.Satellite

class VideoSharePresenter(mEnv: Context) : Presenter {

    interface Action{
        fun execute()
    }

    companion object {
        private const val TAG = "VideoShareTaskPresenter"
    }

    /**
     * Created lazily, so the cast happens on first use. If mEnv is not an Activity, that cast
     * throws ClassCastException.
     */
    private val dialogManager by lazy {
        DialogManager(mEnv as Activity)
    }

    private val shareRepository = ShareSuccess.Repository()

    /**
     * Tracked per presenter instance. It is set before any reply arrives, so a failed first report
     * is not sent again as the first type.
     */
    private var hasShared = false

    override fun start() {

    }

    override fun stop() {
        super.stop()
        dialogManager.dismissDialog()
    }

    fun onReceiveShare(sharePlatform: SharePlatform) {
        KLog.i(TAG) {"onReceiveShare:$sharePlatform, $hasShared"}
        // Example: a Wechat share sends SHARE_TYPE_FIRST. A later QQ share sends nothing. A later
        // WechatMoments share sends SHARE_TYPE_SECOND, and it does so every time.
        if (!hasShared) {
            hasShared = true
            requestShare(ShareSuccess.Repository.SHARE_TYPE_FIRST, sharePlatform)
        } else if (sharePlatform == SharePlatform.WechatMoments) {
            requestShare(ShareSuccess.Repository.SHARE_TYPE_SECOND, sharePlatform)
        }
    }

    private fun requestShare(shareType: Int, platform: SharePlatform) {
        shareRepository.requestShare(shareType, platform, object : ShareSuccess.Repository.Callback2 {
            override fun onShareSuccess(info: ShareSuccess.Repository.ShareSuccessInfo) {
                // Failures, duplicates and zero-gold replies show no dialog.
                if (info.status == ShareSuccess.Repository.STATUS_SUCCESS && info.gold > 0) {
                    showShareSuccess(info)
                }
            }
        })
    }

    private fun showShareSuccess(info: ShareSuccess.Repository.ShareSuccessInfo) {
        ShareSuccessDialog().apply {
        setCoins(info.gold)
            this.setOnCloseClickListener(object : View.OnClickListener{
                private var lastClickTime = 0L
                // The same listener serves the share and close buttons, and both dismiss the
                // dialog. The click is tracked before the 250 ms check. lastClickTime updates on
                // every click, ignored ones included, so clicks that keep coming under 250 ms
                // apart keep being ignored.
                override fun onClick(view: View?) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // Ignore repeated clicks within 250 ms
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin","click abort!")
                    }else {
                        dialogManager.dismissDialog()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })

            dialogManager.showDialog(this)
        }
    }
}
