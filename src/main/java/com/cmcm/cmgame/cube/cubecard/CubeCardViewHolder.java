/*
 * Shows a card with a title row and a three-column game grid, and reports when its right-side
 * entry is seen or tapped. A presenter built by createPresenter fills the card through setTitle,
 * setRightText, setRightImage, setGames and hideTitle, while onBindView resets the header and
 * passes the bind context to the grid adapter. onBind registers a HomeManager refresh listener and
 * onRecycle removes it, so visibility checks run only between bind and recycle. layoutInfo and
 * reportPending are shared by the bind, the listener and the click handlers, and both reports need
 * layoutInfo from a bind first.
 */
package com.cmcm.cmgame.cube.cubecard;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.home.HomeManager;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.GridItemDecoration;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.List;

class CubeCardViewHolder extends BaseCubeViewHolder implements OneThreeCardView {

    /**
     * Returns a new presenter on every call rather than keeping one.
     */
    @Override
    public CubeComponent getPresenter() {
        return createPresenter();
    }

    private TextView titleView, rightTextView;
    private ImageView rightImageView;
    private RecyclerView recyclerView;
    private GameClassifyAdapter adapter = new GameClassifyAdapter();
    private CubeLayoutInfo layoutInfo;
    /**
     * True from each bind until the right entry has been reported visible, so that report fires at
     * most once per bind.
     */
    private boolean reportPending;

    // Reports the right-side entry once, the first time it becomes visible after binding
    private HomeManager.HomeRefreshListener visibilityListener = new HomeManager.HomeRefreshListener() {
        @Override
        public void onRefresh() {
            if (layoutInfo == null) {
                // 防止页面尚未 bind
                return;
            }
            if (!CubeCardViewHolder.this.reportPending) {
                return;
            }

            // Either right view counts, because the text and the image are revealed by separate
            // setters and both start GONE after each bind.
            if (ViewUtils.isViewVisible(rightImageView) || ViewUtils.isViewVisible(rightTextView)) {
                // Cleared before reporting so later refreshes during the same bind skip the
                // report.
                reportPending = false;
                CubeContext cubeContext = ((OneThreeCardPresenter) getCurrentPresenter()).getCubeContext();
                new ReportBuilder().report(20, "", cubeContext.getTitle(), layoutInfo.getId());
            }
        }
    };

    private View titleContainer;

    CubeCardViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightTextView = itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightImageView = itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer = itemView.findViewById(R.id.title_container);
    }

    private void initRecyclerView() {
        Context context = itemView.getContext();

        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Three columns; the same margin dimension is passed for both spacing arguments of the
        // decoration.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);

        int spacing = context.getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_game_card_margin);
        recyclerView.addItemDecoration(new GridItemDecoration(spacing, spacing));
    }

    @Override
    protected void onBindView(CubeLayoutInfo layoutInfo, CubeContext cubeContext, int cubeIndex) {
        this.layoutInfo = layoutInfo;
        hideHeaderViews();
        // Rearms the visibility report for this bind; since the header was just reset, the
        // listener waits until a presenter reveals a right view.
        reportPending = true;
        adapter.setCubeCallback(cubeContext);
        adapter.setSourceScene(layoutInfo.getId());
        // Set again on every bind because onRecycle detaches it.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBind(CubeLayoutInfo cubeLayoutInfo, CubeContext cubeContext, int cubeIndex) {
        super.onBind(cubeLayoutInfo, cubeContext, cubeIndex);
        // Paired with removeListener in onRecycle; the listener itself still guards against
        // layoutInfo being null.
        HomeManager.getInstance().addListener(visibilityListener);
    }

    /**
     * Starts each bind with the title row shown but the title, right text and right image GONE;
     * each setter makes its view visible only when called, and hideTitle can still remove the
     * whole row.
     */
    private void hideHeaderViews() {
        titleContainer.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.GONE);
    }

    public OneThreeCardPresenter createPresenter() {
        return new OneThreeCardPresenter(this);
    }

    @Override
    public void setGames(List<GameInfo> games) {
        adapter.setItems(games);
    }

    @Override
    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void setRightText(String title, final Uri uri) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(title);
        // Captures uri when set; the click opens it, then reports with the layoutInfo of the
        // latest bind.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(uri);

                reportRightClick();
            }
        });
    }

    @Override
    public void setRightImage(String iconUrl, final Uri uri) {
        rightImageView.setVisibility(View.VISIBLE);

        ImageLoader2.loadImage(itemView.getContext(), iconUrl, rightImageView);
        // Same click behaviour as the right text: open the captured uri, then report.
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(uri);

                reportRightClick();
            }
        });
    }

    private void reportRightClick() {
        // Needs the current presenter to be a OneThreeCardPresenter and layoutInfo to be set,
        // otherwise the cast or getId fails.
        CubeContext cubeContext = ((OneThreeCardPresenter) getCurrentPresenter()).getCubeContext();
        new ReportBuilder().report(21, "", cubeContext.getTitle(), layoutInfo.getId());
    }

    @Override
    public void hideTitle() {
        // Hides the whole title row. setTitle only toggles the text view; the container is shown
        // again on the next bind.
        if (titleContainer.getVisibility() == View.VISIBLE) {
            titleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isItemVisible() {
        // The card counts as visible once at least a tenth (0.1f) of itemView shows.
        return ViewUtils.isVisibleAtLeast(itemView, 0.1f);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Keeps refresh callbacks from reaching a recycled holder; onBind re-adds the listener and
        // onBindView sets the adapter again.
        HomeManager.getInstance().removeListener(visibilityListener);
        recyclerView.setAdapter(null);
    }
}
