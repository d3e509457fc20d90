/*
 * Declares the view and presenter sides of the portrait editing screen. The view shows upload
 * progress and the new portrait, and the presenter opens the photo page, handles its result and
 * reacts to the upload outcome.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle
import com.yy.appbase.user.UserInfo
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface EditHeadContract {
    interface IView : IMvpView {

        fun updatePortrait(iconUrl: String, iconIndex : Int)

        fun showUploadingDialog()

        fun hideUploadingDialog()
    }

    interface IPresenter : IMvpWindowPresenter<IView> {

        fun gotoTakePhoto(requestCode: Int, method : Int, style : Int)

        fun getBindUserInfo() : UserInfo

        fun handleResult(bundle: Bundle)

        /**
         * Receives the upload outcome. error is null on success, and icons maps size keys to URLs.
         */
        fun onUploadPortrait(clipPath: String, icons: Map<String, String>, error: Exception?)
    }
}
