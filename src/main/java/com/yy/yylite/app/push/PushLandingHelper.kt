/*
 * Inserts a pushed short video into a home-page list and keeps later list loads from showing it
 * twice. A shared view model holds the latest push as live data. While this helper is observing,
 * which it does only on the video tab, each new value goes to insertPushData. That method checks
 * the biz and that the page has no pending requests in pageCounts, then after a 200 ms delay asks
 * the callback for a position and to insert. A successful insert clears the cached push and
 * records its biz and resource id, so filterDuplicates can drop that item when onPageDataSet
 * delivers fresh data.
 */
package com.yy.yylite.app.push

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.live.data.LineData
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.avpage.LivingListRecycleAdapter
import com.yy.yylite.module.homepage.recommend.ListRecommendUtil
import com.yy.yylite.module.profile.panel.compareAndRemove
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Collections
import kotlin.jvm.JvmStatic

/**
 * Call startObserve before page data arrives so a cached push can be inserted, and call
 * stopObserve when done, because the observer is registered with observeForever.
 */
class PushLandingHelper(private val listener: PushLandingCallback) {

    /**
     * Holds the pushes this helper inserted successfully; filterDuplicates reads them, and
     * clearAddedRecords empties them only while observing.
     */
    private val addedRecords by lazy {
        mutableListOf<PushVideoInfoRecord>()
    }
    private val viewModel by lazy {
        PushLandingHomePageModel.getInstance()
    }

    /**
     * Holds the pending delayed insert. A newer push cancels it, so only the last push within the
     * 200 ms window reaches the list.
     */
    private var insertJob: Job? = null
    /**
     * startObserve, onPageDataSet and clearAddedRecords do nothing unless the callback's bottom
     * tab equals "video".
     */
    private val isVideoTab: Boolean
        get() = TextUtils.equals(listener.bottomTab, "video")

    companion object {

        // Pending push requests per page id
        val pageCounts: MutableMap<String, Int> = LinkedHashMap()

        @JvmStatic
        fun incrementPageCount(pageId: String) {
            // Two increments for "p1" give 2, and insertPushData then refuses to insert for "p1"
            // until decrements bring the count back to 0.
            val count = pageCounts[pageId] ?: 0
            pageCounts[pageId] = count + 1
        }

        fun decrementPageCount(pageId: String) {
            val count = pageCounts[pageId] ?: 0
            // Clamped at zero, so a decrement with no matching increment leaves the count at 0
            // rather than -1.
            val newCount = Math.max(count - 1, 0)
            Math.min(newCount, 0)
            pageCounts[pageId] = newCount
        }

        fun isPageIdle(pageId: String): Boolean {
            // The page is idle when it has no entry or a count of zero.
            return (pageCounts[pageId] ?: 0) == 0
        }
    }

    private val observer by lazy {
        // Only non-null values trigger an insert, so the null written by stopObserve or
        // clearVideoInfo is ignored; live pushes are inserted with duplicate filtering on.
        Observer<PushVideoInfoData> {
            if (it != null) {
                KLog.i("PushLanding") {
                    "$pageId: observe the live data to insert"
                }
                insertPushData(it, true)
            }
        }
    }

    private val pageId: String
        get() = listener.pageId
    private val biz: String
        get() = listener.biz
    private var observing = false

    private var pendingStopJob: Job? = null

    /**
     * Null while not observing, so filterDuplicates ignores the shared cache for a page that is
     * not listening.
     */
    private val cachedPushData: PushVideoInfoData?
        get() = if (observing) viewModel.getVideoInfo().value else null

    fun startObserve() {
        if (!isVideoTab) {
            return
        }
        // The flag stops the same observer from being registered twice; cachedPushData and
        // onPageDataSet also read it.
        if (!observing) {
            KLog.i("PushLanding") { "PushLandingHomePageHelper -- startObserve pageId=$pageId" }
            viewModel.getVideoInfo().observeForever(observer)
            observing = true
        }
    }

    fun stopObserve() {
        KLog.i("PushLanding") { "PushLandingHomePageHelper -- stopObserve pageId=$pageId" }
        pendingStopJob?.cancel()
        observing = false
        val data = viewModel.getVideoInfo()
        val value = data.value
        // Clears the cached push only if it belongs to this page's biz, so a push meant for
        // another page survives this page stopping.
        if (value != null && value.biz == biz) {
            KLog.i("PushLanding") { "$pageId -- stopObserve and clear the cache push data: biz=${value.biz}" }
            data.value = null
        }
        // Needed because an observer added with observeForever has no lifecycle that would detach
        // it.
        data.removeObserver(observer)
    }

    private fun insertPushData(data: PushVideoInfoData, needToFilter: Boolean) {
        // Three gates apply in turn: same biz, page idle, then a non-null video inside the delayed
        // job. Each failure is only logged.
        if (data.biz == biz) {
            if (isPageIdle(pageId)) {
                KLog.i("PushLanding") { "$pageId:  ready to insert push data request" }
                insertJob?.cancel()
                // Runs on the UI dispatcher, because the callback touches the list; the 200 ms
                // delay lets a quick run of pushes settle on the last one.
                insertJob = GlobalScope.async(CoroutinesTask.UI) {
                    delay(200)
                    if (isActive) {
                        // Clears its own handle so a later push does not try to cancel a job that
                        // has already run.
                        insertJob = null
                        val info = data.data
                        if (info != null) {
                            val pos = listener.findFirstShortVideoHolderPos()
                            KLog.i("PushLanding") { "$pageId: get the insert adapter pos=$pos" }
                            val inserted = listener.insertPushVideo(info, pos, needToFilter)
                            onPushInserted(inserted, data)
                        } else {
                            KLog.i("PushLanding") { "$pageId: can not insert the shortVideoInfo is null " }
                        }
                    }
                }
            } else {
                KLog.i("PushLanding") { "$pageId: fail to insert ----- has next request, times=${pageCounts[pageId]}" }
            }
        } else {
            KLog.i("PushLanding") { "$pageId: fail to insert. the biz is not same pageBiz=$biz , pushBiz=${data.biz}" }
        }
    }

    private fun onPushInserted(inserted: Boolean?, data: PushVideoInfoData) {
        // Only true counts. False or null leaves the cache in place, so insertCachedPushData can
        // retry on the next page data set.
        if (inserted == true) {
            KLog.i("PushLanding") { "$pageId: insert push success, clear live data cache" }
            viewModel.clearVideoInfo()
            // Data-class equality compares biz and pid, so contains keeps one record per pair.
            if (!addedRecords.contains(PushVideoInfoRecord(biz = data.biz, data.resId))) {
                addedRecords.add(PushVideoInfoRecord(biz = data.biz, data.resId))
            }
        }
    }

    fun insertPushWithNetworkCheck(mListView: RecyclerView, mAdapter: LivingListRecycleAdapter, shortVideoInfo: ShortVideoInfo, pos: Int) {
        // When offline the push is dropped with only a log line. The online path skips the
        // duplicate search.
        if (NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            insertPushVideoAt(mListView, mAdapter, shortVideoInfo, pos, false)
        } else {
            KLog.i("PushLanding") { " insert push on network error , not to insert" }
        }
    }

    /**
     * A pos of -1 means no target position. The list scrolls to the top first so the inserted row
     * is visible.
     */
    fun insertPushVideoAt(mListView: RecyclerView, mAdapter: LivingListRecycleAdapter, shortVideoInfo: ShortVideoInfo, pos: Int, needToFilter: Boolean = true) {
        KLog.i("PushLanding") {
            "$pageId: insert push data the info:desc=${shortVideoInfo.desc}"
        }

        // Serves as the -1 sentinel that pos and duplicateIndex are compared against.
        val result: Int = -1
        val manager: RecyclerView.LayoutManager? = mListView.layoutManager
        manager?.scrollToPosition(0)

        var duplicateIndex = -1
        // Looks for an existing row with the same pid and stops at the first match; a match at
        // index 3 gives duplicateIndex 3.
        if (needToFilter && pos != -1) {
            for (i in 0 until mAdapter.getmData().size) {
                val videoInfo: ShortVideoInfo? = mAdapter.getmData()[i].data as? ShortVideoInfo
                if (videoInfo != null && videoInfo.pid == shortVideoInfo.pid) {
                    duplicateIndex = i
                }
                if (duplicateIndex > result) {
                    KLog.i("PushLanding") { "$pageId: has the duplicateIndex=$duplicateIndex , break the loop " }
                    break
                }
            }
        }

        if (pos > result) {
            KLog.i("PushLanding") { "$pageId: notify insert anim info:desc=${shortVideoInfo.desc}" }

            if (duplicateIndex > result) {
                KLog.i("PushLanding") { "$pageId: has the same data , move the duplicateIndex=$duplicateIndex to the insertPos=$pos  " }
                // Swapping instead of inserting keeps the list size. With duplicateIndex 3 and pos
                // 1, the rows at 1 and 3 trade places and both are redrawn.
                Collections.swap(mAdapter.getmData(), duplicateIndex, pos)
                mAdapter.notifyItemChanged(duplicateIndex)
                mAdapter.notifyItemChanged(pos)

            } else {
                // The new row copies its layout from the row currently at pos, so pos must be a
                // valid index when the list is not empty.
                val lineData = if (mAdapter.getmData().size > 0) {
                    ListRecommendUtil.copyFromTargetLineData(mAdapter.getmData()[pos], shortVideoInfo)
                } else {
                    createDefaultLineData(shortVideoInfo)
                }
                (mAdapter.getmData() as MutableList<LineData>).add(pos, lineData)
                mAdapter.notifyItemInserted(pos)
            }
            playPushVideo(mListView, pos, shortVideoInfo)

        } else {

            // An empty list gets index 0; otherwise the row goes before the last item, so a size
            // of 5 gives index 4. A full refresh follows.
            val insertIndex: Int = if (mAdapter.getmData().size == 0) {
                0
            } else {
                mAdapter.getmData().size - 1
            }

            (mAdapter.getmData() as MutableList<LineData>).add(insertIndex, createDefaultLineData(shortVideoInfo))
            mAdapter.notifyDataSetChanged()

            playPushVideo(mListView, pos, shortVideoInfo)
        }
    }

    /**
     * Waits 1300 ms on the UI dispatcher, then logs the position and description.
     */
    private fun playPushVideo(view: RecyclerView, pos: Int, info: ShortVideoInfo) {
        GlobalScope.launch(CoroutinesTask.UI) {
            delay(1300)
            KLog.i("PushLanding") { " play the push video: pos=$pos , desc=${info.desc} " }
        }
    }

    /**
     * Builds a row with id 0 and module type 2026 that carries the video as its data.
     */
    private fun createDefaultLineData(data: ShortVideoInfo): LineData {
        val lineData = LineData()
        KLog.i("PushLanding") { "$pageId: Living list has no data , create default line data" }
        lineData.id = 0
        lineData.moduleType = 2026
        lineData.data = data
        return lineData
    }

    /**
     * Filters first, then re-inserts any cached push, so a fresh list cannot hold both the old
     * copy and the pushed one.
     */
    fun onPageDataSet(data: MutableList<LineData>, needToFilter: Boolean) {
        if (!isVideoTab) {
            return
        }
        KLog.i("PushLanding") { "tag=$pageId: onPageSetLivingData, dataSize=${data.size}" }
        filterDuplicates(data, needToFilter)
        if (observing) {
            insertCachedPushData()
        }
    }

    fun onPageShowNoData() {
        KLog.i("PushLanding") { "onPageShowNoData: tag=$pageId " }
    }

    private fun filterDuplicates(list: MutableList<LineData>, needToFilter: Boolean) {
        val cachePushData = cachedPushData
        // When needToFilter is set, the records are cleared first (only while observing), so only
        // the cached push still filters.
        if (needToFilter) {
            clearAddedRecords()
        }
        if (addedRecords.size > 0 || cachePushData != null) {
            KLog.i("PushLanding") { "$pageId: has added push data to filter -- mAddPushRecords=${addedRecords} -- cachePushData: biz=${cachePushData?.biz} , rid=${cachePushData?.resId}" }
            // The predicate is true for a video whose pid matches a recorded push for this biz, or
            // the cached push when that push has the same biz.
            list.compareAndRemove({ item ->
                val videoInfo: ShortVideoInfo? = item.data as? ShortVideoInfo
                if (videoInfo != null) {
                    addedRecords.any {
                        isRecordMatch(it, biz, videoInfo.pid).also { match ->
                            if (match) KLog.i("PushLanding") { "$pageId: remove same data with push video record=$it" }
                        }
                    } || if (cachePushData != null && biz == cachePushData.biz && videoInfo.pid == cachePushData.resId) {
                        KLog.i("PushLanding") { "$pageId: remove same data with cachePushData: biz=${cachePushData.biz} , pid=${cachePushData.resId}" }
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            })
        }
    }

    fun clearAddedRecords() {
        if (!isVideoTab) {
            return
        }
        // Records are kept when not observing, so they still filter lists loaded in that state.
        if (observing) {
            addedRecords.clear()
        }
    }

    private fun insertCachedPushData() {
        // Reads the view model directly rather than cachedPushData. It is called only while
        // observing and inserts without duplicate filtering.
        val value = viewModel.getVideoInfo().value
        if (value != null) {
            KLog.i("PushLanding") { "$pageId: has cache push data ,need to insert to adapter" }
            insertPushData(value, false)
        }
    }

    /**
     * A record matches only when both biz and pid are equal.
     */
    private fun isRecordMatch(record: PushVideoInfoRecord, biz: String, resId: String): Boolean {
        return record.biz == biz && record.pid == resId
    }

    // 在数据类中添加equals和hashCode，这样我们就不需要在contains方法中自己实现比较逻辑
    private data class PushVideoInfoRecord(val biz: String, val pid: String)

    /**
     * Implemented by the host page, which supplies its identity and tab and performs the list
     * operations; insertPushVideo reports whether a row was inserted.
     */
    interface PushLandingCallback {
        val pageId : String
        val biz : String
        val bottomTab : String
        fun insertPushVideo(shortVideoInfo: ShortVideoInfo, pos: Int, needToFilter: Boolean): Boolean
        fun findFirstShortVideoHolderPos(): Int
    }
}
