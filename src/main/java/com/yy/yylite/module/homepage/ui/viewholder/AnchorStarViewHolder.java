/*
 * Binds a line of anchor-star items to a horizontal list and reports one exposure event per item.
 * initView treats the root view as the list. bindViewHolder copies the line's ids into fields,
 * then gives the item list to a single adapter that is kept across binds. Along with the list it
 * passes a LineDataInfo built from those ids and the holder's nav and sub-nav.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.appbase.ui.widget.horizontallist.HListView;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.model.livedata.AnchorStarItemInfo;
import com.yy.yylite.module.homepage.ui.viewitem.AnchorStarAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnchorStarViewHolder extends BaseLivingViewHolder {
    HListView anchorStarList;
    AnchorStarAdapter mAdapter;
    private int type;
    private int lineDataId;
    private int moduleType;

    public AnchorStarViewHolder(@NotNull View view) {
        super(view);
    }

    @Override
    @NonNull
    public void initView(@NotNull View rootView) {
        anchorStarList = (HListView) rootView;
        anchorStarList.setSelector(RuntimeContext.sApplicationContext.getResources().getDrawable(R.drawable.transparent));
        anchorStarList.setPadding(0, 0, 0, ResolutionUtils.dip2Px(8));
    }

    @Override
    public void bindViewHolder(LineData lineData) {
        // getType returns fromType, not moduleType; both, together with the line id, go into the
        // adapter's LineDataInfo.
        type = lineData.fromType;
        lineDataId = lineData.id;
        moduleType = lineData.moduleType;
        // lineData.data must be a List of AnchorStarItemInfo, since it is cast unchecked here and
        // again in doExposure.
        final List<AnchorStarItemInfo> dataList = (List<AnchorStarItemInfo>) lineData.data;
        // The adapter is created and attached on the first bind only; later binds replace its data
        // and notify it.
        if (mAdapter == null) {
            mAdapter = new AnchorStarAdapter();
            anchorStarList.setAdapter(mAdapter);
        }
        AnchorStarAdapter.LineDataInfo dataInfo = new AnchorStarAdapter.LineDataInfo(type, lineDataId, moduleType, getMNavInfo(), getMSubNavInfo());
        mAdapter.setData(dataInfo, dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    protected void doExposure(@NotNull LineData lineData, @Nullable LiveNavInfoItem eventNavInfo, @Nullable LiveNavInfoItem eventSubNavInfo) {
        super.doExposure(lineData, eventNavInfo, eventSubNavInfo);
        // Each item gets its own event, built with the page id set through setPageId.
        for (AnchorStarItemInfo itemInfo : (List<AnchorStarItemInfo>) lineData.data) {
            HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(itemInfo, mPageId));
        }
    }
}
