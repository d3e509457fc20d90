/*
 * Renders a topic banner row in the nearby list from a ColumnInfo. inflateView creates the layout,
 * initViewHolder sizes the image to the configured banner height, and bindViewHolder loads the
 * thumbnail and installs a click listener. A click, unless it comes within 250 ms of the previous
 * one, hands the column to NearbyController and reports two statistics events.
 */
package com.yy.yylite.module.homepage.social.module;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yy.base.image.RoundImageView;
import com.yy.base.imageloader.ImageUtil;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.model.livedata.ColumnInfo;
import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.utils.NearStatisticUtil;
import com.yy.yylite.module.homepage.ui.viewitem.CoverHeightConfig;

import satellite.yy.com.Satellite;

/**
 * 类说明：专题类的Item
 */
public class ColumnModule implements IListTypeView<ColumnInfo> {

    /**
     * Overwritten on every initViewHolder call and read only there.
     */
    private int columnHeight;

    public ColumnModule() {
    }

    @Override
    public View inflateView(Context ctx, ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.item_nearby_living_column, parent, false);
    }

    @Override
    public IViewHolder initViewHolder(final Context context, View convertView, Object... params) {

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imageView = (RoundImageView) convertView.findViewById(R.id.img_column);
        // Width fills the row and height comes from the shared cover config, so every banner gets
        // the same height.
        columnHeight = CoverHeightConfig.getInstance().getNearByBannerHeight();
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnHeight);
        viewHolder.imageView.setLayoutParams(lp);

        return viewHolder;
    }

    @Override
    public void bindViewHolder(final Context context, IViewHolder holder, ItemTypeData<ColumnInfo> data, Object... params) {

        ViewHolder vHolder = (ViewHolder) holder;
        final ColumnInfo columnInfo = data.data;
        ImageUtil.loadCorpImageWithNineBg(vHolder.imageView, columnInfo.thumb, R.drawable.mobile_live_topic_default_bg);

        // A new listener is set on each bind, so the click timestamp starts at 0 again for every
        // rebind of a recycled view.
        vHolder.imageView.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View view) {
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin","onclick sate!");
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 250) {   // 在2次点击之间做拦截处理
                    Log.d("ViewPlugin","click abort!");
                } else if (null != columnInfo.url) {
                    NearbyController.getInstance().onColumnInfoClick(columnInfo);
                    NearStatisticUtil.nearCommonClickEvent(columnInfo);
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("52301").label("0019").put("key1", String.valueOf(columnInfo.id)));
                }

                // Updated for rejected taps too, so taps 200 ms apart keep being rejected after
                // the first: each is measured against the previous tap, not the last accepted one.
                lastClickTime = System.currentTimeMillis();
            }
        });
    }

    public class ViewHolder implements IViewHolder {
        public RoundImageView imageView;
    }
}
