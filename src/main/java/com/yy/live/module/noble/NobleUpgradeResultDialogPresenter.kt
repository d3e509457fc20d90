/*
 * Presenter for the upgrade result window; a flag set through setIsShowAni decides which keys it
 * consumes.
 */
package com.yy.live.module.noble

import android.view.KeyEvent
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

/**
 * Description：Noble update result PRS
 */
class NobleUpgradeResultDialogPresenter(environment: BaseEnv) : LiteMvpPresenter<INobleUpdateResultWindow>(environment), INobleUpdateResultPresenter {

    private var isShowAni = false

    override fun setIsShowAni(isShow: Boolean) {
        isShowAni = isShow
    }

    override fun onWindowKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // 当动画展示时，禁止返回关闭dialog
        return if (isShowAni) {
            // With the flag set, only back is consumed; with it unset, every key but back is
            // consumed and back passes on.
            keyCode == KeyEvent.KEYCODE_BACK
        } else {
            keyCode != KeyEvent.KEYCODE_BACK
        }
    }
}
