/*
 * Defines the MVP pair for the web view screens. IView is implemented by the window, by the
 * dialog, and through IWebViewComponent by the component. IPresenter is the presenter side, which
 * is also a dialog presenter and a lifecycle component. The presenter supplies the IWebUICallBack
 * that hosts hand down to the component.
 */
package com.yy.webservice.webwindow.mvp

import android.content.Intent
import com.yy.appbase.dialog.mvp.DialogMvpPresenter
import com.yy.appbase.web.base.BussinessCallback
import com.yy.framework.core.ui.mvp.LiteMvpPresenter2
import com.yy.framework.core.ui.mvp.LiteMvpView
import com.yy.framework.core.ui.server.ILifecycleComponent
import com.yy.webservice.IWebUICallBack

interface WebViewContract {
    interface IView : LiteMvpView {

        fun initUIContoroller()

        fun onPresenterDestroy()

        fun getBussinessCallback(): BussinessCallback

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun setWebViewLayoutParams(l: Int, t: Int)

        fun closeSelf()

    }

    interface IPresenter : DialogMvpPresenter<IView>, LiteMvpPresenter2<IView>, ILifecycleComponent {

        fun getWebUIPCallback(): IWebUICallBack

        fun initWebUICallBack()

    }

}
