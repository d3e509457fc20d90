/*
 * Binds a section header in the search results. It sets the header text and, when the model allows
 * it, shows a "more" area. A debounced click there asks the presenter to switch to the model's
 * target tab. When the header has no "more" link, the click listener is cleared and the area is
 * hidden.
 */
package com.yy.yylite.module.search.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelTitle;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import satellite.yy.com.Satellite;

@HomeContentType(a = -10086, b = R.layout.item_search_result_title, d = BaseSearchResultModel.class)
public class TitleViewHolder extends BaseViewHolder<BaseSearchResultModel> {
    TextView mTvTitle;
    /**
     * more is the visible "more" area. click is the view that receives the tap.
     */
    View more;
    View click;

    public TitleViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_header);
        more = itemView.findViewById(R.id.layout_search_title_more);
        click = itemView.findViewById(R.id.layout_click);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel custom) {
        final SearchResultModelTitle data = (SearchResultModelTitle) custom;
        mTvTitle.setText(data.title);
        if (data.isShowMore){
            more.setVisibility(View.VISIBLE);
            // The listener is created per bind so it captures the current header's targetTab.
            click.setOnClickListener(new View.OnClickListener() {
                private long _mStart_ = 0;

                @Override
                public final void onClick(View view) {
                    Satellite.INSTANCE.trackView(view, null);
                    Log.d("ViewPlugin", "onclick sate!");
                    // Taps within 250 ms of the previous one are dropped. The timestamp is
                    // refreshed even on dropped taps.
                    if (System.currentTimeMillis() - _mStart_ < 250) {
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        getMultiLinePresenter().goToTab(data.targetTab);
                    }
                    _mStart_ = System.currentTimeMillis();
                }
            });
        } else {
            // The listener is removed, so a recycled holder that once showed "more" no longer
            // navigates from a header without it.
            click.setOnClickListener(null);
            more.setVisibility(View.GONE);
        }
    }
}
