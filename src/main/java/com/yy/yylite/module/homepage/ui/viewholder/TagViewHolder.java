/*
 * Shows a line of home-page tags in a four-column NoScrollGridView using TagViewAdapter. initView
 * builds the grid, adapter and click listener once. bindViewHolder records the line's moduleType
 * and passes its HomeTagInfo list to the adapter. Tapping a tag that has a url sends a click
 * parameter to HomePageController's observable, and doExposure reports one statistics event per
 * tag in the line.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.appbase.ui.widget.gridview.NoScrollGridView;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.model.livedata.HomeTagInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TagViewHolder extends BaseLivingViewHolder {

    /**
     * The latest bound moduleType; the listener reads it at click time and getType returns it.
     */
    private int type;
    private NoScrollGridView tagView;
    private TagViewAdapter tagAdapter;

    @Override
    @NonNull
    public void initView(@NotNull View view) {
        tagView = (NoScrollGridView) view;
        tagView.setNumColumns(4);
        tagAdapter = new TagViewAdapter();
        tagView.setAdapter(tagAdapter);
        tagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                HomeTagInfo info = tagAdapter.getItem(position);
                // A tap on a tag without a url, or on a position with no item, does nothing.
                if (info != null && !FP.empty(info.url)) {
                    Map<String,Object> extend = new HashMap<String,Object>();
                    extend.put("position", position);
                    // The line id comes from the tag's own moduletypeId rather than from the bound
                    // line, and the position is also put in the extend map.
                    ILivingItemCallback.OnLivingItemClickParam clickParam = ILivingItemCallback.OnLivingItemClickParam.getBuilder()
                            .itemView(view)
                            .moduleType(type)
                            .lineDataId(info.moduletypeId)
                            .position(position)
                            .itemData(info)
                            .navInfo(getMNavInfo())
                            .subNav(getMSubNavInfo())
                            .extend(extend)
                            .build();
                    HomePageController.LivingItemCallbackObservable.onLivingItemClick(clickParam);
                }
            }
        });
    }

    public TagViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void bindViewHolder(LineData lineData) {
        this.type = lineData.moduleType;
        List<HomeTagInfo> data = (List<HomeTagInfo>) lineData.data;
        // tagAdapter is created in initView, so it is null only if a bind arrives before initView
        // has run.
        if (tagAdapter != null) {
            tagAdapter.setData(data);
        }
    }

    @Override
    protected void doExposure(@NotNull LineData lineData, @Nullable LiveNavInfoItem navInfoItem, @Nullable LiveNavInfoItem subNav) {
        super.doExposure(lineData, navInfoItem, subNav);
        // Casts the line's data to a HomeTagInfo list and reports one event for each tag in it,
        // after the base exposure.
        List<HomeTagInfo> data = (List<HomeTagInfo>) lineData.data;
        for (HomeTagInfo viewData : data) {
            HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(viewData, mPageId));
        }
    }
}
