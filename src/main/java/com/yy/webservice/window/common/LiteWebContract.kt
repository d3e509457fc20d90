/*
 * MVP contract for the lite web window: the view takes activity results and can close itself, and
 * the presenter supplies the BaseEnv.
 */
package com.yy.webservice.window.common

import android.content.Intent
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.framework.core.ui.server.IWindowLifeCircle

interface LiteWebContract {

    interface IView : IMvpView {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun closeSelf()

    }

    interface IPresenter: IMvpWindowPresenter<IView>, IWindowLifeCircle {
        fun getBaseEnv(): BaseEnv
    }
}
