/*
 * Lets the cube list handle video card groups. It claims layout entries whose view type string is
 * "card_video", names the group card layout, and wraps the given view in a VideoGroupViewHolder.
 * The cube context passed in is handed to CubeItemBinder.
 */
package com.cmcm.cmgame.cube.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class VideoCardDelegate extends CubeItemBinder {

    @Override
    public boolean matches(Object contentObject, int position) {
        // The cast assumes every content object offered here is a CubeLayoutInfo; any other type
        // throws ClassCastException.
        return isVideoCard(((CubeLayoutInfo) contentObject), position);
    }

    public VideoCardDelegate(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    public boolean isVideoCard(CubeLayoutInfo item, int position) {
        // position is unused. Calling equals on the constant returns false for a null view instead
        // of throwing.
        return "card_video".equals(item.getView());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createGroupViewHolder(view);
    }

    public VideoGroupViewHolder createGroupViewHolder(View view) {
        return new VideoGroupViewHolder(view);
    }
}
