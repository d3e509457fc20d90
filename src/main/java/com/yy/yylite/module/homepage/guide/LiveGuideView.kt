/*
 * Inflates dialog_live_guide into itself, sizes three child views from the status bar height, tab
 * height, cover height and screen width, and removes itself from its parent on a click or the back
 * key. The back key arrives through KeyEventDispatcher, where keyHandler is registered only while
 * the view is attached. Removing the view in dimiss() therefore also unregisters the handler.
 */
package com.yy.yylite.module.homepage.guide

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.base.logger.KLog
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.statusbar.SystemUI
import com.yy.yylite.R
import com.yy.yylite.module.homepage.ui.viewitem.CoverHeightConfig
import com.yy.yylite.startup.KeyEventDispatcher
import com.yy.yylite.startup.KeyEventHandler
import satellite.yy.com.Satellite

class LiveGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * initView runs here, before keyHandler below is initialized, so initView must not reference
     * keyHandler.
     */
    init {
        View.inflate(context, R.layout.dialog_live_guide, this)
        initView()
    }

    private  val keyHandler = object :KeyEventHandler{
        override fun handlerKeyEvent(event: KeyEvent): Boolean {
            KLog.i("LiveGuide") { "event=$event , , , " }
            if(event.keyCode == KeyEvent.KEYCODE_BACK){
                dimiss()
            }
            // Every key event is reported as handled, not just the back key.
            return true
        }

    }


    private fun initView() {

        findViewById<View>(R.id.topView).run {
            // This cast requires topView's parent in the layout to be a LinearLayout, while
            // lightView and holderView need a ConstraintLayout parent.
            val lp = this.layoutParams as LinearLayout.LayoutParams
            lp.height = getStatusBarHeight() + ResourceUtils.getDimen(R.dimen.common_tab_layout_height)
            this.layoutParams = lp
        }
        findViewById<LiveGuideRoundRectView>(R.id.lightView).run {
            val lp = this.layoutParams as ConstraintLayout.LayoutParams
            lp.height = CoverHeightConfig.getInstance().getDoubleHeight()
            this.layoutParams = lp
        }
        findViewById<View>(R.id.holderView).run {
            // The width is half the screen plus 3dp; for example, on a 1080 px wide screen where
            // 3dp is 9 px, it is 540 + 9 = 549 px.
            val lp = this.layoutParams as ConstraintLayout.LayoutParams
            //第一个位置
            lp.width = ScreenUtils.getInstance().getWidthPixels() / 2 + DensityUtil.dp2px(3f)
            lp.height = CoverHeightConfig.getInstance().getDoubleHeight()
            this.layoutParams = lp
        }
        this.setOnClickListener(object : View.OnClickListener {
            // time of the last click, used to drop repeated clicks within 250 ms
            private var mStart = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v,null)
                Log.d("ViewPlugin", "onclick sate!")
                if(System.currentTimeMillis() - mStart < 250){
                    Log.d("ViewPlugin", "click abort!")
                }else{
                    dimiss()
                }
                // mStart is updated on dropped clicks too, so taps kept under 250 ms apart never
                // dismiss. The first click always passes because mStart starts at 0.
                mStart = System.currentTimeMillis()

            }
        })

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KeyEventDispatcher.registerHandler(keyHandler)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KeyEventDispatcher.unregisterHandler(keyHandler)
    }

    private fun getStatusBarHeight():Int{
        // Without status bar support, the top spacer is just the tab height.
        return if(StatusBarManager.isSupportStatusBar()) {
            SystemUI.getStatusBarHeight()
        }else{
            0
        }
    }

    private fun dimiss() {
        // A second call after removal finds parent null and does nothing.
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
    }


}
