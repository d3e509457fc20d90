/*
 * Hides the guess-you-like block of a home-page list in place, and restores it later.
 * hideGuessYouLikeItem moves the matching lines into a map keyed by their old index and leaves a
 * single close-info placeholder where the first line was. recoveryGuessYouLikeItem takes the
 * placeholder out, puts the saved lines back and calls clearSaveData. Each change to the list is
 * reported to the adapter.
 */
package com.yy.yylite.module.homepage.recommend

import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.live.data.LineData
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.yylite.module.homepage.model.livedata.GuessYouLikeCloseInfo

class GuessYouLikeStrategyViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    /**
     * Saved lines keyed by their index before removal. They are filled in ascending order, so
     * reinserting them in iteration order puts each back at its old slot. For example, lines at 3,
     * 4 and 5 are re-added at 3, then 4, then 5. Access order is on, so putting a key again moves
     * that entry to the end.
     */
    private val mMap = LinkedHashMap<Int, LineData>(8, 0.75f, true)
    /**
     * Index of the placeholder in the list, or -1 when no placeholder is shown.
     */
    private var mGuessYouLikeCloseInfoIndex: Int = -1

    fun hideGuessYouLikeItem(adapter: RecyclerView.Adapter<*>, data: MutableList<LineData>) {
        val removeIndex: MutableList<Int> = ArrayList()
        // Collect the guess-you-like items (2026) and the title line (101) directly above them
        data.withIndex().find {
            if (it.value.moduleType == 2026) {
                mMap[it.index] = it.value
                removeIndex.add(it.index)
        }else if (it.value.moduleType == 101 && it.index + 1 < data.size && data[it.index + 1].moduleType == 2026) {
                mMap[it.index] = it.value
                removeIndex.add(it.index)
            }
            // Returning false makes find scan the whole list, so it works as a loop.
            false
        }

        if (removeIndex.size > 0) {
            // Removing from the highest index down keeps the indices not yet removed valid.
            for (i in removeIndex.size - 1 downTo 0) {
                data.removeAt(removeIndex[i])
                // On the first hide, the first removed slot is not reported, because the
                // placeholder takes it. Removing 3, 4 and 5 reports only 5 and 4, which matches a
                // net loss of two lines.
                if (i > 0 || mGuessYouLikeCloseInfoIndex != -1) adapter.notifyItemRemoved(removeIndex[i])
                KLog.i("tag_homePage_recommend_switch") { "[hideGuessYouLikeItem] remove index = ${removeIndex[i]}" }
            }
            // Only the first hide adds a placeholder. A later hide leaves the existing placeholder
            // index as it is.
            if (mGuessYouLikeCloseInfoIndex == -1) {
                mGuessYouLikeCloseInfoIndex = removeIndex[0]
                data.add(mGuessYouLikeCloseInfoIndex, GuessYouLikeCloseInfo().convertToLineData())
                KLog.i("tag_homePage_recommend_switch") { "[hideGuessYouLikeItem] add placeholder index = $mGuessYouLikeCloseInfoIndex" }
            }
            adapter.notifyItemRangeChanged(removeIndex[0], adapter.itemCount)
        }
    }

    fun recoveryGuessYouLikeItem(adapter: RecyclerView.Adapter<*>, mData: MutableList<LineData>) {
        // The bounds check skips the placeholder removal when nothing was hidden or the list has
        // since shrunk.
        if (mGuessYouLikeCloseInfoIndex >= 0 && mGuessYouLikeCloseInfoIndex < mData.size) {
            mData.removeAt(mGuessYouLikeCloseInfoIndex)
            adapter.notifyItemRemoved(mGuessYouLikeCloseInfoIndex)
            adapter.notifyItemRangeChanged(mGuessYouLikeCloseInfoIndex,adapter.itemCount)
            KLog.i("tag_homePage_recommend_switch") { "[recoveryGuessYouLikeItem] remove placeholder index = $mGuessYouLikeCloseInfoIndex" }
        }
        mMap.forEach {
            mData.add(it.key, it.value)
            adapter.notifyItemInserted(it.key)
            KLog.i("tag_homePage_recommend_switch") { "[recoveryGuessYouLikeItem] add data index = ${it.key}" }
        }
        // Resetting here lets the next hide add a new placeholder.
        clearSaveData()
    }

    fun clearSaveData(){
        mMap.clear()
        mGuessYouLikeCloseInfoIndex = -1
    }
}
