/*
 * Pairs an MVP view with a presenter that exposes a single postInit call.
 */
package com.yy.live.module.channel.taskguide

import com.yy.framework.core.ui.mvp.IMvpView

interface TaskGuideContract {

    interface IView : IMvpView

    interface IPresenter {

        /**
         * 初始化
         */
        fun postInit()
    }
}
