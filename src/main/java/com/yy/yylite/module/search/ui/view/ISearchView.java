/*
 * Contract the main search screen implements for its presenter. It covers the input box and hint,
 * the history and hot headers above it, match suggestions, result tabs and their data, history
 * tags, network checks and the steps taken before moving to a channel or a personal page. Because
 * it extends ISearchBaseView, every implementer must also report its current search type.
 * checkNetToast returns true when a network is available.
 */
package com.yy.yylite.module.search.ui.view;

import android.content.Context;
import android.view.View;

import com.yy.appbase.ui.widget.tagview.Tag;
import com.yy.yylite.module.search.data.SearchDataMatch;
import com.yy.yylite.module.search.data.SearchResultTabInfo;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.ui.SearchPageCallbacks;

import java.util.List;

/**
 * Implementations must also supply a Context and the page callbacks, because the presenter reaches
 * both through this interface.
 */
@SuppressWarnings("checkstyle:RegexpSinglelineJava")
public interface ISearchView extends ISearchBaseView {
    /**
     * 设置输入框
     */
    void setEditText(String str);

    /**
     * 显示主view上半部分内容
     */
    void showContent(int type);

    /**
     * 显示主view的头上history搜素的item
     */
    void onShowHeaderHistory();

    /**
     * 显示主view的头上hot搜素的item
     */
    void onShowHeaderHot();

    /**
     * 获取主页面view
     */
    View getInputView();

    /**
     * 搜索
     */
    void onSearch(String optType, int searchType);

    /**
     * 设置搜索填充符
     */
    void onSetSearchHint(String str);

    /**
     * 设置搜索匹配的数据
     */
    void onSetMatchDatas(List<SearchDataMatch> list);

    /**
     * 检查是否要显示没有网络对词
     * @return true:有网络，false:没有网络
     */
    boolean checkNetToast();
    /**
     * 关闭loading对话框
     */
    void hideProgressDialog();

    /**
     * 设置搜索的结果数据
     */
    void onSetResultDatas(final List<SearchResultTabInfo> list);

    /**
     * 增加历史记录的数据
     */
    void onAddHistoryTag(final Tag tag);

    /**
     * 清除历史记录的数据
     */
    void onClearAllHistoryTag();

    /**
     * 通知历史记录更新
     */
    void notifyHistoryDataSetChanged();

    /**
     * 设置历史tag
     */
    void onSetHistoryDatas(List<BaseSearchResultModel> list);

    /**
     * 返回context
     */
    Context getContext();

    /**
     * 结果页面是否显示
     */
    boolean isSearchResultViewVisible();

    /**
     * 跳频道前做的动作
     */
    void toChannel();
    /**
     * 跳个人主页前做的动作
     */
    void toPersonPage();

    /**
     * 切换到某个Tab显示
     */
    void onGoToTab(int childType);
    /**
     * 返回回调接口
     */
    SearchPageCallbacks getSearchPageCallbacks();
    /**
     * 更新PagerSliding
     */
    void onUpdatePagerSliding();
}
