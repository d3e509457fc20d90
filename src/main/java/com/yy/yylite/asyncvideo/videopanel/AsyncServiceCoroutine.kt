/*
 * Posts true to the async video service's land comment panel value, skipping when the service is
 * absent.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.router.ServiceRouter

internal suspend fun runAsyncService() {
    val service = ServiceRouter.asyncVideoExtService()
    service?.getMShowLandCommentPanel()?.postValue(true)
}
