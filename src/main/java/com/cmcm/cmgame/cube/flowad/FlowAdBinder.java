/*
 * Selects the feed-ad row for cube layouts whose view id is "flow_ad" and builds a FlowAdHolder
 * for it. Every holder gets the same AdLoader that was given to the constructor, so all ad loading
 * goes through one loader.
 */
package com.cmcm.cmgame.cube.flowad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.utils.AdLoader;

public class FlowAdBinder extends CubeItemBinder {

    private AdLoader adLoader;

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_flow_ad;
    }

    @Override
    public boolean matches(Object item, int position) {
        // The item must be a CubeLayoutInfo; any other type fails the cast.
        return isFlowAd((CubeLayoutInfo) item, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public FlowAdBinder(CubeContext cubeContext, AdLoader adLoader) {
        super(cubeContext);
        this.adLoader = adLoader;
    }

    public boolean isFlowAd(CubeLayoutInfo cubeLayout, int position) {
        final String layoutId = cubeLayout.getView();
        // Calling equals on the constant returns false for a null view id instead of throwing.
        return "flow_ad".equals(layoutId);
    }

    public FlowAdHolder createHolder(View view) {
        return new FlowAdHolder(view, adLoader);
    }
}
