/*
 * Binds one anchor row in the search results: auth badge, name with the search key highlighted,
 * fan count, live indicator, divider and avatar. A tap on the info area opens the anchor's or the
 * user's profile depending on liveOn, then reports event 50303. A tap on the live indicator enters
 * the channel or the mobile live room, depending on which live flag is set. Every click handler
 * drops taps that come less than 250 ms after the previous tap, whether or not that earlier tap
 * was handled.
 */
package com.yy.yylite.module.search.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelAnchor;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;

import satellite.yy.com.Satellite;

@HomeContentType(a = 1, b = R.layout.item_search_result_anchor, d = BaseSearchResultModel.class)
public class AnchorViewHolder extends BaseViewHolder<BaseSearchResultModel> {

    CircleImageView imageView;
    RecycleImageView mImageView;
    TextView mTvName;
    TextView mTvIdFans;
    View ivLiving;
    View anchorLine;
    View line;
    private View mItemView;

    public AnchorViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        mItemView = itemView;
        imageView = (CircleImageView)itemView.findViewById(R.id.iv_search_result_anchor);
        mImageView = (RecycleImageView)itemView.findViewById(R.id.iv_search_result_anchor_auth);
        mTvName = (TextView)itemView.findViewById(R.id.tv_search_result_anchor_name);
        mTvIdFans =  (TextView)itemView.findViewById(R.id.tv_search_result_anchor_id_fans);
        ivLiving = itemView.findViewById(R.id.layout_search_result_anchor_living);
        anchorLine = itemView.findViewById(R.id.anchor_line);
        line = itemView.findViewById(R.id.line);
    }



    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel model) {
        // The model must be a SearchResultModelAnchor, otherwise this cast throws
        // ClassCastException.
        final SearchResultModelAnchor anchorModel = (SearchResultModelAnchor)model;
        // Every branch sets visibility explicitly, so a recycled row never keeps an earlier badge.
        // State 10 shows v_10, states 1 or 2 show v_1, and any other state hides the badge.
        if(anchorModel.mAuthState == 10) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.drawable.common_portrait_auth_v_10);
        } else if( anchorModel.mAuthState == 1 || anchorModel.mAuthState == 2) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.drawable.common_portrait_auth_v_1);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        mTvName.setText(StringUtils.getHighlightTextWithPre(anchorModel.name, null, getMultiLinePresenter().getSearchKey()));
        mTvIdFans.setText("粉丝："+StringUtils.formatCount(anchorModel.subscribe));
        // A new listener replaces the earlier one on each bind. It captures this bind's
        // anchorModel, and its debounce timer starts at 0.
        mItemView.findViewById(R.id.layout_search_result_anchor_info).setOnClickListener(new View.OnClickListener() {
            private long _mStart_;
            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                // _mStart_ is updated after every tap, even dropped ones, so a steady run of taps
                // less than 250 ms apart is dropped after the first.
                if(System.currentTimeMillis()-_mStart_<250){
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // liveOn 0 or 1 opens the anchor info page and 2 opens the user info page. Any
                    // other value navigates nowhere, but the event below is still reported.
                    if (anchorModel.liveOn == 0||anchorModel.liveOn == 1) {
                        getMultiLinePresenter().goToAnchorInfo(anchorModel.uid);
                    } else if (anchorModel.liveOn == 2) {
                        getMultiLinePresenter().goToUserInfo(anchorModel.uid);
                    }
                    // Label choice: search type -1 with starAnchor "1" gives "0002", search type
                    // -1 otherwise gives "0003", and any other search type gives "0005".
                    if(getMultiLinePresenter().getSearchType()==-1&&"1".equals(anchorModel.starAnchor)){
                        HiidoStatis.reportEvent(HiidoEvent.obtain()
                                .eventId("50303")
                                .label("0002")
                                .put("key1",
                                        SearchModel.INSTANCE.pageFrom));
                    }else {
                        HiidoStatis.reportEvent(HiidoEvent.obtain()
                                .eventId("50303")
                                .label(getMultiLinePresenter().getSearchType()==-1?"0003":"0005")
                                .put("key1",SearchModel.INSTANCE.pageFrom));
                    }
                }
                _mStart_ = System.currentTimeMillis();
            }
        });

        // liveOn has priority over siteLiveOn. When liveOn is 1 the indicator enters the channel,
        // whatever siteLiveOn is.
        if (anchorModel.liveOn == 1) {
            ivLiving.setVisibility(View.VISIBLE);
            mTvIdFans.setVisibility(View.VISIBLE);
            ivLiving.setOnClickListener(new View.OnClickListener() {
                private long _mStart_;

                @Override
                public void onClick(View v) {
                    Satellite.INSTANCE.trackView(v, null);
                    Log.d("ViewPlugin", "onclick sate!");
                    if(System.currentTimeMillis()-_mStart_<250){
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        // The template is passed as a string, built with String.valueOf from tpl.
                        getMultiLinePresenter().goToChannel(anchorModel.sid, anchorModel.ssid,
                                String.valueOf(anchorModel.tpl), anchorModel.liveType, anchorModel.speedTpl, anchorModel.sizeRatio);
                    }
                    _mStart_ = System.currentTimeMillis();
                }
            });
        } else {
            // When only siteLiveOn is 1, the indicator opens the mobile live room instead, passing
            // isFromRecommend and an empty string.
            if (anchorModel.siteLiveOn == 1) {
                ivLiving.setVisibility(View.VISIBLE);
                mTvIdFans.setVisibility(View.VISIBLE);
                ivLiving.setOnClickListener(new View.OnClickListener() {
                    private long _mStart_;

                    @Override
                    public void onClick(View v) {
                        Satellite.INSTANCE.trackView(v, null);
                        Log.d("ViewPlugin", "onclick sate!");
                        if(System.currentTimeMillis()-_mStart_<250){
                            Log.d("ViewPlugin", "click abort!");
                        } else {
                            getMultiLinePresenter().goToMobileLive(anchorModel.uid, anchorModel.sid, anchorModel.ssid,anchorModel.isFromRecommend, "");
                        }
                        _mStart_ = System.currentTimeMillis();
                    }
                });
            }else {
                // With neither flag set, the indicator is hidden and its earlier listener cannot
                // be tapped. Across all of these branches the fan count ends up visible.
                ivLiving.setVisibility(View.GONE);
                if(anchorModel.liveOn == 0) {
                    mTvIdFans.setVisibility(View.VISIBLE);
                }else {
                    mTvIdFans.setVisibility(View.VISIBLE);
                }
            }
        }

        // Rows from the mixed tab show anchorLine and hide line; all other rows do the reverse.
        if (anchorModel.isFromMixTab) {
            anchorLine.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            anchorLine.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }

        // Loads the custom logo or the indexed face into the avatar, with default_portrait as the
        // fallback drawable.
        FaceHelperFactory.loadFace(anchorModel.customLogo, anchorModel.logoIdx, imageView, R.drawable.default_portrait);
    }
}
