package com.yy.webservice.window.common

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

/**
 * What the web pages share with the windows they open: the photo window (TakePhotoPresenter)
 * posts its result here, a bundle with "REQUEST_TAKE_PHOTO_KEY" and "result_path_key".
 */
class LiteWebViewModel(env: BaseEnv) : YYViewModel(env) {

    val selectedPhotoData = MutableLiveData<Bundle>()
}
