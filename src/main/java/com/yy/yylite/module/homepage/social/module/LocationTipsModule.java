/*
 * Shows a row asking the user to grant location permission. The click listener is attached once in
 * initViewHolder, so it lives as long as the view, and each accepted tap calls
 * LocationService.openPermissionSetting and records a statistic. bindViewHolder only picks the tip
 * text according to the nearby version reported by NearbyController.
 */
package com.yy.yylite.module.homepage.social.module;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.yylite.R;
import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.common.NearByVersion;
import com.yy.yylite.module.homepage.social.utils.LocationService;
import com.yy.yylite.module.homepage.social.utils.NearStatisticUtil;

import satellite.yy.com.Satellite;

/**
 * 类说明：定位权限提示的ListItem
 */
public class LocationTipsModule implements IListTypeView {
    @Override
    public View inflateView(Context ctx, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_near_by_locate_tips, parent, false);
    }


    @Override
    public IViewHolder initViewHolder(final Context context, View convertView, Object... params) {
        final ViewHolder viewHolder = new ViewHolder();
        // Because this listener is not replaced on bind, its click timestamp persists across
        // rebinds of the same view; taps within 250 ms of the previous tap are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View view) {
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin","onclick sate!");
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 250) {   // 在2次点击之间做拦截处理
                    Log.d("ViewPlugin","click abort!");
                } else {
                    LocationService.openPermissionSetting(context);
                    NearStatisticUtil.nearLocationTipClick();
                }
                // Recorded for rejected taps too, so a steady stream of quick taps stays blocked.
                lastClickTime = System.currentTimeMillis();
            }
        });
        viewHolder.locationTipTv = (TextView) convertView.findViewById(R.id.location_tips_tv);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(Context context, IViewHolder holder, ItemTypeData data, Object... params) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any version other than VERSION_COMMON gets the v2 tip text.
        if (NearbyController.getInstance().getNearByVersion() == NearByVersion.VERSION_COMMON) {
            viewHolder.locationTipTv.setText(context.getResources().getString(R.string.nearby_locate_tips));
        } else {
            viewHolder.locationTipTv.setText(context.getResources().getString(R.string.nearby_locate_v2_tips));
        }

    }

    public class ViewHolder implements IViewHolder {
        public TextView locationTipTv;
    }
}
