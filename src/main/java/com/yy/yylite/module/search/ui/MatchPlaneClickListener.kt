/*
 * Handles taps on the search window's mTvPlane3 and drops any tap that comes within 250 ms of the
 * last one. When the presenter has a match and mTvPlane3 has a tag, it opens the person page.
 * Without a match, it shows a wait toast and sets isNewToPersonPage so that a 5 s check can hide
 * the progress dialog. Each accepted tap reports a statistics event carrying window.from.
 */
package com.yy.yylite.module.search.ui

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Toast

import com.yy.base.logger.KLog
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.ToastUtils
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

import satellite.yy.com.Satellite

internal class MatchPlaneClickListener constructor(private val window: SearchPageWindow) : View.OnClickListener {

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
            // Dropped taps also move the window, so steady taps under 250 ms apart never pass.
            _mStart_ = System.currentTimeMillis();
            return;
        }
        ImeUtil.hideIME(window.getActivity() as Activity)
        KLog.i("SearchPageWindow") { "mHeaderPlane3 onClick isMatch:" + window.presenter.isGetSearchMatchFlag }
        if (window.presenter.isGetSearchMatchFlag) {
            if (window.mTvPlane3.tag != null) {
                window.toPersonPage()
            } else {
                KLog.e("SearchPageWindow") {
                    "mTvPlane3 tag is null, isShown?: ${window.mTvPlane3.isShown}, visible?: ${window.mTvPlane3.visibility}"
                }
            }
        } else {
            ToastUtils.showToast(window.getContext(), "正在匹配，请稍候", Toast.LENGTH_SHORT)
            window.presenter.isNewToPersonPage = true
            window.postDelayed({
                if (window.presenter.isNewToPersonPage) {
                    window.presenter.isNewToPersonPage = false
                    window.hideProgressDialog()
                }
            }, 5000)
        }

        // Runs after either branch, so taps made before the match arrives are counted too.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50302").label("0003").put("key1", window.from))

        _mStart_ = System.currentTimeMillis();
    }


}
