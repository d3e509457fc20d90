/*
 * Shows a paged, pull-to-refreshable list of search results for one search type, taken from the
 * fragment arguments: -23 or -25 each pick a presenter, and any other type sends no request.
 * onCreate reads the word and type, initView wires the title bar, and onResume builds the adapter,
 * registers with SearchModel and requests the first page. Results come back through
 * onGetSearchGameResult. There, earlier pages cached in listModeMap are joined with the new page
 * and handed to the presenter. Scrolling near the end or pulling down sends further requests,
 * paged by the start and numFound values SearchModel keeps for this type. onDestroy unregisters
 * and clears this type's cache and page info.
 */
package com.yy.yylite.module.search.ui

import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.yy.appbase.ui.widget.EndlessListScrollListener
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.utils.FP
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.search.controller.ISearchGameMvpPresenter
import com.yy.yylite.module.search.controller.SearchGameMvpPresenter
import com.yy.yylite.module.search.data.SearchResultTabPageInfo
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelFooter
import com.yy.yylite.module.search.model.BaseSearchResultModel
import com.yy.yylite.module.search.model.SearchModel
import com.yy.yylite.module.search.presenter.ISearchGamePresenter
import com.yy.yylite.module.search.presenter.ISearchObserver
import com.yy.yylite.module.search.presenter.SearchAnchorTagPresenter
import com.yy.yylite.module.search.presenter.SearchGamePresenter
import com.yy.yylite.module.search.ui.adapter.SearchGameResultAdapter
import com.yy.yylite.module.search.ui.view.ISearchGameView

import satellite.yy.com.Satellite

const val KEY_PUSH_SEARCH_WORD = "KEY_PUSH_SEARCH_WORD"
const val KEY_PUSH_SEARCH_TYPE = "KEY_PUSH_SEARCH_TYPE"
private const val TAG_SEARCH_RESULT = "TAG_SEARCH_RESULT"
private const val TAG_SEARCH_RESULT_TITLE = "TAG_SEARCH_RESULT_TITLE"
private const val TAG = "SearchGamePageWindow"

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = SearchGameMvpPresenter::class)
class SearchGamePageWindow : ExtraFragment<ISearchGameMvpPresenter, ISearchGameMvpView>(), ISearchGameMvpView, ISearchGameView, ISearchObserver {

    private lateinit var commonStatusLayout: CommonStatusLayout
    /**
     * Scratch list rebuilt on every result from the cached pages for the current type before the
     * presenter merges the new page into it.
     */
    private var gameList: MutableList<BaseSearchResultModel> = ArrayList()
    private lateinit var mGameListView: PullToRefreshListView
    private lateinit var mEndlessListScrollListener: EndlessListScrollListener
    private lateinit var gameAdapter: SearchGameResultAdapter
    /**
     * Cached results per search type; entries are cleared in place on refresh or destroy, so a key
     * can remain with an empty list.
     */
    private val listModeMap = HashMap<Int, MutableList<BaseSearchResultModel>>()
    private var gamePresenter: ISearchGamePresenter? = null
    /**
     * Mirrors the total hit count and the current page offset SearchModel stores for this type;
     * both are refreshed only inside shouldLoadData.
     */
    private var numFound: Long = 0
    private var start: Long = 0
    private var word: String? = null
    /**
     * Page size: every request asks for 20 rows, and the next offset is start + 20.
     */
    private val rows = 20
    private var type = -1

    private lateinit var mView: View
    private lateinit var titleBar: SimpleTitleBar
    private lateinit var searchPageInfos: SparseArray<SearchResultTabPageInfo>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_search_game, null, false)
        return mView
    }

    override fun onCreate(data: Bundle?) {
        word = arguments?.getString("KEY_PUSH_SEARCH_WORD")
        // A Bundle without this key yields 0 from getInt, not -1; the -1 fallback applies only
        // when arguments itself is null.
        type = arguments?.getInt("KEY_PUSH_SEARCH_TYPE") ?: -1
        super.onCreate(data)
    }

    override fun initView() {
        titleBar = view?.findViewById(R.id.living_game_page_bar) as SimpleTitleBar
        titleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // 250ms 内的重复点击忽略
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    presenter.back(true)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        commonStatusLayout = view?.findViewById(R.id.status_layout) as CommonStatusLayout
        mGameListView = view?.findViewById(R.id.lv_living_game) as PullToRefreshListView

        titleBar.setTitlte(word)
    }

    override fun onResume() {
        super.onResume()
        // The adapter is recreated on every resume, so rows shown before are dropped until new
        // results arrive.
        gameAdapter = SearchGameResultAdapter(context)
        mGameListView.setAdapter(gameAdapter)
        commonStatusLayout.showLoading()
        setEndLessListener()
        setRefreshListener()
        SearchModel.INSTANCE.registerObserver(this)
        // -23: 游戏搜索, -25: 主播标签搜索
        when (type) {
            -23 -> gamePresenter = SearchGamePresenter(this)
            -25 -> gamePresenter = SearchAnchorTagPresenter(this)
        }
        // First page: offset "0", 20 rows. If type is neither -23 nor -25, gamePresenter stays
        // null, no request is sent and the loading state is left showing.
        gamePresenter?.onSearchGameData(SearchModel.INSTANCE.getSearchKey(), type, "0", rows.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        SearchModel.INSTANCE.removeObserver(this)
        removeModeListData(type)
        removePageInfo()
    }

    private fun setEndLessListener() {
        mEndlessListScrollListener = EndlessListScrollListener(commonStatusLayout)
        // Asks for the next page once the last visible row is within 3 rows of the list's end.
        mEndlessListScrollListener.setVisibleThreshold(3)
        mEndlessListScrollListener.setListener(object : EndlessListScrollListener.EndlessListener {
            override fun onLoadData() {
                // Relies on shouldLoadData having just set start. With start = 20, the request
                // asks for offset "40".
                gamePresenter?.onSearchGameData(SearchModel.INSTANCE.getSearchKey(), type, (start + rows).toString(), rows.toString())
            }

            override fun shouldLoadData(): Boolean {

                this@SearchGamePageWindow.searchPageInfos = SearchModel.INSTANCE.getSearchResultTabPageInfoMap()

                // Loads only while another page exists: with numFound = 45, start 0 → 20 < 45
                // loads, start 20 → 40 < 45 loads, start 40 → 60 < 45 stops.
                if (searchPageInfos.size() > 0 && searchPageInfos[this@SearchGamePageWindow.type!!] != null) {
                    this@SearchGamePageWindow.start = searchPageInfos[this@SearchGamePageWindow.type!!].start
                    this@SearchGamePageWindow.numFound = searchPageInfos[this@SearchGamePageWindow.type!!].numFound
                    if (this@SearchGamePageWindow.start + rows < this@SearchGamePageWindow.numFound) {
                        return true
                    }
                }

                return false
            }

        })
    }

    private fun setRefreshListener() {
        // The endless listener is passed to PauseOnScrollListener as its delegate, so installing
        // this scroll listener also keeps end-of-list detection wired.
        mGameListView.setOnScrollListener(PauseOnScrollListener(true, true, mEndlessListScrollListener))
        mGameListView.setOnRefreshListener { base: PullToRefreshBase<ListView?> ->
            removeModeListData(type!!)
            removePageInfo()
            gamePresenter?.onSearchGameData(SearchModel.INSTANCE.getSearchKey(), type, "0", rows.toString())
        }

    }

    private fun removePageInfo() {
        if (!FP.empty(SearchModel.INSTANCE.getSearchResultTabPageInfoMap())) {
            // Only this window's type is removed; page info for other search types in the shared
            // map is kept.
            SearchModel.INSTANCE.getSearchResultTabPageInfoMap().remove(this.type)
        }
    }

    private fun removeModeListData(key: Int) {
        if (listModeMap.isNotEmpty() && listModeMap.containsKey(key)) {
            // Clears the list in place rather than removing the key, so the FP.empty check in
            // onGetSearchGameResult skips it.
            listModeMap[key]?.clear()
        }
    }

    override fun onGoToTab(tab: Int) {
    }

    override fun onResearch(tabId: Int) {
    }

    override fun onGetV3SearchResult(searchType: Int, key: String, resultModels: MutableList<out BaseSearchResultModel>) {

    }

    override fun onGetAssocSearchV5Rsp(key: String, assocList: MutableList<out BaseSearchResultModel>) {

    }

    override fun onShowGameView(datas: MutableList<out BaseSearchResultModel>) {
        gameAdapter.setData(datas)
    }

    override fun onGetSearchGameResult(searchType: Int, searchKey: String, list: MutableList<out BaseSearchResultModel>) {
        // SearchModel notifies every registered observer, so results for other search types are
        // ignored here.
        if (searchType != type) {
            return
        }

        // Ends the loading, refresh and load-more states before any early return below, so the
        // spinners stop even when the empty state is shown.
        commonStatusLayout.hideAllStatus()
        mGameListView.onRefreshComplete()
        mEndlessListScrollListener.onLoadComplete()
        gameList.clear()

        if (listModeMap.containsKey(searchType)) {
            if (!FP.empty(listModeMap[searchType])) {
                gameList.addAll(listModeMap[searchType]!!)
            }
        }

        when(type){
            //无结果时显示空状态
            -23 ->{
                // Shows the empty state only on a first page (no cached rows) that has at most one
                // item, or two items whose second is a footer. If the first test fails with no
                // cached rows, list has at least two items, so list[1] is always in range.
                if ((gameList.size <= 0 && list.size <= 1) || (gameList.size<= 0 && list.size <=2 && list[1] is SearchResultModelFooter)) {
                    commonStatusLayout.showNoData(R.drawable.icon_no_anchors, "暂无此类主播", null)
                    return
                }
            }
            -25 ->{
                // Anchor-tag search has no footer case: an empty first page means one item or
                // none.
                if (gameList.size <= 0 && list.size <= 1) {
                    commonStatusLayout.showNoData(R.drawable.icon_no_anchors, "暂无此类主播", null)
                    return
                }
            }
        }


        // Merging the new page with gameList, updating listModeMap and showing the rows are left
        // to the presenter, which receives the shared map and list.
        gamePresenter?.onProcessGameData(list, gameList, listModeMap, searchType)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
