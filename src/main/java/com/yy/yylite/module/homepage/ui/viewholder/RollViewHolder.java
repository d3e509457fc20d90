/*
 * Binds a rotating list of items into a RollListViewFlipper. It hands over nav info, the row id
 * and the page id along with the item list and the module type. Exposure reports one event per
 * item in the row.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.ui.viewitem.RollListViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 轮播ViewHolder
 */
public class RollViewHolder extends BaseLivingViewHolder {
    /**
     * Looked up in initView; binding is skipped when the layout does not contain it.
     */
    RollListViewFlipper rollListViewFlipper;
    private int type;
    public RollViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    @NonNull
    @Override
    public void initView(@NotNull View view) {
        rollListViewFlipper = view.findViewById(R.id.pre_ranking_loop);
    }

    @Override
    public void bindViewHolder(LineData info) {
        type = info.moduleType;
        // The row's data must be an ArrayList of HomeItemInfo; any other type fails this cast.
        ArrayList<HomeItemInfo> data = (ArrayList<HomeItemInfo>) info.data;
        if (rollListViewFlipper != null) {
            rollListViewFlipper.setNavInfo(getMNavInfo(), getMSubNavInfo(), info.id, mPageId);
            rollListViewFlipper.bindData(data, false);
            rollListViewFlipper.setModuleType(type);
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    protected void doExposure(@NotNull LineData info, @Nullable LiveNavInfoItem navInfoItem, @Nullable LiveNavInfoItem subNavInfoItem) {
        super.doExposure(info, navInfoItem, subNavInfoItem);

        // After the base exposure, a null list stops here; otherwise each item gets its own event
        // under the current page id.
        List<HomeItemInfo> dataList = (ArrayList<HomeItemInfo>) info.data;
        if (dataList == null) {
            return;
        }
        for (HomeItemInfo itemInfo : dataList) {
            HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(itemInfo, mPageId));
        }
    }
}
