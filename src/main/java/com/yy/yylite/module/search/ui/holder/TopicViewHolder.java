/*
 * Binds a topic row in the search results. It shows the topic titles with the search key
 * highlighted. A click is debounced and tracked, and it checks network availability. When the
 * network is not strictly available, a short toast tells the user so. No other action is taken on
 * click in this code.
 */
package com.yy.yylite.module.search.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelTopic;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import satellite.yy.com.Satellite;

@HomeContentType(a = 115, b = R.layout.item_search_result_header_topic, d = BaseSearchResultModel.class)
public class TopicViewHolder extends BaseViewHolder<BaseSearchResultModel> {

    TextView mTvTitle;
    /**
     * The root view is kept to find the click area and to get a Context for the network check and
     * the toast.
     */
    private View mItemView;

    public TopicViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        mItemView = itemView;
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_result_topic_text);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel custom) {
        final SearchResultModelTopic data = (SearchResultModelTopic) custom;
        mTvTitle.setText(StringUtils.getHighlightTextWithPre(data.titles, null, getMultiLinePresenter().getSearchKey()));
        mItemView.findViewById(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
            private long _mStart_ = 0;

            @Override
            public final void onClick(View view) {
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!");
                // Taps within 250 ms of the previous one are ignored. Every tap, even an ignored
                // one, moves the start time forward.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (!NetworkUtils.isNetworkStrictlyAvailable(mItemView.getContext())) {
                    ToastUtils.showToast(mItemView.getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
    }
}
