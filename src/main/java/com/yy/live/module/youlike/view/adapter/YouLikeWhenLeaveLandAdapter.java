/*
 * Landscape delegate for YouLikeWhenLeaveBaseAdapter. It inflates the landscape item layout and
 * gives each thumbnail a fixed 97 dp height with a 16:9 width. The bottom background is stretched
 * to that same width. The width is computed once in the constructor, and binding is left to the
 * base adapter.
 */
package com.yy.live.module.youlike.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.youlike.IYouLikeCallbacks;
import com.yy.live.module.youlike.data.YouLikeData;

import java.util.ArrayList;
import java.util.List;

public class YouLikeWhenLeaveLandAdapter implements IAdapterDelegate {
    private List<YouLikeData> dataList = new ArrayList<>();
    private Context context;
    private IYouLikeCallbacks callbacks;
    private LayoutInflater mLayoutInflater;

    private int commonWidth;

    public YouLikeWhenLeaveLandAdapter(Context context, IYouLikeCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        mLayoutInflater = LayoutInflater.from(context);
        initWidth();
    }

    @Override
    public void setDataList(List<YouLikeData> dataList) {
        this.dataList  = dataList;
    }

    @Override
    public YouLikeWhenLeaveBaseAdapter.LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YouLikeWhenLeaveBaseAdapter.LikeViewHolder(mLayoutInflater.inflate(
                R.layout.live_youlike_when_leave_panel_land_item, parent, false));
    }

    @Override
    public void setLayoutParams(YouLikeWhenLeaveBaseAdapter.LikeViewHolder holder) {
        RelativeLayout.LayoutParams thumbParams  =
                new RelativeLayout.LayoutParams(commonWidth, ResolutionUtils.dip2Px(97));
        holder.thumb.setLayoutParams(thumbParams);

        // The bottom background's existing params are changed in place rather than replaced. If it
        // has none yet, it keeps its inflated size.
        RelativeLayout.LayoutParams bottomBgParams  = (RelativeLayout.LayoutParams) holder.bottomBg.getLayoutParams();
        if (bottomBgParams != null) {
            bottomBgParams.width = commonWidth;
        }
    }

    private void initWidth() {
        // Multiplying before dividing means integer division truncates only once. For example, if
        // dip2Px(97) returns 291, the width is 291 * 16 / 9 = 517.
        commonWidth = ResolutionUtils.dip2Px(97) * 16 / 9;
    }

    @Override
    public void onBindViewHolder(@NonNull YouLikeWhenLeaveBaseAdapter.LikeViewHolder holder, int position) {

    }
}
