/*
 * Binds one recommended video to the shared one-line text holder by showing its title. A tap
 * builds an AsyncVideoInfo from the item's url, owner, type, id and owner name, then asks the
 * router's navigation service to open it.
 */
package com.yy.yylite.asyncvideo.infopanel2.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.asyncvideo.infopanel2.data.AsyncVideoItem
import me.drakeet.multitype.ItemViewBinder

/** A recommended video of the info panel: a tap opens it in the video page. */
class RecommendItemViewBinder : ItemViewBinder<AsyncVideoItem, TextItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = TextItemHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TextItemHolder, item: AsyncVideoItem) {
        holder.text.text = item.title
        // The listener is set again on every bind, so a recycled holder opens the item bound last;
        // when getNavigationService() returns null, the tap does nothing.
        holder.text.setOnClickListener {
            RouterServiceManager.getNavigationService()?.gotoAsyncVideo(
                    AsyncVideoInfo(item.resUrl, item.ownerUid, item.videoType, item.id, item.ownerName))
        }
    }
}
