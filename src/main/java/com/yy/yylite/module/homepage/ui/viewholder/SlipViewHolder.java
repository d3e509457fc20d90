/*
 * Shows one line of the home list as a horizontally scrolling HListView whose items come from a
 * SlipListAdapter. initView treats the item view itself as the list and must run before binding.
 * bindViewHolder hands the line's HomeItemInfo list and navigation info to the adapter and applies
 * the line's background style. doExposure adds one statistics event per item on top of the base
 * class's exposure.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.appbase.live.data.ContentStyleInfo;
import com.yy.appbase.live.data.LineData;
import com.yy.appbase.ui.widget.horizontallist.HListView;
import com.yy.base.utils.ColorUtils;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.ui.viewitem.SlipListAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 线分横滑view
 */
public class SlipViewHolder extends BaseLivingViewHolder {

    /**
     * Copied from the last bound line's moduleType and returned by getType.
     */
    private int type;
    HListView goldSlipHListView;
    SlipListAdapter slipAdapter;
    private Context mContext;

    @Override
    @NonNull
    public void initView(@NotNull View view) {
        mContext = view.getContext();
        goldSlipHListView = (HListView) view;
        goldSlipHListView.setCanScrollWhenOverFlow(false);
    }

    public SlipViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViewHolder(LineData lineData) {
        this.type = lineData.moduleType;
        ArrayList<HomeItemInfo> data = (ArrayList<HomeItemInfo>) lineData.data;
        int moduleType = lineData.moduleType;
        // The adapter is built only on the first bind, so the moduleType and id it keeps come from
        // that first line; later binds only replace its nav info and data.
        if (slipAdapter == null) {
            slipAdapter = new SlipListAdapter(moduleType, lineData.id);
            goldSlipHListView.setAdapter(slipAdapter);
        }
        // Navigation info from the base class is passed again on every bind, because the adapter
        // outlives a single line.
        slipAdapter.setNavInfo(getMNavInfo(), getMSubNavInfo());
        slipAdapter.setData(data);
        setContentStyle(lineData.contentStyle, goldSlipHListView);
    }


    @Override
    public int getType() {
        return this.type;
    }


    private void setContentStyle(ContentStyleInfo contentStyleInfo, final View container) {
        // A null style, or one with neither a background URL nor a color accepted by isRGB, leaves
        // the list's current background unchanged, which may be one set by an earlier bind. The
        // image URL takes precedence when both are present.
        if (contentStyleInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(contentStyleInfo.contentBgUrl)) {
            // The background is set only in onResourceReady after Glide has loaded the image, not
            // during this call.
            Glide.with(mContext).load(contentStyleInfo.contentBgUrl).into(new SimpleTarget<GlideDrawable>() {

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // setBackground exists from API 16; older devices use setBackgroundDrawable
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        container.setBackground(resource);
                    } else {
                        container.setBackgroundDrawable(resource);
                    }
                }
            });
        } else if (ColorUtils.isRGB(contentStyleInfo.bgColor)) {
            int color = Color.parseColor(contentStyleInfo.bgColor);
            container.setBackgroundColor(color);
        }
    }

    @Override
    protected void doExposure(@NotNull LineData lineData, @Nullable LiveNavInfoItem navInfoItem, @Nullable LiveNavInfoItem subNav) {
        super.doExposure(lineData, navInfoItem, subNav);
        // Casts the line's data to a HomeItemInfo list and reports one event for each entry in it.
        ArrayList<HomeItemInfo> data = (ArrayList<HomeItemInfo>) lineData.data;
        for (HomeItemInfo viewData : data) {
            HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(viewData, mPageId));
        }
    }
}
