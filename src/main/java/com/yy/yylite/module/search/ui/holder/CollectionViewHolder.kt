/*
 * Binds a collection-type search result to a row. It loads the cover, fills the play, video and
 * like counts and a '#'-prefixed title, and sets a click listener that ignores repeated taps. A
 * click reports which tab the result came from, then asks the plugin manager for the home page
 * service. It then opens the collection video page with a CollectionInfo built from the same
 * model.
 */
package com.yy.yylite.module.search.ui.holder

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.TextView
import com.duowan.mobile.plugin.homepage.newhome.HomeContentType
import com.yy.android.small.plugin.PluginManager
import com.yy.base.image.RoundImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.StringUtils
import com.yy.lite.api.ApiHolder
import com.yy.lite.bizapiwrapper.service.homepage.IHomePageApiService
import com.yy.lite.bizapiwrapper.service.homepage.data.CollectionInfo
import com.yy.yylite.R
import com.yy.yylite.baseapi.util.formatSimplifyNumForAll
import com.yy.yylite.module.multiline.IMultiLinePresenter
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelMobile
import com.yy.yylite.module.search.model.BaseSearchResultModel
import com.yy.yylite.module.search.utils.reportCollectionTabItemClick
import com.yy.yylite.module.search.utils.reportSearchAllTabCollectionItemClick
import satellite.yy.com.Satellite

/**
 * @description : 合集holder
 */
@HomeContentType(a = 118, b = R.layout.item_collection_search, d = BaseSearchResultModel::class)
class CollectionViewHolder(view: View?, presenter: IMultiLinePresenter?) : BaseViewHolder<BaseSearchResultModel>(view, presenter) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(lineData: BaseSearchResultModel) {
        // Only SearchResultModelMobile is bound; any other model type leaves the row's views and
        // listener as they were.
        val itemInfo = lineData as? SearchResultModelMobile?
        if (null != itemInfo) {
            //合集主页面封面
            itemView.findViewById<RoundImageView>(R.id.collection_page_cover)?.let {
                ApiHolder.getInstance().loadImage(it, itemInfo.cover, R.drawable.default_portrait_140_140)
            }
            //合集播放量
            itemView.findViewById<TextView>(R.id.collection_view_total)?.let {
                it.text = "播放：" + numFormat(itemInfo.playCount)
            }
            //合集视频总数
            itemView.findViewById<TextView>(R.id.collection_video_views)?.let {
                it.text = "视频：" + numFormat(itemInfo.videoCount)
            }
            //合集点赞总数
            itemView.findViewById<TextView>(R.id.collection_video_like)?.let {
                it.text = "点赞：" + numFormat(itemInfo.likeCount)
            }
            itemView.findViewById<YYTextView>(R.id.collection_title)?.let {
                // The title is '#' plus the name, so 'Cats' gives '#Cats'. The search key falls
                // back to an empty string when there is no presenter or no key.
                var title = "#" + itemInfo.name
                var key = multiLinePresenter?.getSearchKey() ?: ""
                it.text = StringUtils.getHighlightTextWithPre(title, null, key)
            }
            // Each bind installs a new listener whose lastClickTime starts at 0, so the first
            // click after binding always goes through.
            itemView.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // 250ms内的重复点击忽略
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        gotoCollectionVideoPage(itemInfo)
                    }
                    // This is recorded on every click, ignored ones included, so each ignored tap
                    // restarts the 250 ms window. Taps 200 ms apart at t, t+200 and t+400 open the
                    // page only once.
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * Zero returns "0" without calling formatSimplifyNumForAll; every other count goes through it
     * with false as the second argument.
     */
    private fun numFormat(count: Int) : String {
        if (0 == count) {
            return "0"
        }
        return formatSimplifyNumForAll(count, false)
    }

    private fun gotoCollectionVideoPage(itemInfo: SearchResultModelMobile) {
        if (itemInfo.isFromeCollectionTab) {
            reportCollectionTabItemClick()
        } else {
            reportSearchAllTabCollectionItemClick()
        }
        // The tab report is sent before this lookup, so when the query returns null the click is
        // still reported but no page opens.
        val service = PluginManager.INSTANCE.query(IHomePageApiService::class.java)
        service?.gotoCollectionVideoPage(itemInfo.id, "search", CollectionInfo(itemInfo.id, itemInfo.name, itemInfo.cover, itemInfo.videoCount, itemInfo.playCount, itemInfo.likeCount))
    }

}
