/*
 * Holds the album screen's show-all-photos flag. The flag is read from the creation bundle when
 * one is given and otherwise stays false. The album fragment checks it only when albums finish
 * loading, so it must be set before then.
 */
package com.yy.feedback

import android.os.Bundle
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.navigation.getFeedbackTakePhotoIsShowAllPhotos

class FeedbackTakePhotoWindowPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<FeedbackTakePhotoView>(baseEnv), FeedbackTakePhotoPresenter {

    private var showAllPhotos: Boolean = false
    override fun setShowAllPhotos(showAll: Boolean) {
        showAllPhotos = showAll
    }

    override fun isShowAllPhotos(): Boolean {
        return showAllPhotos
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without a bundle the flag keeps its false default.
        bundle ?: return

        setShowAllPhotos(bundle.getFeedbackTakePhotoIsShowAllPhotos())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the message dispatcher after the base class teardown has run.
        unregisterFromMsgDispatcher()
    }
}
