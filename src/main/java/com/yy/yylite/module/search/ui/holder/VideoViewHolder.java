/*
 * Binds a video search result whose root view is itself a RecyclerView. It shows the model's
 * docsItems in a two-column grid through a nested adapter. On every bind a new adapter and a new
 * grid layout manager are attached, and the list is then pushed into the adapter.
 */
package com.yy.yylite.module.search.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.appbase.ui.recyclerview.YYGridLayoutManager;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelVideo;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.List;

@HomeContentType(a = 117, b = R.layout.item_search_result_video, d = BaseSearchResultModel.class)
public class VideoViewHolder  extends BaseViewHolder<BaseSearchResultModel> {

    private RecyclerView mRecyclerView;
    private VideoViewHolderAdapter mAdapter;
    public VideoViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        // The cast relies on the item layout's root being a RecyclerView. Any other root type
        // throws ClassCastException here.
        mRecyclerView = (RecyclerView)itemView;

    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel custom) {
        final SearchResultModelVideo data = (SearchResultModelVideo) custom;
        List<BaseSearchResultModel> list = data.docsItems;
        // A fresh adapter is built on every bind, so no items from a previously bound model
        // remain.
        mAdapter = new VideoViewHolderAdapter(mRecyclerView.getContext(),getMultiLinePresenter());
        mRecyclerView.setAdapter(mAdapter);
        // The span count is 2. The first argument is a plain label string passed to
        // YYGridLayoutManager.
        mRecyclerView.setLayoutManager(new YYGridLayoutManager("VideoViewHolder", mRecyclerView.getContext(), 2));
        // The data is set after the adapter is attached, and notifyDataSetChanged then makes the
        // grid redraw with the new list.
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }
}
