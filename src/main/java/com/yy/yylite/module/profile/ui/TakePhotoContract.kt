/*
 * Pairs a photo screen's view, which only receives clipped bitmaps, with a presenter that starts
 * from a bundle, takes the photo and reports success data or failure.
 */
package com.yy.yylite.module.profile.ui

import android.graphics.Bitmap
import android.os.Bundle
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface TakePhotoContract {
    interface IView : IMvpView {
        /**
         * 裁剪图片更新
         */
        fun updateClipImage(bitmap: Bitmap)
    }

    interface IPresenter : IMvpWindowPresenter<IView> {

        fun toTakePhoto()

        fun handleInit(bundle: Bundle?)

        fun sendResultOK(data: Bundle)

        fun sendResultFailed();
    }
}
