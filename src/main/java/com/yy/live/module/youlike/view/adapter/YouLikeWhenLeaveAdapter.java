/*
 * Portrait delegate for YouLikeWhenLeaveBaseAdapter. It inflates the portrait item layout and
 * sizes each thumbnail as one of two columns with a 16:9 shape. That size is computed once from
 * the screen width in the constructor, and data binding is left to the base adapter.
 */
package com.yy.live.module.youlike.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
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

public class YouLikeWhenLeaveAdapter implements IAdapterDelegate {
    private List<YouLikeData> dataList = new ArrayList<>();
    private Context context;
    private IYouLikeCallbacks callbacks;
    private LayoutInflater mLayoutInflater;
    int cWidth = 0;
    private int commonHeight;

    public YouLikeWhenLeaveAdapter(Context context, IYouLikeCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        mLayoutInflater = LayoutInflater.from(context);
        initHeight();
    }

    /**
     * The context must be an Activity, because it is cast to one to read the display metrics; any
     * other Context throws ClassCastException.
     */
    private void initHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        // Three item margins are subtracted and the rest is split into two columns, and the height
        // is 9/16 of that width. For example, widthPixels 1080 and a 30 px margin give (1080 - 90)
        // / 2 = 495, and 495 * 9 / 16 = 278 by integer division.
        cWidth = (dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.living_item_margin) * 3) / 2;
        commonHeight = cWidth * 9 / 16;
    }

    @Override
    public void setDataList(List<YouLikeData> dataList) {
        this.dataList  = dataList;
    }

    @Override
    public YouLikeWhenLeaveBaseAdapter.LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YouLikeWhenLeaveBaseAdapter.LikeViewHolder(
                mLayoutInflater.inflate(R.layout.live_youlike_when_leave_panel_item, parent, false));
    }

    @Override
    public void setLayoutParams(YouLikeWhenLeaveBaseAdapter.LikeViewHolder holder) {
        // A new LayoutParams is built for each holder, so it replaces whatever params the inflated
        // layout gave the thumbnail, along with a 15 dp top margin.
        RelativeLayout.LayoutParams thumbParams =
                new RelativeLayout.LayoutParams(cWidth, commonHeight);
        thumbParams.topMargin = ResolutionUtils.dip2Px(15);
        holder.thumb.setLayoutParams(thumbParams);
    }

    @Override
    public void onBindViewHolder(@NonNull YouLikeWhenLeaveBaseAdapter.LikeViewHolder holder, int position) {

    }
}
