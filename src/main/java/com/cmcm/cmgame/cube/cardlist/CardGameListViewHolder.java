/*
 * Displays a card as a title row above a vertical list of games. The holder builds its
 * RecyclerView and one GameSearchAdapter up front. Each bindLayout resets the title row and points
 * the adapter at the new card's context and id. A OneThreeCardPresenter, created by newPresenter,
 * fills the card through the OneThreeCardView callbacks: the title, a right-side text or icon
 * action, and the game list. Tapping the action opens its Uri and sends a report built from the
 * presenter's owner and the bound layout.
 */
package com.cmcm.cmgame.cube.cardlist;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.cubecard.OneThreeCardPresenter;
import com.cmcm.cmgame.cube.cubecard.OneThreeCardView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.GridItemDecoration;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.List;

public class CardGameListViewHolder extends BaseCubeViewHolder implements OneThreeCardView {
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleContainer;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private GameSearchAdapter gameAdapter;
    private CubeLayoutInfo layoutInfo;

    /**
     * Views and the list are set up once per holder; later binds only swap data, so nothing here
     * runs again for each card.
     */
    protected CardGameListViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
        setupRecyclerView();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightTextView = itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightImageView = itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer = itemView.findViewById(R.id.title_container);
    }

    private void setupRecyclerView() {
        Context context = itemView.getContext();

        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // 分割线
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        recyclerView.addItemDecoration(new GridItemDecoration(margin, 0));

        // The adapter is created here but attached in bindLayout, so release can detach it and a
        // later bind can attach it again.
        gameAdapter = new GameSearchAdapter();
    }

    @Override
    protected CubeComponent newPresenter() {
        return new OneThreeCardPresenter(this);
    }

    @Override
    protected void bindLayout(CubeLayoutInfo layoutInfo, CubeContext cubeCallback, int verticalIndex) {
        this.layoutInfo = layoutInfo;
        // Title, text and image start hidden and the container visible, so a recycled holder shows
        // none of the previous card's header until the show calls reveal parts of it again.
        hideTitles();
        titleContainer.setVisibility(View.VISIBLE);

        gameAdapter.setCubeCallback(cubeCallback);
        gameAdapter.setSourceScene(layoutInfo.getId());
        recyclerView.setAdapter(gameAdapter);
    }

    private void hideTitles() {
        titleView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.GONE);
    }

    @Override
    public void showGames(List<GameInfo> games) {
        gameAdapter.setGames(games);
    }

    @Override
    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void showRightText(String text, final Uri uri) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
        // The listener is replaced on every call, so a tap always opens the Uri of the latest
        // action.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(uri);
                reportRightClick();
            }
        });
    }

    private void reportRightClick() {
        // The cast holds because newPresenter always creates a OneThreeCardPresenter; the report
        // uses its owner's title and the id saved in bindLayout.
        OneThreeCardPresenter presenter = (OneThreeCardPresenter) getPresenter();
        CubeContext cubeContext = presenter.getOwner();
        ReportBuilder builder = new ReportBuilder();
        builder.reportEvent(21, "", cubeContext.getTitle(), layoutInfo.getId());
    }

    @Override
    public void showRightImage(String imageUrl, final Uri uri) {
        rightImageView.setVisibility(View.VISIBLE);
        ImageLoader2.loadImage3(itemView.getContext(), imageUrl, rightImageView);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(uri);
                reportRightClick();
            }
        });
    }

    @Override
    public void hideTitleContainer() {
        // bindLayout makes the container visible again for the next card.
        if (titleContainer.getVisibility() == View.VISIBLE) {
            titleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisibleEnough() {
        // The presenter refreshes the card from the server only when this returns true.
        return ViewUtils.isAreaVisible(itemView, 0.1F);
    }

    @Override
    public void release() {
        super.release();
        // The adapter is detached after super.release, so the list no longer holds it; a later
        // bindLayout attaches it again.
        recyclerView.setAdapter(null);
    }
}
