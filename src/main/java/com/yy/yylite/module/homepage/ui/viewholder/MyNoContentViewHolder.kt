/*
 * Shows an empty-state row for the followed-anchors list. The factory fixes noContentType at
 * construction. bindViewHolder records the line's module type and id, then picks one of three
 * fixed messages by that kind. For the not-logged-in kind it also shows a login button whose
 * debounced click sends a statistics event and then a login request through HomePageController's
 * observable.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.content.Context
import android.util.Log
import android.view.View

import com.yy.appbase.live.data.LineData
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYButton
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.homepage.HomePageController

import satellite.yy.com.Satellite

class MyNoContentViewHolder(view: View, noType: Int) : BaseLivingViewHolder(view) {


    private var descTextView: YYTextView? = null
    private var loginButton: YYButton? = null
    private var rootView: View? = null
    private var mContext: Context? = null
    private var type: Int = 0
    private var lineDataId: Int = 0
    /**
     * Compared against the constants in MyNoContentViewHolderFactory; a value matching none of
     * them leaves the description text as the layout set it.
     */
    private var noContentType = noType


    override fun initView(parent: View) {
        this.mContext = parent.context
        this.rootView = parent
        // Both casts assume the inflated layout holds a YYTextView and a YYButton under these ids;
        // a different view type throws ClassCastException.
        this.descTextView = parent.findViewById<View>(R.id.item_no_content_desc) as YYTextView
        this.loginButton = parent.findViewById<View>(R.id.item_no_content_login_btn) as YYButton
    }

    /**
     * Returns the module type saved by the last bindViewHolder, or 0 before any bind.
     */
    override fun getType(): Int {
        return type
    }

    override fun bindViewHolder(lineData: LineData?) {
        if (lineData != null) {
            type = lineData.moduleType
            lineDataId = lineData.id


            if (noContentType == MyNoContentViewHolderFactory.NO_CONTENT) {
                descTextView?.text = "关注的主播没有在直播哦"
            } else if (noContentType == MyNoContentViewHolderFactory.NOT_SUNSCRIBE_ANY_ANCHOR) {
                descTextView?.text = "暂未关注任何主播"
            } else if (noContentType == MyNoContentViewHolderFactory.NOT_LOGIN) {
                descTextView?.text = "登录后可查看关注的主播"
                loginButton?.setVisibility(View.VISIBLE)
                loginButton?.let({
                    it.setOnClickListener(object : View.OnClickListener {
                        private var lastClickTime: Long = 0

                        // tracks the click and ignores taps within 250 ms of the previous one
                        override fun onClick(v: View?) {
                            Satellite.trackView(v, null)
                            Log.d("ViewPlugin", "onclick sate!")
                            // Ignored taps still update lastClickTime, so a steady run of taps
                            // closer than 250 ms apart triggers only the first.
                            if (System.currentTimeMillis() - lastClickTime < 250) {
                                Log.d("ViewPlugin", "click abort!")
                            } else {
                                clickNoContentLoginHiidoReport()
                                HomePageController.LivingItemCallbackObservable.onLivingItemLoginClick()
                            }
                            lastClickTime = System.currentTimeMillis()
                        }
                    })
                })
            }
        }
    }

    private fun clickNoContentLoginHiidoReport() {
        MLog.info("MyNoContentViewHolder", "clickNoContentLoginHiidoReport")
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50003").label("0001"))
    }
}
