/*
 * Defines the hooks a home-page guess-you-like strategy gets from the list: adapter setup, data
 * binding and page-id changes, close-button and subtitle visibility in the title bar, clicks on
 * the close and recover buttons, and whether more items may load. GuessYouLikeStrategyManager
 * picks one implementation for the whole process.
 */
package com.yy.yylite.module.homepage.recommend

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.live.data.LineData
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo

interface IGuessYouLikeStrategy {
    /**
     * 在页面初始化适配器时被回调
     */
    fun onAdapterInit(fragment: Fragment)

    /**
     * 在列表数据绑定时回调
     */
    fun onSetAdapterData(adapter: RecyclerView.Adapter<*>, pageId: String, data: MutableList<LineData>, isClear: Boolean)

    /**
     * 在设置适配器pageId时回调
     */
    fun onSetAdapterPagerId(adapter: RecyclerView.Adapter<*>, pageId: String, data: MutableList<LineData>)

    /**
     * 标题栏是否显示close btn
     */
    fun showTitleVHClosedBtn(pageId: String, titleInfo: CommonTitleInfo): Boolean

    /**
     * 當頁面顯示close btn標題栏時，是否顯示副標題
     */
    fun showTitleVHSubTitle(pageId: String, titleInfo: CommonTitleInfo): Boolean

    /**
     * 當點擊標題栏上的close btn被回调
     */
    fun onClosedBtnClicked()

    /**
     * 當點擊標題栏上的recovery btn被回调
     */
    fun onRecoverBtnClicked()

    /**
     * 標記是否可以上拉加载更多
     */
    fun onCanLoadMore(pageId: String): Boolean
}
