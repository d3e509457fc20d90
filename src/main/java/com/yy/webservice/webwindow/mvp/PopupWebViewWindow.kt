/*
 * A window that shows web content on a transparent background, not full screen, with an undefined
 * orientation. It registers for CLOSE_WEB_POPUP on create and unregisters on destroy, and closes
 * itself when that event arrives. When shown or hidden it posts WEB_POPUP_VISIBLE_CHANGED with
 * true or false. It records whether the screen was landscape the first time it was shown, and on
 * later shows it requests landscape again if the screen has left it.
 */
package com.yy.webservice.webwindow.mvp

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.yy.appbase.event.AppEventCodes
import com.yy.base.utils.OrientationUtil
import com.yy.framework.core.EventCenter
import com.yy.framework.core.EventIdFactory
import com.yy.framework.core.ui.AbstractWindowInfo
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

@LaunchMode(mode = 1)
@PresenterAttach(presenter = WebDisplayPresenter::class)
class PopupWebViewWindow(context: Context) : WebViewMainWindow(context, false,
        AbstractWindowInfo().setOrientation(Configuration.ORIENTATION_UNDEFINED)) {

    /**
     * Null until the first show. After that it holds whether the screen was landscape at that
     * moment and is never changed again.
     */
    private var isLandscape: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackgroundColor(Color.TRANSPARENT)
        EventCenter.getInstance().register(AppEventCodes.CLOSE_WEB_POPUP, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().unregister(AppEventCodes.CLOSE_WEB_POPUP, this)
    }

    override fun onNotify(notification: EventIdFactory) {
        super.onNotify(notification)
        if (notification.id == AppEventCodes.CLOSE_WEB_POPUP) {
            closeWindow()
        }
    }

    override fun onWindowShown() {
        EventCenter.getInstance().post(EventIdFactory.obtain(AppEventCodes.WEB_POPUP_VISIBLE_CHANGED, true))
        super.onWindowShown()
        // Return to landscape if the window was first shown in landscape
        if(isLandscape != null){
            var landScape = isLandscape!!
            // It requests landscape only when the screen is not already landscape. For example, if
            // the window was first shown in landscape and the screen is now portrait, it sets
            // landscape. If it was first shown in portrait, it never forces anything.
            if(OrientationUtil.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE){
                if(landScape){
                    OrientationUtil.setScreenOrientation(this.getContext() as Activity , ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,true)
                }
            }
        }
        // On the first show only, this captures the current orientation as the reference for later
        // shows.
        if(isLandscape == null){
            isLandscape = OrientationUtil.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
        }
    }

    override fun onWindowHidden() {
        EventCenter.getInstance().post(EventIdFactory.obtain(AppEventCodes.WEB_POPUP_VISIBLE_CHANGED, false))
        super.onWindowHidden()
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * Unlike the base class, this does not delegate to the component. It passes false to
     * updateTopMargin and reports the status bar as handled.
     */
    override fun hideStatusBar(webView: View?): Boolean {
        updateTopMargin(false)
        return true
    }

}
