/*
 * RecyclerView adapter for a home living list of LineData rows. setData appends rows or replaces
 * them on refresh. It keeps only short videos in teenager mode, limits repeated no-more rows
 * (moduleType 109), numbers the short videos and then notifies the GuessYouLikeStrategyManager
 * strategy. View types come from each row's moduleType, with some of them remapped, and
 * ViewHolderFactory builds the holders. Binding stamps the show time, copies nav biz and module
 * ids into nested items through addid2item, and hands nav, from and page id to the holders.
 * setNavInfo and setFrom only store values for later binds.
 */
package com.yy.yylite.module.homepage.avpage

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.live.data.LineData
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.lite.bizapiwrapper.appbase.live.adapter.ILivingListAdapter
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.baseapi.data.BaseLineData
import com.yy.yylite.baseapi.homepage.viewholder.IViewHolder
import com.yy.yylite.module.homepage.model.livedata.BannerItemInfo
import com.yy.yylite.module.homepage.model.livedata.DoubleItemInfo
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo
import com.yy.yylite.module.homepage.model.livedata.HomeTagInfo
import com.yy.yylite.module.homepage.model.livedata.MySubscribedListItemInfo
import com.yy.yylite.module.homepage.model.livedata.SimpleTagListInfo
import com.yy.yylite.module.homepage.recommend.GuessYouLikeStrategyManager
import com.yy.yylite.module.homepage.ui.viewholder.BaseLivingViewHolder
import com.yy.yylite.module.homepage.ui.viewholder.ExposureViewHolder
import com.yy.yylite.module.homepage.ui.viewholder.IViewHolderCallback
import com.yy.yylite.module.homepage.ui.viewholder.ViewHolderFactory

class LivingListRecycleAdapter(private val mViewHolderCallback: IViewHolderCallback) :
    RecyclerView.Adapter<IViewHolder>(), ILivingListAdapter {

    /**
     * Rows in display order. setData appends to it, refresh and clearData empty it, and getmData
     * returns this same list.
     */
    private val mData: MutableList<LineData> = ArrayList()

    private var mNavInfo: LiveNavInfoItem? = null
    private var mSubNavInfo: LiveNavInfoItem? = null
    private var mFrom: String? = null
    private var mPageId: String = ""

    /**
     * Set once a batch holding a 109 row is seen, and reset only on refresh. While it is set, each
     * later setData removes the first 109 row already held.
     */
    private var hadNoMoreItem: Boolean = false

    companion object {
        private const val TAG = "LivingListRecycleAdapter"
    }

    /**
     * Requires the callback's lifecycle owner to be a Fragment; any other owner fails this cast.
     */
    init {
        GuessYouLikeStrategyManager.strategy // 初始化相应的猜你喜欢策略
            .onAdapterInit(mViewHolderCallback.getFragmentLifeCycleOwner() as Fragment)
    }

    override fun setData(tempData: List<LineData>?, isRefresh: Boolean) {
        KLog.i(TAG) {
            "[setData] mData = ${mData.size}, mPageId = ${mPageId}"
        }
        if (isRefresh) {
            mData.clear()
            hadNoMoreItem = false
        }
        tempData?.let {
            val data: MutableList<LineData> = mutableListOf()
            for (lineData in it) {
                // Teenager mode is read for each row. When it is true, only ShortVideoInfo rows
                // are kept; false or an unset value keeps every row.
                val isTeenagerMode: Boolean? =
                    RouterServiceManager.teenagerModeService.isTeenagerModeLiveData
                        .getValue()
                // 青少年模式下只保留短视频
                if (isTeenagerMode == true) {
                    if (lineData.data !is ShortVideoInfo) {
                        continue
                    }
                }
                data.add(lineData)
            }
            //需要校验是否已出现过没有更多的item
            checkDuplicateNoMore(data)
            // Ranks are worked out before the batch joins mData, because the append formula
            // offsets by the current mData size.
            calculateShortVideoRank(data, isRefresh)
            mData.addAll(data)
        }
        if (isRefresh) {
            // On refresh only the first rows get their ids now: the loop stops after the row whose
            // indexOf is 6, so indices 0 to 6 are handled. Later rows get their ids when bound.
            for (lineData in mData) {
                addid2item(lineData)
                if (mData.indexOf(lineData) > 5) {
                    break
                }
            }
        }

        GuessYouLikeStrategyManager.strategy // 业务逻辑调用
            .onSetAdapterData(this, mPageId, mData, isRefresh)

        // A full notify, so every call rebinds every visible row.
        notifyDataSetChanged()
    }

    /**
     * On refresh a short video's rank is its index in the new batch, with all rows counted. When
     * appending, the rank is mData.size + i - recommendCount, where recommendCount is the number
     * of held short videos marked as recommend items. For example, 10 held rows with 2 recommend
     * items give the batch row at i = 0 a rank of 8.
     */
    private fun calculateShortVideoRank(data: List<LineData>, isRefresh: Boolean) {
        if (isRefresh) {
            for (i in data.indices) {
                val lineData = data[i]
                val shortVideoInfo = lineData.data
                if (shortVideoInfo is ShortVideoInfo) {
                    shortVideoInfo.rank = i
                }
            }
        } else {
            var recommendCount = 0
            for (i in mData.indices) {
                val lineData = mData[i]
                val shortVideoInfo = lineData.data
                if ((shortVideoInfo is ShortVideoInfo)
                    && shortVideoInfo.listRecommendRecord.isRecommendItem
                ) {
                    recommendCount++
                }
            }
            for (i in data.indices) {
                val lineData = data[i]
                val shortVideoInfo = lineData.data
                if (shortVideoInfo is ShortVideoInfo) {
                    shortVideoInfo.rank = mData.size + i - recommendCount
                }
            }
        }
    }

    /**
     * If a no-more row was seen before, this drops the first 109 row from the held rows and leaves
     * the new batch unchanged. Otherwise it only sets the flag when the batch contains a 109 row.
     */
    private fun checkDuplicateNoMore(data: List<LineData>) {
        if (hadNoMoreItem) {
            //删除重复的
            var removeIndex = -1
            for (i in mData.indices) {
                // 109: 没有更多的item
                if (mData[i].moduleType == 109) {
                    removeIndex = i
                    break
                }
            }
            // removeIndex stays -1 when no held row is 109, and then nothing is removed.
            if (removeIndex >= 0 && removeIndex < mData.size) {
                mData.removeAt(removeIndex)
            }

            MLog.info(TAG, "[checkDuplicateNoMore] hadNoMoreItem removeIndex = %d", removeIndex)
        } else {
            data.forEach {
                if (it.moduleType == 109) {
                    hadNoMoreItem = true
                    // return@forEach only moves on to the next element, so the whole batch is
                    // still scanned; the flag ends up the same.
                    return@forEach
                }
            }

            KLog.i(TAG) {
                "[checkDuplicateNoMore] had not NoMoreItem hadNoMoreItem = $hadNoMoreItem"
            }
        }
    }

    /**
     * Unlike a refresh, this leaves hadNoMoreItem as it was.
     */
    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    override fun getmData(): List<LineData> {
        return mData
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        return ViewHolderFactory.createViewHolder(parent, viewType, mViewHolderCallback)
    }

    /**
     * The show time is stamped and ids are reapplied on every bind. Exposure holders get the nav
     * info, and living holders get from, the page id and an idle scroll state.
     */
    override fun onBindViewHolder(viewHolder: IViewHolder, position: Int) {
        val item = mData[position]
        item.showtime = System.currentTimeMillis()
        addid2item(item)
        if (viewHolder is ExposureViewHolder) {
            viewHolder.setInfo(mNavInfo, mSubNavInfo)
        }
        if (viewHolder is BaseLivingViewHolder) {
            viewHolder.setFrom(mFrom)
            viewHolder.setPageId(mPageId)
            viewHolder.updateScrollState(RecyclerView.SCROLL_STATE_IDLE)
        }
        // Assumes every row is a BaseLineData; any other LineData subtype fails this cast.
        viewHolder.doBindViewHolder(item as BaseLineData, position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /*根据业务需要返回不同的type，然后在onCreateViewHolder根据type创建不同的viewHolder*/
    override fun getItemViewType(position: Int): Int {
        // Types 1005 and 2020 that hold a DoubleItemInfo are remapped by first.scale: 0 gives 1005
        // and 1 gives -1005. Any other scale, or a null first, keeps the original type. For
        // example, a 2020 row with scale 1 is shown as -1005.
        val lineData: LineData = mData[position]
        var type: Int = lineData.moduleType

        if (type == 1005 || type == 2020) {
            if (lineData.data is DoubleItemInfo) {
                val info: DoubleItemInfo = lineData.data as DoubleItemInfo
                val first: HomeItemInfo? = info.first
                if (first != null) {
                    if (first.scale == 0) {
                        type = 1005
                    } else if (first.scale == 1) {
                        type = -1005
                    }
                }
            }
        }

        // 短视频item转换为对应的展示类型
        if (type == 2022 && lineData.data is ShortVideoInfo) {
            type = 2026
            // The row's stored moduleType is also rewritten, so later calls and addid2item see
            // 2026 rather than 2022.
            lineData.moduleType = type
        }

        return type
    }

    fun setNavInfo(
        navInfo: LiveNavInfoItem?,
        subNavInfo: LiveNavInfoItem?,
        from: String
    ) {
        // The call is ignored when both nav values are null, so from stays unchanged too.
        // Otherwise both nav fields are replaced, even if one of them is null.
        if (navInfo == null && subNavInfo == null) {
            return
        }
        mNavInfo = navInfo
        mSubNavInfo = subNavInfo
        mFrom = from
    }

    override fun setFrom(from: String?) {
        mFrom = from
    }

    fun setPageId(pageId: String) {
        // Only holders bound after this call get the new id.
        mPageId = pageId
        GuessYouLikeStrategyManager.strategy
            .onSetAdapterPagerId(this, mPageId, mData)
    }

    //将服务端指定的id传递给对应的Item内部
    private fun addid2item(item: LineData) {
        // The nav biz is copied only when present, so a row keeps its earlier nav when mNavInfo or
        // its biz is null.
        if (mNavInfo != null && mNavInfo?.biz != null) {
            //将一级导航biz传递给所有的itemInfo
            item.nav = mNavInfo?.biz
        }
        MLog.info(TAG, "addid2item : item=$item")
        // Writes the row's moduleType, and for most types its id, into the nested items; unlisted
        // types are left alone. For 1005 and 2020 both halves of a DoubleItemInfo are tagged.
        when (item.moduleType) {
            1005, 2020 -> {
                val it = item.data
                if (it is DoubleItemInfo) {
                    it.first?.moduletypeId = item.moduleType
                    it.second.moduletypeId = item.moduleType
                }
            }
            1006 -> {
                // Types 1006, 2004, 1118 and 1011 hard-cast the payload to ArrayList and skip
                // elements of other classes. Here index gives each banner its position.
                val content = item.data as ArrayList<*>
                for ((index, home) in content.withIndex()) {
                    if (home is BannerItemInfo) {
                        home.fromtypeid = item.moduleType
                        home.typeid = item.id
                        home.postion = index
                    }
                }
            }
            2004, 1118 -> {
                val livings = item.data as ArrayList<*>
                livings.forEach { itemInfo ->
                    if (itemInfo is HomeItemInfo) {
                        itemInfo.moduletypeId = item.moduleType
                        itemInfo.moduleId = item.id
                    }
                }
            }
            1011 -> {
                val tagsInfo = item.data as ArrayList<*>
                tagsInfo.forEach { itemInfo ->
                    if (itemInfo is HomeTagInfo) {
                        itemInfo.moduletypeId = item.moduleType
                        itemInfo.moduleId = item.id
                    }
                }
            }
            2019 -> {
                val data = item.data
                if (data is MySubscribedListItemInfo) {
                    data.moduletypeId = item.moduleType
                    data.moduleId = item.id
                }
            }
            2018 -> {
                // Unlike the cases above, a safe cast is used here, so a payload of another type
                // is simply skipped.
                val tagsInfo = item.data as? SimpleTagListInfo
                tagsInfo?.data?.forEach {
                    it.moduletypeId = item.moduleType
                    it.moduleId = item.id
                }
            }
        }
    }
}
