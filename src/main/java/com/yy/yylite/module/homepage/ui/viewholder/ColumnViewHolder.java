/*
 * Shows one column image at a fixed height, forwards its click to the home page's living-item
 * callback and reports a single exposure event for the whole column. initView finds the image and
 * sets the height. bindViewHolder loads the thumbnail and installs a new click listener that holds
 * the ColumnInfo of that bind.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.model.livedata.ColumnInfo;
import com.yy.yylite.module.homepage.ui.viewitem.CoverHeightConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import satellite.yy.com.Satellite;

public class ColumnViewHolder extends BaseLivingViewHolder {
    private RecycleImageView columnImage;
    private View rootView;
    private int columnHeight;
    private int type;
    private int lineDataId;

    public ColumnViewHolder(@NotNull View view) {
        super(view);
    }

    @Override
    @NonNull
    public void initView(@NotNull View rootView) {
        this.rootView = rootView;
        columnImage = (RecycleImageView) this.rootView.findViewById(R.id.img_column);
        // The root's layout params are replaced with full width and the configured column height,
        // whatever the inflated layout had set.
        columnHeight = CoverHeightConfig.getInstance().getColumnHeight();
        this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnHeight));
    }

    @Override
    public void bindViewHolder(LineData lineData) {
        type = lineData.moduleType;
        lineDataId = lineData.id;
        // lineData.data must be a ColumnInfo, and it is dereferenced at once to read thumb.
        ColumnInfo columnInfo = (ColumnInfo) lineData.data;
        ImageLoader.loadCorpImageWithNineBg(columnImage, columnInfo.thumb, R.drawable.mobile_live_topic_default_bg);
        // Each bind installs a fresh listener, so its 250 ms drop timer starts from zero and a
        // click uses the ColumnInfo of the latest bind.
        columnImage.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                // A column is a single item, so the reported position is always 1.
                int position = 1;
                // A null url sends no callback, but the click still resets the drop timer.
                if (columnInfo.url != null) {
                    HomePageController.LivingItemCallbackObservable.onLivingItemClick(ILivingItemCallback.OnLivingItemClickParam.
                            getBuilder().itemView(v).moduleType(type).lineDataId(lineDataId).position(position).itemData(columnInfo).
                            navInfo(getMNavInfo()).subNav(getMSubNavInfo()).extend(null).build());
                }
                if (!TextUtils.isEmpty(columnInfo.adId)) {

                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        if (!TextUtils.isEmpty(columnInfo.adId)) {

        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    protected void doExposure(@NotNull LineData lineData, @Nullable LiveNavInfoItem eventNavInfo, @Nullable LiveNavInfoItem eventSubNavInfo) {
        super.doExposure(lineData, eventNavInfo, eventSubNavInfo);
        // The whole data object is passed as one item, unlike the banner and anchor-star lines,
        // which report each list entry separately.
        HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(lineData.data, mPageId));
    }

}
