/*
 * Receives photo-capture and file-chooser results, each delivered as a Bundle.
 */
package com.yy.webservice.callback

import android.os.Bundle

interface ChooseFileCallback {

    //拍照(图片)选择结果回调
    fun handleTakePhotoResult(data: Bundle)

    //文件选择结果回调
    fun handleChooseFileResult(data: Bundle)

}
