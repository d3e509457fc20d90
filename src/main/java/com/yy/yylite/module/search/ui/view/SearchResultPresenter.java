/*
 * Drives one search result tab. It sends paged requests through the SearchModel singleton, which
 * it observes for replies. doSearch starts at offset 0 and doSearchMore continues from mStartNO.
 * Each request arms a 10 s timeout task on the main thread, and a matching reply cancels it. A
 * reply for another search type is ignored. For types 1, 120 and 117, later pages are deduplicated
 * against items already shown, the offset moves forward by the counted result size, and the page
 * goes to the view as either a first page or a more-page.
 */
package com.yy.yylite.module.search.ui.view;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.appbase.util.DuplicationUtil;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.model.SearchResultModelManager;
import com.yy.yylite.module.search.presenter.ISearchObserver;
import com.yy.yylite.module.search.presenter.ISearchResultPresenter;
import com.yy.yylite.module.search.presenter.SearchBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultPresenter extends SearchBasePresenter implements ISearchObserver, ISearchResultPresenter {
    private static final String TAG = "SearchResultPresenter";

    /**
     * If no matching reply cancels the task within 10 seconds, the view's requestTimeout runs.
     */
    private static final long REQUEST_TIMEOUT_INTERVAL = 10 * 1000L;

    protected static final long CYCLES_TIME = 2 * 60 * 1000;

    //一页最大的item数目
    protected int rows = 20;

    //查询的开始位置
    private int mStartNO = 0;

    //是否是最后一页
    private boolean isLastPage = false;

    private boolean isHidden = true;

    private String correct;

    /**
     * Registers with the SearchModel singleton. onDestroy must run to unregister it.
     */
    public SearchResultPresenter(SearchResultView view) {
        super(view);
        searchResultView = view;
        SearchModel.INSTANCE.registerObserver(this);
    }

    private SearchResultView searchResultView;

    @Override
    public void onDestroy() {
        // Cancels any pending timeout before unregistering, so no callback reaches the view after
        // it is destroyed.
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask);
        super.onDestroy();
        SearchModel.INSTANCE.removeObserver(this);
    }

    private Runnable checkRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            searchResultView.requestTimeout();
        }
    };

    /**
     * Shows loading, arms the timeout, then resets paging so that the request starts at offset 0.
     */
    @Override
    public void doSearch() {
        searchResultView.showLoading();
        YYTaskExecutor.postToMainThread(checkRequestTimeoutTask, REQUEST_TIMEOUT_INTERVAL);
        reset();
        SearchModel.INSTANCE.sendSearchResultReq(searchResultView.onGetSearchType(),
                SearchModel.INSTANCE.getSearchKey(), String.valueOf(mStartNO), String.valueOf(rows), correct);
    }

    public void reset() {
        isLastPage = false;
        mStartNO = 0;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Uses the offset built up by earlier replies, with no reset and no loading indicator.
     */
    @Override
    public void doSearchMore() {
        YYTaskExecutor.postToMainThread(checkRequestTimeoutTask, REQUEST_TIMEOUT_INTERVAL);
        SearchModel.INSTANCE.sendSearchResultReq(searchResultView.onGetSearchType(),
                SearchModel.INSTANCE.getSearchKey(), String.valueOf(mStartNO), String.valueOf(rows), correct);
    }

    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
    }

    public void onViewCreated() {
        doSearch();
    }

    /**
     * Stays null until this method is called, and is sent with each request as either "1" or "0".
     */
    @Override
    public void setCorrectValue() {
        if (SearchModel.INSTANCE.getResearchCorrect()) {
            correct = "1";
        } else {
            correct = "0";
        }
    }

    @Override
    public String getCorrectValue() {
        return correct;
    }

    @Override
    public void onGetV3SearchResult(int searchType, String searchKey, final List<BaseSearchResultModel> result) {
        // Replies for another tab's search type are dropped, so this tab's timeout keeps running.
        if (searchResultView.onGetSearchType() != searchType) {
            return;
        }

        // Counted before deduplication. This is the count that moves the paging offset and decides
        // whether any results arrived.
        final int searchResultSize = fetchResultSize(result, searchType);
        final boolean isFirstPage = mStartNO == 0;
        final boolean isResultEmpty = FP.empty(result);

        // 第一页返回结果不去重
        if (!isFirstPage && (searchType == 1
                || searchType == 120
                || searchType == 117)) {
            List<BaseSearchResultModel> originDataList = searchResultView.getAllItems();
            // A reply made of one wrapper with docsItems is compared by its inner items against
            // every docsItems list already shown.
            if (result.size() == 1 && result.get(0).docsItems != null) {
                // 汇总旧数据中的docsItems再与新的docsItems去重
                List<BaseSearchResultModel> oldDocsItems = new ArrayList<>();
                for (BaseSearchResultModel baseSearchResultModel : originDataList) {
                    if (baseSearchResultModel.docsItems != null) {
                        oldDocsItems.addAll(baseSearchResultModel.docsItems);
                    }
                }
                List<BaseSearchResultModel> newDocsItems = result.get(0).docsItems;
                DuplicationUtil<BaseSearchResultModel> duplicationUtil = new DuplicationUtil<>();
                duplicationUtil.deDuplication(oldDocsItems, newDocsItems);
            } else {
                DuplicationUtil<BaseSearchResultModel> duplicationUtil = new DuplicationUtil<>();
                duplicationUtil.deDuplication(originDataList, result);
            }
        }
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask);
        // The view reporting no more pages, or an empty reply, marks this as the last page.
        isLastPage = !searchResultView.hasMorePage() || isResultEmpty;
        final List<BaseSearchResultModel> finalDatas = new ArrayList<>();
        // Counted again after deduplication and logged next to the earlier count.
        final int resultSize = fetchResultSize(result, searchType);
        MLog.info(TAG, "on search result, searchType :%d, org result size: %d, final size: %d",
                searchType, searchResultSize, resultSize);
        if (searchResultSize > 0) {
            // The offset moves by the count taken before deduplication. For example, offset 20
            // plus a 20-item reply gives 40, even if some of those items were duplicates.
            mStartNO += searchResultSize;
            searchResultView.hideStatus(); // 搜索一个子tab没有结果时显示的缺省态，如果有更多数据加载完成之后需要手动将缺省态隐藏
            if (resultSize > 0) {
                finalDatas.addAll(result);
            }
        }

        // A first page with nothing to show displays the empty state. Otherwise the status view is
        // hidden.
        if (isFirstPage) {
            if (FP.empty(finalDatas)) {
                searchResultView.showNoData();
            } else {
                searchResultView.hideStatus();
            }
            searchResultView.onRequestHomePageInner(finalDatas, isLastPage);
        } else {
            // A later page with no results gets the model that SearchResultModelManager returns
            // for type -10020 added in place of data.
            if (searchResultSize == 0) {
                finalDatas.add(SearchResultModelManager.getModelByType(-10020));
            }
            searchResultView.onRequestMorePageInner(finalDatas, isLastPage);
        }
    }

    /**
     * Types 120 and 117 count an empty list as 0. Every other type counts it as 1.
     */
    private int fetchResultSize(List<BaseSearchResultModel> data, int searchType) {
        boolean emptyMoan = searchType == 120 || searchType == 117;
        return fetchResultSize(data, !emptyMoan);
    }

    /**
     * Each model counts as the size of its docsItems, and a model without docsItems counts as 1.
     * For example, [A with no docs, B with docs x and y] gives 1 + 2 = 3. In strict mode a null or
     * empty reply counts as 1, so for type 1 an empty first page still moves the offset to 1 while
     * showing the empty state.
     */
    private int fetchResultSize(List<BaseSearchResultModel> data, boolean strict) {
        if (FP.empty(data)) {
            return strict ? 1 : 0;
        }
        int total = 0;
        for (BaseSearchResultModel model : data) {
            total += fetchResultSize(model.docsItems, true);
        }
        return total;
    }

    @Override
    public void removeModeListData(int type) {

    }

    @Override
    public void onResearch(int langType) {

    }

    @Override
    public void onGoToTab(int searchType) {

    }

    @Override
    public int getResultAllSearchType(int query_search_type) {
        return 0;
    }

    @Override
    public void onGetAssocSearchV5Rsp(String str, List<BaseSearchResultModel> data) {

    }

    @Override
    public void onGetSearchGameResult(int id, String searchKey, List<BaseSearchResultModel> list) {

    }

    @Override
    public void reqV5Search(String searchWord, int langType, String startNo, String rows, String correct) {

    }

    @Override
    public boolean hasCache() {
        return false;
    }

    @Override
    public List<BaseSearchResultModel> getDataList() {
        return null;
    }

    @Override
    public Map<Integer, List<BaseSearchResultModel>> getListModeMap() {
        return null;
    }

    public int getPositionInParent() {
        return 0;
    }
}
