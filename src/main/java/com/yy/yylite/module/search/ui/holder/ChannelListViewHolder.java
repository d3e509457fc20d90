/*
 * Binds a live-results model by showing its docsItems in the holder's own RecyclerView, laid out
 * as a two-column grid. A new adapter is created on each bind.
 */
package com.yy.yylite.module.search.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.appbase.ui.recyclerview.YYGridLayoutManager;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelLiveAll;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.List;

@HomeContentType(a = -2, b = R.layout.item_search_result_video, d = BaseSearchResultModel.class)
public class ChannelListViewHolder extends BaseViewHolder<BaseSearchResultModel> {
    private RecyclerView mRecyclerView;
    private ChannelListViewHolderAdapter mAdapter;

    public ChannelListViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        mRecyclerView=(RecyclerView)itemView;
    }
    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel model) {
        // The model must be a SearchResultModelLiveAll, otherwise this cast throws
        // ClassCastException.
        SearchResultModelLiveAll live=(SearchResultModelLiveAll)model;
        List<BaseSearchResultModel> data = live.docsItems;
        // Each bind installs a new adapter and a new layout manager, so nothing from the previous
        // model's adapter carries over.
        mAdapter = new ChannelListViewHolderAdapter(mRecyclerView.getContext(), getMultiLinePresenter());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new YYGridLayoutManager("ChannelListViewHolder",mRecyclerView.getContext(), 2));
        mAdapter.setData(data);
        // The data is set after the adapter is attached, so this notification is what makes the
        // grid draw the new items.
        mAdapter.notifyDataSetChanged();
    }
}
