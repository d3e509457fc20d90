/*
 * Binds a half-card group row: a nested two-column RecyclerView whose CardAdapter is filled from
 * the VideoGroupInfo that GameDataManager holds for the current cube and layout id. The group's
 * scale string sets the cards' aspect ratio before the card list is handed to the adapter.
 */
package com.cmcm.cmgame.cube.group;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.CmLog;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.gamedata.manager.GameDataManager;
import com.cmcm.cmgame.utils.GridItemDecoration;

/**
 * 半卡片
 */
public class VideoGroupHolder extends BaseCubeViewHolder implements CubeView {

    private static final String TAG = "VideoGroupHolder";

    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    private CardAdapter adapter;

    protected VideoGroupHolder(@NonNull View itemView) {
        super(itemView);

        initViews();
    }

    private void initViews() {
        Context context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two cards per row; the decoration below spaces them using the same margin value passed
        // twice.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        final int margin = context.getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        recyclerView.addItemDecoration(new GridItemDecoration(margin, margin));
        adapter = new CardAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, CubeContext cubeContext, int position) {
        super.bind(layoutInfo, cubeContext, position);

        // The stored description must be a VideoGroupInfo for this cast to succeed. If none is
        // found, the bind ends and the adapter keeps whatever it showed before.
        VideoGroupInfo result = (VideoGroupInfo) GameDataManager.getInstance().getCardDescInfo(cubeContext.getCubeId(), layoutInfo.getId());
        if (result == null) {
            return;
        }

        CmLog.debug(TAG, "onResult() called with: result = [" + result + "]");
        // Order matters: the ratio, host and source are set before setItems, whose data-set change
        // rebinds every card using them.
        refreshScale(result);
        adapter.setHost(cubeContext);
        adapter.setSource(layoutInfo.getId());
        adapter.setItems(result.getCards());
    }

    private void refreshScale(VideoGroupInfo result) {
        if (result == null) {
            return;
        }
        try {
            // The scale is "width:height", so "16:9" gives 16 and 9. "4" has no second part, so
            // the height becomes 0 and setRatio ignores it. A null or non-numeric scale throws, is
            // logged, and leaves the previous ratio in place.
            final String scale = result.getScale();
            final String[] ratio = scale.split(":");
            String w = ratio[0];
            String h = ratio.length >= 2 ? ratio[1] : "0";
            final int width = Integer.parseInt(w);
            final int height = Integer.parseInt(h);
            adapter.setRatio(width, height);
        } catch (Exception e) {
            CmLog.error(TAG, "BannerCardItemPresenter#refreshScale", e);
        }
    }

    @Override
    protected VideoGroupPresenter newPresenter() {
        return new VideoGroupPresenter(this);
    }
}
