/*
 * Holder for a whole video group: a title above a two-column grid of video cards backed by one
 * VideoCardAdapter. The constructor finds the views and builds the grid once. bind gives the
 * adapter the cube context and uses the layout entry's id as the template id. The
 * VideoGroupPresenter returned by createComponent supplies scale, items and title through the
 * VideoGroupView methods. The adapter lives as long as the holder, and only its data changes
 * between binds.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.GridItemDecoration;

import java.util.List;

public class VideoGroupViewHolder extends BaseCubeViewHolder implements VideoGroupView {
    private TextView title;
    private TextView rightText;
    private ImageView rightImage;
    private RecyclerView recyclerView;
    private VideoCardAdapter adapter;
    private GridLayoutManager layoutManager;
    private View titleContainer;

    @Override
    protected CubeComponent createComponent() {
        return createPresenter();
    }

    protected VideoGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
        setupRecyclerView();
    }

    private void bindViews() {
        title = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightText = itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightImage = itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer = itemView.findViewById(R.id.title_container);
    }

    private void setupRecyclerView() {
        Context context = itemView.getContext();

        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Two cards per row.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        int margin = context.getResources()
                .getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        // The same pixel margin is used horizontally and vertically.
        recyclerView.addItemDecoration(new GridItemDecoration(margin, margin));

        adapter = new VideoCardAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bind(CubeLayoutInfo item, CubeContext cubeContext, int position) {
        adapter.setCubeContext(cubeContext);
        // The layout entry's id serves as the template id in the adapter's reports.
        adapter.setTemplateId(item.getId());
    }

    protected VideoGroupPresenter createPresenter() {
        return new VideoGroupPresenter(this);
    }

    @Override
    public void setTitle(String name) {
        // The title is made visible only here; before a name is set, its visibility is whatever
        // the layout gives.
        title.setVisibility(View.VISIBLE);
        title.setText(name);
    }

    @Override
    public void setItems(List<VideoCardInfo.VideoItemInfo> infoList) {
        adapter.setItems(infoList);
    }

    @Override
    public void setScale(int w, int h) {
        // A zero h is ignored by the adapter, so the previous ratio stays.
        adapter.setRatio(w, h);
    }
}
