/*
 * Presenter for the upgrade dialog. It opens the noble web page through the navigation service and
 * consumes the back key so the dialog can't be closed with it.
 */
package com.yy.live.module.noble

import android.view.KeyEvent
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.live.PluginServiceManager

/**
 * Description：Noble update popup presenter
 */
class NobleUpgradeDialogPresenter(environment: BaseEnv) : LiteMvpPresenter<INobleUpdatePopupWindow>(environment), INobleUpdatePopupPresenter {

    /**
     * 贵族的Web内嵌页
     */
    override fun showNobleWebView() {
        // 贵族的跳转地址
        PluginServiceManager.bizNavigationService?.apply {
            // Skipped when no navigation service is available.
            this.gotoWebViewWindow("https://web.example/noble/user.html", "")
        }
    }

    /**
     * 重写此方法，禁止触发事件(禁止返回)
     */
    override fun onWindowKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // true consumes back; every other key passes on.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            false
        }
    }
}
