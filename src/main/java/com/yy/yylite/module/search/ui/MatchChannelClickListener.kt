/*
 * Handles taps on the search window's channel match plane and drops any tap that comes within 250
 * ms of the last one. When the presenter has a match and mTvPlane has a tag, it opens the channel.
 * Without a match, it shows a wait toast and sets isNewToChannel for a 5 s check.
 */
package com.yy.yylite.module.search.ui

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Toast

import com.yy.base.logger.KLog
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.ToastUtils

import satellite.yy.com.Satellite

internal class MatchChannelClickListener constructor(private val window: SearchPageWindow) : View.OnClickListener {

    /**
     * Epoch-millisecond time of the last tap, whether accepted or dropped; zero lets the first tap
     * through.
     */
    private var _mStart_:Long = 0

    override fun onClick(v: View?) {
        Satellite.trackView(v,null)
        Log.d("ViewPlugin", "onclick sate!");
        //防抖
        if (System.currentTimeMillis() - _mStart_ < 250) {
            Log.d("ViewPlugin", "click abort!");
            // Dropped taps refresh the time too, so taps 200 ms apart keep being dropped.
            _mStart_ = System.currentTimeMillis();
            return;
        }

        ImeUtil.hideIME(window.getActivity() as Activity)

        KLog.i("SearchPageWindow") {"mHeaderPlane onClick isMatch:" + window.presenter.isGetSearchMatchFlag }

        if (window.presenter.isGetSearchMatchFlag) {
            if (window.mTvPlane?.tag != null) {
                window.toChannel()
            } else {
                KLog.e("SearchPageWindow") {"mTvPlane tag is null, isShown?: ${window.mTvPlane?.isShown}, visible?: ${window.mTvPlane?.visibility}"}
            }
        } else {
            ToastUtils.showToast(window.getContext(), "正在匹配，请稍候", Toast.LENGTH_SHORT)
            window.presenter.isNewToChannel = true
            window.postDelayed({
                if (window.presenter.isNewToChannel) {
                    // Clearing the flag here stops other pending checks from toasting again.
                    window.presenter.isNewToChannel = false
                    ToastUtils.showToast(window.getContext(), "网络异常，请重新搜索", Toast.LENGTH_SHORT).show()
                }
            }, 5000)
        }
        _mStart_ = System.currentTimeMillis();
    }


}
