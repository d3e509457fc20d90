package com.yy.live.module.noble

import android.view.KeyEvent

import com.yy.appbase.service.ServiceManager
import com.yy.framework.core.WindowContext
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

class NobleUpdateResultPresenter(environment: WindowContext, mServiceManager: ServiceManager) : LiteMvpPresenter<Any>(environment, mServiceManager), NobleUpdateResultContract {

    private var animated: Boolean = false

    override fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //如果在动画过程中不处理退出dialog事件
        return if (animated) {
            keyCode == KeyEvent.KEYCODE_BACK
        } else {
            // Outside the animation, back returns false so default handling closes the dialog
            // without animation; every other key is passed on to default handling as well.
            window.setNoAnimation(true)
            false
        }
    }
}
