/*
 * Plugin bridge that loads a face image into the given view through FaceHelperFactory.
 */
package com.yy.yylite.app.plugin

import com.yy.base.image.RecycleImageView
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.yylite.plugin.apis.FaceHelperApi

internal class FaceHelperApiImpl : FaceHelperApi {
    override fun loadFace(recycleImageView: RecycleImageView, url: String, index: Int) {
        // The factory takes the same arguments in a different order: url, index, then view.
        FaceHelperFactory.loadFace(url, index, recycleImageView)
    }
}
