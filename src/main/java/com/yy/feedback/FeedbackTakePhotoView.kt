/*
 * Serves as the view type that binds the album fragment to its presenter.
 */
package com.yy.feedback

import com.yy.framework.core.ui.mvp.IMvpView

interface FeedbackTakePhotoView : IMvpView {
    //目前为空, 只是标记作用
}
