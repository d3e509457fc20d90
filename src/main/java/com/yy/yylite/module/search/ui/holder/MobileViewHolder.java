/*
 * Binds a mobile-live search result into the same mixed-result row layout that LivingViewHolder
 * uses. It sets the visibility of each view on every bind, then fills in the highlighted name and
 * owner name, the formatted watch count, the poster image and an optional mix-tab tag. A debounced
 * click opens the mobile live through the presenter. The ids it passes depend on whether the item
 * carries a cid. getRichText is a helper that highlights the search key inside an optional "label
 * : content" string.
 */
package com.yy.yylite.module.search.ui.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelMobile;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import satellite.yy.com.Satellite;

public class MobileViewHolder extends BaseViewHolder<BaseSearchResultModel> {

    /**
     * Log tag used by getRichText when the presenter is missing.
     */
    private static final String TAG = "MobileViewHolder";
    private View mItemView;

    RecycleImageView ivIcon;

    RecycleImageView ivThumb;

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;


    ImageView liveIcon;
    ImageView recordIcon;
    public MobileViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        mItemView = itemView;
        ivIcon = (RecycleImageView) itemView.findViewById(R.id.iv_search_mix_icon);
        ivThumb = (RecycleImageView) itemView.findViewById(R.id.iv_search_mix_thumb);
        tv1 = (TextView) itemView.findViewById(R.id.tv_search_mix_title_1);
        tv2 = (TextView) itemView.findViewById(R.id.tv_search_mix_title_2);
        tv3 = (TextView) itemView.findViewById(R.id.tv_search_mix_title_3);
        tv4 = (TextView) itemView.findViewById(R.id.tv_search_mix_title_4);
        tv5 = (TextView) itemView.findViewById(R.id.iv_search_txt_icon);
        liveIcon = itemView.findViewById(R.id.search_live_img);
        recordIcon = itemView.findViewById(R.id.img_record_icon);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel custom) {
        final SearchResultModelMobile data = (SearchResultModelMobile) custom;
        // Set on each bind so the listener captures the data of the current item.
        mItemView.findViewById(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
            private long _mStart_ = 0;

            @Override
            public final void onClick(View view) {
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!");
                // Ignores clicks closer than 250 ms apart. The start time is refreshed on every
                // click, so a rapid series stays blocked.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (!FP.empty(data.cid)){
                    getMultiLinePresenter().goToMobileLive(StringUtils.safeParseLong(data.uid), StringUtils.safeParseLong(data.cid), StringUtils.safeParseLong(data.cid), data.isFromRecommend,"");
                } else {
                    getMultiLinePresenter().goToMobileLive(StringUtils.safeParseLong(data.uid),StringUtils.safeParseLong(data.sid), StringUtils.safeParseLong(data.ssid), data.isFromRecommend,"");

                }
                _mStart_ = System.currentTimeMillis();
            }
        });
        // tv3 and ivIcon are hidden, and tv4 and liveIcon are shown. These views are shared across
        // row types, so each bind must reset them.
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.GONE);
        liveIcon.setVisibility(View.VISIBLE);
        recordIcon.setVisibility(View.GONE);

        tv1.setText(StringUtils.getHighlightTextWithPre(data.name, null, getMultiLinePresenter().getSearchKey()));
        tv2.setText(StringUtils.getHighlightTextWithPre(data.ownerName, null, getMultiLinePresenter().getSearchKey()));
        // The drawable is fetched through the context's resources and drawn to the left of the
        // watch count in tv4.
        Drawable drawable = mItemView.getContext().getResources().getDrawable(R.drawable.home_btn_people);
        tv4.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv4.setText(StringUtils.formatCount(data.watchCount));
        ImageLoader.loadImage(ivThumb, data.posterurl, R.drawable.icon_default_live);

        // The tag appears only for items from the mix tab. It is hidden explicitly so a recycled
        // view does not keep it.
        if (data.isFromMixTab) {
            tv5.setVisibility(View.VISIBLE);
            tv5.setText("直播");
        } else {
            tv5.setVisibility(View.GONE);
        }
    }


    /**
     * Returns null, and only logs, when no presenter is attached. Callers must handle a null
     * result.
     */
    public SpannableString getRichText(String content, String label) {
        if (getMultiLinePresenter() == null) {
            MLog.info(TAG, "BaseSearchResultAdapter presenter = " + getMultiLinePresenter());
            return null;
        }
        // An empty label highlights the content alone. Label "ID" with content "123" gives "ID :
        // 123", with the key highlighted inside that whole string.
        if (FP.empty(label)) {
            return StringUtils.getHighlightText(content, getMultiLinePresenter().getSearchKey());
        } else {
            return StringUtils.getHighlightText(label + " : " + content, getMultiLinePresenter().getSearchKey());
        }
    }


}
