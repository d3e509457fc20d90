/*
 * Interface for showing a share panel for a VideoShareInfo.
 */
package com.yy.appbase.service.share

import android.view.View
import com.yy.appbase.service.IService
import com.yy.base.share.SharePlatform

interface IVideoShareService : IService {

    /**
     * reportView lacks a default, so omitting onShareClick requires named arguments.
     */
    fun showVideoSharePanel(
        videoShareInfo: VideoShareInfo,
        onShareClick: ((SharePlatform) -> Unit)? = null,
        reportView:View?,
        onDismiss: (()->Unit)? = null
    )
}
