/*
 * Hides and restores the closable guess-you-like section of the subscribed home feed according to
 * a shown switch. onAdapterInit must run first, because it supplies the view model and the
 * fragment; until then the other callbacks do nothing with them. onSetAdapterPagerId links switch
 * changes to the adapter through an observer. onSetAdapterData hides items on each data load while
 * the switch is off. The close and recover buttons flip the switch, and the observer then applies
 * the change. Title and load-more queries also read the switch and the page id.
 */
package com.yy.yylite.module.homepage.recommend

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.live.data.LineData
import com.yy.base.logger.KLog
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.yylite.R
import com.yy.yylite.asyncvideo.infopanel2.recommend.RecommendShownSwitch
import com.yy.yylite.asyncvideo.infopanel2.recommend.RecommendStatistics
import com.yy.yylite.asyncvideo.infopanel2.ui.ConfirmDialog
import com.yy.yylite.module.homepage.model.HomeLivingModel
import java.lang.ref.WeakReference

public class ClosableGuessYouLikeStrategy : IGuessYouLikeStrategy {
    private val mHomePageRecommendSwitch = RecommendShownSwitch("KEY_RECOMMEND_HOMEPAGE_SWITCH", "tag_homePage_recommend_switch")
    private var mHomePageRecommendViewModel: GuessYouLikeStrategyViewModel? = null
    /**
     * The fragment is held weakly. Once it is cleared, onSetAdapterPagerId registers no observer.
     */
    private var mFragment: WeakReference<Fragment>? = null

    override fun onAdapterInit(fragment: Fragment) {
        KLog.i("tag_homePage_recommend_switch") { "[ClosableGuessYouLikeStrategy] onAdapterInit" }
        mHomePageRecommendViewModel = YYViewModelProviders.of().get(GuessYouLikeStrategyViewModel::class.java)
        mFragment = WeakReference(fragment)
    }

    override fun onSetAdapterData(adapter: RecyclerView.Adapter<*>, pageId: String, data: MutableList<LineData>, isClear: Boolean) {
        KLog.i("tag_homePage_recommend_switch") { "[ClosableGuessYouLikeStrategy] onSetAdapterData pageId = $pageId" }
        if (pageId.contains("speed_subscribed")) {
            checkIfNeedToHide(adapter, data, isClear)
        }
    }

    override fun onSetAdapterPagerId(adapter: RecyclerView.Adapter<*>, pageId: String, data: MutableList<LineData>) {
        KLog.i("tag_homePage_recommend_switch") { "[ClosableGuessYouLikeStrategy] onSetAdapterPagerId pageId = $pageId" }
        // The observer holds the adapter only weakly. If the adapter is gone, a switch change is
        // just logged.
        val adapterRef = WeakReference(adapter)
        if (pageId.contains("speed_subscribed")) {
            mFragment?.get()?.let {
                // Each call registers an observer on the switch. true restores the items into
                // data, and any other value hides them.
                mHomePageRecommendSwitch.observe(it, Observer { isOpen ->
                    adapterRef.get()?.let { adapter ->
                        when (isOpen) {
                            true -> mHomePageRecommendViewModel?.recoveryGuessYouLikeItem(adapter, data)
                            else -> mHomePageRecommendViewModel?.hideGuessYouLikeItem(adapter, data)
                        }
                    } ?: run {
                        KLog.i("tag_homePage_recommend_switch") { "switch change but adapter is null" }
                    }
                })
            }
        }
    }

    /**
     * Load-more is refused only when the section is hidden on a subscribed page and the last
     * loaded item has module type 2026.
     */
    override fun onCanLoadMore(pageId: String): Boolean {
        return !isHideGuessYouLikeData(pageId)
    }

    /**
     * This and showTitleVHClosedBtn are exact complements: a type-2022 title on a subscribed page
     * shows the close button instead of the sub-title.
     */
    override fun showTitleVHSubTitle(pageId: String, titleInfo: CommonTitleInfo): Boolean {
        // 猜你喜欢
        return !(pageId.contains("speed_subscribed") && titleInfo.type == 2022)
    }

    override fun showTitleVHClosedBtn(pageId: String, titleInfo: CommonTitleInfo): Boolean {
        // 猜你喜欢
        return (pageId.contains("speed_subscribed") && titleInfo.type == 2022)
    }

    override fun onClosedBtnClicked() {
        KLog.i("tag_homePage_recommend_switch") { "[ClosableGuessYouLikeStrategy] onClosedBtnClicked" }
        // Confirming closes the switch, and the observer turns that into hiding the items.
        // Cancelling only reports statistics.
        ConfirmDialog.Builder()
                .setMessage("确定关闭后\n该内容将不再展示")
                .setLeftButton("确认关闭", Color.parseColor("#666666")) {
                    it.dismiss()
                    mHomePageRecommendSwitch.close()
                    RecommendStatistics.reportConfirmClosePositive("speed_subscribedidx")
                    RecommendStatistics.reportExposurePlaceHolder("speed_subscribedidx")
                }
                .setRightButton("取消关闭", ResourceUtils.getColor(R.color.primary_color)) {
                    it.dismiss()
                    RecommendStatistics.reportConfirmCloseNegative("speed_subscribedidx")
                }
                .build()
                .showDialog()
        // These are reported as soon as the dialog is shown, before either button is picked.
        RecommendStatistics.reportCloseItemClick("speed_subscribedidx")
        RecommendStatistics.reportShowConfirmCloseDialog("speed_subscribedidx")
    }

    override fun onRecoverBtnClicked() {
        KLog.i("tag_homePage_recommend_switch") { "[ClosableGuessYouLikeStrategy] onRecoverBtnClicked" }
        // Opening the switch lets the observer registered in onSetAdapterPagerId restore the
        // hidden items.
        mHomePageRecommendSwitch.open()
        RecommendStatistics.reportClickPlaceHolder("speed_subscribedidx")
        RecommendStatistics.reportExposureCloseItem("speed_subscribedidx")
    }

    /**
     * Acts only while the switch reports not shown. With isClear, the view model's saved data is
     * cleared first, so hiding starts from the fresh list.
     */
    private fun checkIfNeedToHide(adapter: RecyclerView.Adapter<*>, data: MutableList<LineData>, isClear: Boolean) {
        if (!mHomePageRecommendSwitch.getShown()) {
            // 隐藏操作前，如果需要清除隐藏缓存
            if (isClear) {
                mHomePageRecommendViewModel?.clearSaveData()
            }
            mHomePageRecommendViewModel?.hideGuessYouLikeItem(adapter, data)
        }
    }

    private fun isHideGuessYouLikeData(pageId: String): Boolean {
        val shouldHide = !mHomePageRecommendSwitch.getShown() && pageId.contains("speed_subscribed") && getLastItemType(pageId) == 2026
        return shouldHide
    }

    private fun getLastItemType(pageId: String): Int {
        val livingPageData = HomeLivingModel.INSTANCE.getLivingPageData(pageId)
        // With no page data or no last item, the result is Int.MIN_VALUE. That never equals 2026,
        // so load-more stays allowed.
        return livingPageData?.lastItem?.moduleType ?: Int.MIN_VALUE
    }
}
