/*
 * The strategy used when the closable switch is off. Every hook only logs, no close button is
 * shown, the subtitle is always shown, and loading more is always allowed. It keeps no state, so
 * its methods may be called in any order.
 */
package com.yy.yylite.module.homepage.recommend

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.live.data.LineData
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo

class NormalGuessYouLikeStrategy : IGuessYouLikeStrategy {
    override fun onAdapterInit(fragment: Fragment) {
        KLog.i("tag_homePage_recommend_switch") { "[NormalGuessYouLikeStrategy] onAdapterInit" }
    }

    /**
     * Leaves the adapter and data untouched, so the list is shown exactly as bound, with
     * guess-you-like lines included.
     */
    override fun onSetAdapterData(
        adapter: RecyclerView.Adapter<*>,
        pageId: String,
        data: MutableList<LineData>,
        isClear: Boolean
    ) {
        KLog.i("tag_homePage_recommend_switch") { "[NormalGuessYouLikeStrategy] onSetAdapterData pageId = $pageId" }
    }

    override fun onSetAdapterPagerId(
        adapter: RecyclerView.Adapter<*>,
        pageId: String,
        data: MutableList<LineData>
    ) {
        KLog.i("tag_homePage_recommend_switch") { "[NormalGuessYouLikeStrategy] onSetAdapterPagerId pageId = $pageId" }
    }

    /**
     * Ignores both arguments, so no page gets a close button under this strategy.
     */
    override fun showTitleVHClosedBtn(pageId: String, titleInfo: CommonTitleInfo): Boolean {
        return false
    }

    /**
     * Always true, because this strategy never shows the close button.
     */
    override fun showTitleVHSubTitle(pageId: String, titleInfo: CommonTitleInfo): Boolean {
        return true
    }

    /**
     * Only logs. The list is not changed, unlike the hiding that the view model can do.
     */
    override fun onClosedBtnClicked() {
        KLog.i("tag_homePage_recommend_switch") { "[NormalGuessYouLikeStrategy] onClosedBtnClicked" }
    }

    override fun onRecoverBtnClicked() {
        KLog.i("tag_homePage_recommend_switch") { "[NormalGuessYouLikeStrategy] onRecoverBtnClicked" }
    }

    /**
     * Pull-up loading stays enabled on every page.
     */
    override fun onCanLoadMore(pageId: String) = true
}
