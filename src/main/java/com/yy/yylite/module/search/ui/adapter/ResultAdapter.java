/*
 * Feeds the search result pager with one page per result tab. Each page is a plain View taken from
 * a SearchResultView that is cached by tab id and reused whenever the pager asks for that tab
 * again. Tabs start from the factory defaults and are replaced by setData, which also tells the
 * search view to refresh its tab strip. Because the cache outlives removed pages, notifySelected,
 * doReSearch and onDestroy reach every page built so far.
 */
package com.yy.yylite.module.search.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.yy.yylite.module.search.data.SearchResultTabInfo;
import com.yy.yylite.module.search.ui.view.ISearchView;
import com.yy.yylite.module.search.ui.view.SearchResultFragmentFactory;
import com.yy.yylite.module.search.ui.view.SearchResultView;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends PagerAdapter {

    List<SearchResultTabInfo> searchResultTabInfos = new ArrayList<>();
    /**
     * Keyed by tab id, not position; entries survive destroyItem and are dropped only in
     * onDestroy.
     */
    SparseArray<SearchResultView> mSearchResultViews = new SparseArray<>();
    private ISearchView searchView;

    public ResultAdapter(ISearchView searchView){
        this.searchView = searchView;
        searchResultTabInfos = SearchResultFragmentFactory.getDefaultFragments();
    }

    /**
     * A null list keeps the current tabs but still redraws and refreshes the tab strip.
     */
    public void setData(List<SearchResultTabInfo> data) {
        if (data != null) {
            searchResultTabInfos.clear();
            searchResultTabInfos.addAll(data);
        }
        notifyDataSetChanged();
        searchView.onUpdatePagerSliding();
    }

    @Override
    public int getCount() {
        return searchResultTabInfos.size();
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getFragment(container.getContext(), searchResultTabInfos.get(position).id);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; its SearchResultView stays cached for the next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return searchResultTabInfos.get(position).name;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged; rebuilt pages come
     * from the cache, so each SearchResultView keeps its state.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Walks cached views in SparseArray order, which is ascending tab id, and shows only index
     * current minus 1; with ids 2 and 3 cached and current 2, id 3's view shows and id 2's is
     * hidden.
     */
    public void notifySelected(int current){
        for (int i = 0;i<mSearchResultViews.size();i++){
            SearchResultView searchResultView = mSearchResultViews.valueAt(i);
            searchResultView.notifyHiddenChanged(i + 1 != current);
        }
    }

    public void doReSearch(){
        for (int i = 0;i<mSearchResultViews.size();i++){
            SearchResultView searchResultView = mSearchResultViews.valueAt(i);
            searchResultView.doReSearch();
        }
    }

    /**
     * Returns the cached view for this id if there is one; otherwise ids 2 to 5 each get their own
     * fixed number with the flag true, any other id gets -1 with false, and the new view is
     * cached.
     */
    private View getFragment(Context context, int id) {
        SearchResultView searchResultView = mSearchResultViews.get(id);
        if(searchResultView != null){
            return searchResultView.fetchView();
        }
        View view;
        switch (id) {
            case 2:
                searchResultView =  new SearchResultView(context, 1, true,searchView);
                view =  searchResultView.fetchView();
                break;
            case 3:
                searchResultView =  new SearchResultView(context, 120, true,searchView);
                view =  searchResultView.fetchView();
                break;
            case 4:
                searchResultView =  new SearchResultView(context, 117, true,searchView);
                view =  searchResultView.fetchView();
                break;
            case 5:
                searchResultView =  new SearchResultView(context, 118, true,searchView);
                view =  searchResultView.fetchView();
                break;
            default:
                searchResultView =  new SearchResultView(context, -1, false,searchView);
                view =  searchResultView.fetchView();
        }
        mSearchResultViews.put(id,searchResultView);
        return view;
    }

    /**
     * Leaves the cache empty, so any later instantiateItem builds fresh views.
     */
    public void onDestroy(){
        for (int i = 0;i<mSearchResultViews.size();i++){
            SearchResultView searchResultView = mSearchResultViews.valueAt(i);
            searchResultView.onDestroy();
        }
        mSearchResultViews.clear();
    }
}
