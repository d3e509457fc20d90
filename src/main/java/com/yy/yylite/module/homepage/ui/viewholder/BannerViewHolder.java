/*
 * Binds a line of banner items to a TopBanner, routes item clicks to the home page's living-item
 * callback and reports one exposure event per item. bindViewHolder stamps each item with the
 * line's module type and id and passes the nav pair and id to the banner. It then sets the banner
 * data and the shared click listener. The click listener reads type and lineDataId from the
 * fields, so it always reports the line that was bound last.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.model.livedata.BannerItemInfo;
import com.yy.yylite.module.homepage.ui.viewitem.CoverHeightConfig;
import com.yy.yylite.module.homepage.ui.viewitem.banner.OnBannerItemClick;
import com.yy.yylite.module.homepage.ui.viewitem.banner.TopBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BannerViewHolder extends BaseLivingViewHolder {
    /**
     * Set to the line id on each bind and passed to the banner as its id.
     */
    int bannerId;
    TopBanner tBanner;
    private int type;
    private int lineDataId;

    public BannerViewHolder(@NotNull View view) {
        super(view);
    }

    @Override
    @NonNull
    public void initView(@NotNull View rootView) {
        // The root view must be a TopBanner; its height comes from CoverHeightConfig and its width
        // fills the parent.
        tBanner = (TopBanner) rootView;
        int height = CoverHeightConfig.getInstance().getBannerHeight();
        tBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void bindViewHolder(final LineData lineData) {
        // Here type holds moduleType, so getType returns the module type.
        type = lineData.moduleType;
        lineDataId = lineData.id;
        List<BannerItemInfo> hItem = (ArrayList<BannerItemInfo>) lineData.data;
        bannerId = lineData.id;
        tBanner.setNav(getMNavInfo(), getMSubNavInfo());
        tBanner.setBannerId(bannerId);
        if (hItem != null && !hItem.isEmpty()) {
            // Writing the line's ids into each item lets code that receives only an item tell
            // which line it came from; a null or empty list skips this step and is still passed to
            // setData.
            for (BannerItemInfo itemInfo : hItem) {
                itemInfo.fromtypeid = lineData.moduleType;
                itemInfo.typeid = lineData.id;
            }
        }
        tBanner.setData(hItem, 1006);
        tBanner.setOnItemClickListener(mBanClick);
    }

    @Override
    public int getType() {
        return type;
    }

    private OnBannerItemClick mBanClick = new OnBannerItemClick() {
        @Override
        public void onBannerItemClick(View view, BannerItemInfo hItem, int pos) {
            // Only items with a non-empty url reach the callback; the extend map repeats the
            // banner position under the key "position".
            if (hItem != null) {
                if (!FP.empty(hItem.url)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("position", pos);
                    HomePageController.LivingItemCallbackObservable.onLivingItemClick(ILivingItemCallback.OnLivingItemClickParam.
                            getBuilder().itemView(view).moduleType(type).lineDataId(lineDataId).position(pos).
                            itemData(hItem).navInfo(getMNavInfo()).subNav(getMSubNavInfo()).extend(map).build());

                }
                if (!TextUtils.isEmpty(hItem.adId)) {

                }
            }
        }
    };

    @Override
    protected void doExposure(@NotNull LineData lineData, @Nullable LiveNavInfoItem eventNavInfo, @Nullable LiveNavInfoItem eventSubNavInfo) {
        super.doExposure(lineData, eventNavInfo, eventSubNavInfo);
        List<BannerItemInfo> list = (ArrayList<BannerItemInfo>) lineData.data;
        // A line with no data list reports nothing beyond the base exposure.
        if (list == null) {
            return;
        }
        for (BannerItemInfo itemInfo : list) {
            HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(itemInfo, mPageId));
        }
    }

}
