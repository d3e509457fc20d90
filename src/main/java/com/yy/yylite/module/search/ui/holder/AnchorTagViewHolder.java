/*
 * Binds the "all anchors for this word" search row. It sets a fixed icon and a label with the
 * searched word highlighted. A tap on the row's layout notifies every search callback observer
 * with a type-1 request carrying that word. Taps closer together than 250 ms are dropped.
 */
package com.yy.yylite.module.search.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.base.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.controller.ISearchCallback;
import com.yy.yylite.module.search.controller.SearchCallbackObservable;
import com.yy.yylite.module.search.data.nav.SearchNavGameData;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModeAnchorData;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import satellite.yy.com.Satellite;

@HomeContentType(a = 124, b = R.layout.item_search_anchor_tag, d = BaseSearchResultModel.class)
public class AnchorTagViewHolder extends BaseViewHolder<BaseSearchResultModel> {

    CircleImageView headIcon;
    TextView tagDecrip;
    private View mItemView;

    public AnchorTagViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        mItemView = itemView;
        headIcon =  (CircleImageView)itemView.findViewById(R.id.iv_search_result_anchor_icon);
        tagDecrip =  (TextView)itemView.findViewById(R.id.tv_search_result_anchor_tag);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel model) {
        final SearchResultModeAnchorData anchorTagModel = (SearchResultModeAnchorData)model;
        // Each bind attaches a new listener whose _mStart_ begins at 0, so the first tap after a
        // bind always passes the 250 ms check.
        mItemView.findViewById(R.id.layout_search_result_anchor_tag).setOnClickListener(new View.OnClickListener() {

            private long _mStart_;
            @Override
            public void onClick(View v) {
                // Tracking happens before the time check, so even dropped taps are tracked.
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                // _mStart_ is updated even on aborted taps, so quick repeats keep being dropped.
                // Example: taps at T, T+200 and T+400 ms; only the first is handled, because each
                // later gap is 200 ms.
                if(System.currentTimeMillis()-_mStart_<250){
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    ISearchCallback.SearchCallbackParams params = new ISearchCallback.SearchCallbackParams.Builder()
                            .setType(1)
                            .setData(new SearchNavGameData(-25, anchorTagModel.word))
                            .build();
                    SearchCallbackObservable.INSTANCE.onCall(params);
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
        ImageLoader.loadImage(headIcon, null, R.drawable.search_anchor_icon);
        // The label reads 全部“word”主播, and only the word inside it is highlighted.
        String tag = "全部“"
                + anchorTagModel.word + "”主播";
        tagDecrip.setText(StringUtils.getHighlightText(tag, anchorTagModel.word));
    }
}
