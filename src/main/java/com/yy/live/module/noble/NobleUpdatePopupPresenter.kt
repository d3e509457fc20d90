/*
 * Presenter for the noble upgrade popup: it opens the noble user web page through UrlNavigator and
 * reports the back key as handled.
 */
package com.yy.live.module.noble

import android.view.KeyEvent

import com.yy.appbase.service.ServiceManager
import com.yy.appbase.util.UrlNavigator
import com.yy.framework.core.WindowContext
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

class NobleUpdatePopupPresenter(environment: WindowContext, mServiceManager: ServiceManager) : LiteMvpPresenter<Any>(environment, mServiceManager), NobleUpdatePopupContract {

    override fun openNobleUserPage() {
        UrlNavigator.from(context).openUrl("https://web.liveapp.example/noble/user.html", "")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns true only for back, so back is marked handled and every other key is not.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
