/*
 * Matches cube layout entries whose view type is "banner", inflates the banner item layout for
 * them and wraps each inflated view in a BannerHolder.
 */
package com.cmcm.cmgame.cube.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * Banner Item.
 */
public class BannerItem extends CubeItemBinder {

    public BannerItem(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_banner;
    }

    @Override
    public boolean matches(Object item, int position) {
        // The item is cast to CubeLayoutInfo without a check, so any other item type offered here
        // throws ClassCastException.
        return matchesBanner((CubeLayoutInfo) item, position);
    }

    public boolean matchesBanner(CubeLayoutInfo item, int position) {
        return "banner".equals(item.getView());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createBannerHolder(view);
    }

    public BannerHolder createBannerHolder(View view) {
        return new BannerHolder(view);
    }
}
