/*
 * Binds one account search result: an avatar, a highlighted name, a highlighted "ID"-prefixed
 * number, a live badge and a divider. The liveOn value on the model decides both where a tap on
 * the info area goes and whether the live badge is shown and can be tapped. The search key for
 * highlighting and all navigation come from the multi-line presenter supplied to the base holder.
 */
package com.yy.yylite.module.search.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.base.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.SearchResultModelYYID;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import satellite.yy.com.Satellite;

@HomeContentType(a = 126, d = BaseSearchResultModel.class, b = R.layout.item_search_result_yyid)
public class YYIdViewHolder extends BaseViewHolder<BaseSearchResultModel> {
    CircleImageView imageView;
    TextView mTvName;
    TextView mTvId;
    ImageView ivLiving;
    private View mItemView;
    View anchorLine,line;


    public YYIdViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        this.mItemView = itemView;
        imageView = itemView.findViewById(R.id.iv_search_result_anchor);
        mTvName = itemView.findViewById(R.id.tv_search_result_anchor_name);
        mTvId = itemView.findViewById(R.id.tv_search_result_anchor_id);
        ivLiving = itemView.findViewById(R.id.iv_search_result_anchor_living);
        anchorLine =  itemView.findViewById(R.id.anchor_line);
        line = itemView.findViewById(R.id.line);
    }

    @SuppressWarnings("checkstyle:RegexpSinglelineJava")
    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel model) {
        // The bound model must be a SearchResultModelYYID, or this cast throws.
        final SearchResultModelYYID data = (SearchResultModelYYID) model;
        mTvName.setText(StringUtils.getHighlightTextWithPre(data.name, null, getMultiLinePresenter().getSearchKey()));
        mTvId.setVisibility(View.VISIBLE);
        // The number is turned into a string and prefixed with "ID" before the search key is
        // highlighted in it.
        mTvId.setText(StringUtils.getHighlightTextWithPre(String.valueOf(data.yyid), "ID", getMultiLinePresenter().getSearchKey()));
        // The view is looked up again on each bind, and a fresh listener with its own 250 ms
        // debounce replaces the old one.
        mItemView.findViewById(R.id.layout_search_result_anchor_info).setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;
            @Override
            public void onClick(View view) {
                Satellite.INSTANCE.trackView(view,null);
                Log.d("ViewPlugin", "onclick sate!");
                final long PUBLIC_CLICK_TIME_LIMIT = 250;
                long currentClickTime;
                if ((currentClickTime = System.currentTimeMillis()) - lastClickTime < PUBLIC_CLICK_TIME_LIMIT) {
                    Log.d("ViewPlugin", "click abort!");
                    lastClickTime = System.currentTimeMillis();
                    return ;
                }

                // liveOn 0 or 1 opens the anchor page and 2 opens the user page. Any other value
                // does nothing, but the timestamp is still refreshed.
                if (data.liveOn == 0 || data.liveOn == 1) {
                    getMultiLinePresenter().goToAnchorInfo(data.uid);
                } else if (data.liveOn == 2) {
                    getMultiLinePresenter().goToUserInfo(data.uid);
                }

                lastClickTime = System.currentTimeMillis();
            }
        });

        // The badge is visible and clickable only when liveOn is 1. A tap opens the live channel
        // with the model's sid, ssid, tpl (as a string), live type, speed tpl and size ratio.
        if (data.liveOn == 1) {
            ivLiving.setVisibility(View.VISIBLE);
            ivLiving.setOnClickListener(new View.OnClickListener() {
                private long lastClickTime = 0;
                @Override
                public void onClick(View view) {
                    Satellite.INSTANCE.trackView(view,null);
                    Log.d("ViewPlugin", "onclick sate!");
                    final long PUBLIC_CLICK_TIME_LIMIT = 250;
                    long currentClickTime;
                    if ((currentClickTime = System.currentTimeMillis()) - lastClickTime < PUBLIC_CLICK_TIME_LIMIT) {
                        Log.d("ViewPlugin", "click abort!");
                        lastClickTime = System.currentTimeMillis();
                        return ;
                    }
                    getMultiLinePresenter().goToChannel(data.entLiveSid, data.entLiveSsid, String.valueOf(data.tpl), data.liveType, data.speedTpl, data.sizeRatio);
                    lastClickTime = System.currentTimeMillis();
                }
            });
        } else {
            ivLiving.setVisibility(View.GONE);
        }
        // Results from the mixed tab show anchorLine and hide line. Other results do the reverse,
        // so exactly one divider is visible.
        if (data.isFromMixTab) {
            anchorLine.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            anchorLine.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }

        // The default portrait is the placeholder used while the avatar loads or if it fails to
        // load.
        ImageLoader.loadImage(imageView, data.headurl, R.drawable.default_portrait);
    }
}
