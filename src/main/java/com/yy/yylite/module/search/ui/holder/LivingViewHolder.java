/*
 * Binds a live-room search result into the shared mixed-result row layout. Each bind sets every
 * view's visibility and content, because the same recycled views also show other rows. The row
 * shows the highlighted room name and a second line. That second line is the nickname for
 * recommended items, or the live id otherwise. It also shows a viewer count with a people icon, a
 * thumbnail, and a fixed tag when the item comes from the mix tab. A debounced click on the row
 * calls the presenter's goToChannel with the room's ids and template values.
 */
package com.yy.yylite.module.search.ui.holder;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelLiving;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import satellite.yy.com.Satellite;

@HomeContentType(a = 11, b = R.layout.item_search_mix, d = BaseSearchResultModel.class)
public class LivingViewHolder extends BaseViewHolder<BaseSearchResultModel> {

    RecycleImageView ivIcon;

    RecycleImageView ivThumb;

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;


    /**
     * liveIcon and recordIcon are toggled per bind, so that a live row shows the live marker and
     * hides the record marker.
     */
    ImageView liveIcon;
    ImageView recordIcon;
    private View mItemView;
    public LivingViewHolder(View itemView, IMultiLinePresenter presenter) {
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
        recordIcon =itemView.findViewById(R.id.img_record_icon);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel custom) {
        final SearchResultModelLiving data = (SearchResultModelLiving) custom;
        // The listener is replaced on every bind, because the holder is reused and the listener
        // must capture the current final data.
        mItemView.findViewById(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
            private long _mStart_ = 0;

            @Override
            public final void onClick(View view) {
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!");
                // Clicks within 250 ms of the previous one are ignored. The timestamp below is
                // refreshed on every click, ignored or not.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // tpl is passed as a String, while the other values are passed as the model
                    // holds them.
                    getMultiLinePresenter().goToChannel(data.entLiveSid, data.entLiveSsid, String.valueOf(data.tpl), data.liveType, data.speedTpl, data.sizeRatio);
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
        // tv3 and ivIcon are unused in this row type and are hidden. tv4 is shown to carry the
        // viewer count.
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.GONE);
        tv1.setText(StringUtils.getHighlightTextWithPre(data.name, null, getMultiLinePresenter().getSearchKey()));
        // Recommended items highlight the nickname. Other items highlight the numeric liveId, with
        // "ID" passed as the prefix argument.
        if (data.isFromRecommend){
            tv2.setText(StringUtils.getHighlightTextWithPre(data.nickname, null, getMultiLinePresenter().getSearchKey()));
        } else {
            tv2.setText(StringUtils.getHighlightTextWithPre(String.valueOf(data.liveId), "ID", getMultiLinePresenter().getSearchKey()));
        }
        // The tag is set to a fixed label only for mix-tab items, and is hidden otherwise so a
        // recycled view does not keep it.
        if (data.isFromMixTab) {
            tv5.setVisibility(View.VISIBLE);
            tv5.setText("直播");
        } else {
            tv5.setVisibility(View.GONE);
        }

        liveIcon.setVisibility(View.VISIBLE);
        recordIcon.setVisibility(View.GONE);
        // The people icon is placed at the left of tv4, in front of the formatted count.
        Drawable drawable = mItemView.getResources().getDrawable(R.drawable.home_btn_people);
        tv4.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv4.setText(StringUtils.formatCount(data.plays));
        // The default drawable is given as the placeholder or fallback when headurl cannot be
        // shown.
        ImageLoader.loadImage(ivThumb, data.headurl, R.drawable.icon_default_live);
    }
}
