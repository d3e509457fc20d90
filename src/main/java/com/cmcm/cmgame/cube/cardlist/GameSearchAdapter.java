/*
 * Adapter for the game rows inside a card list. Each row shows an icon, the name, tags joined with
 * " | ", the slogan and a divider, which the last row omits. While binding a row, it finds the
 * nearest preceding header item (showType 100) to label reports, sends a show report, and wires a
 * click that reports and then starts the game. Each row holder registers with HomeManager on bind
 * and unregisters on recycle, so a home refresh can send a one-time visibility report for games
 * still flagged for it.
 */
package com.cmcm.cmgame.cube.cardlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.HomeManager;
import com.cmcm.cmgame.report.GameListReporter;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.ClickUtils;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GameSearchAdapter extends RecyclerView.Adapter<GameSearchAdapter.SearchViewHolder> {
    private ArrayList<GameInfo> mGames = new ArrayList<>();
    /**
     * Starts as an empty string and nothing shown reassigns it, so the non-null branches below are
     * the ones taken: the page name is "search_page" and click reports are sent.
     */
    private String keyword = "";
    private CubeContext cubeCallback;
    private String sourceScene;

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSearchHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull SearchViewHolder holder) {
        recycleHolder(holder);
    }

    public void setGames(List<GameInfo> games) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (games == null) {
            return;
        }
        mGames.clear();
        mGames.addAll(games);
        notifyDataSetChanged();
    }

    @NonNull
    public SearchViewHolder createSearchHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_search_item_layout, null);
        return new SearchViewHolder(v);
    }

    public void bindItem(@NonNull SearchViewHolder holder, int position) {
        final GameInfo game = mGames.get(position);
        holder.cubeCallback = cubeCallback;
        holder.sourceScene = sourceScene;
        ImageLoader2.loadImage3(holder.iconView.getContext(), game.getIconUrlSquare(), holder.iconView);
        holder.titleView.setText(game.getName());
        // Hides the divider on the last row only; with three games, rows 0 and 1 show it and row 2
        // does not.
        holder.dividerView.setVisibility(position == mGames.size() - 1 ? View.GONE : View.VISIBLE);

        StringBuilder tags = new StringBuilder();
        // Joins tags with " | ": tags A, B, C give "A | B | C"; an empty tag list gives an empty
        // string.
        for (int i = 0; i < game.getTypeTagList().size(); i++) {
            tags.append(game.getTypeTagList().get(i));
            if (i < game.getTypeTagList().size() - 1) {
                tags.append(" | ");
            }
        }

        // If no header item is found at or before this row, or its name is empty, the title is
        // empty and the reported position is shifted down by one: row 0 with no header reports -1.
        int curPosition = holder.getAdapterPosition();
        String cardTitle = findCardTitle(curPosition);
        if (TextUtils.isEmpty(cardTitle)) {
            curPosition--;
        }
        // Report info is fixed at bind time, so a click reports the title and position from the
        // latest bind, not from the moment of the tap.
        final GameListReporter.ReportInfo report = new GameListReporter.ReportInfo(
                keyword != null ? "search_page" : "favorite_page",
                cardTitle, "v2", 0, curPosition);

        holder.tagView.setText(tags);
        holder.descView.setText(game.getSlogan());

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyword != null) {
                    GameListReporter.getInstance().reportClick(game.getGameId(), keyword,
                            game.getTypeTagList(),
                            report.pageName,
                            report.cardTitle,
                            report.version,
                            report.column,
                            report.position
                    );

                    new ReportBuilder()
                            .setAction(2)
                            .setGameName(game.getName())
                            .setCubeTitle(cubeCallback.getTitle())
                            .setSourceScene(sourceScene)
                            .report();
                }

                ClickUtils.startGame(game, report);
            }
        });

        // Sent on every bind, so a row scrolled out and back in is reported again.
        GameListReporter.getInstance().reportShow(game.getGameId(), keyword,
                game.getTypeTagList(),
                report.pageName,
                report.cardTitle,
                report.version,
                report.column,
                report.position
        );

        // Registers the row's refresh listener; recycleHolder removes it, so each bound row stays
        // registered until it is recycled.
        holder.bind(game);
    }

    /**
     * Walks back from curPosition toward index 0 and returns the name of the first item with
     * showType 100, the row itself included; below 0 it returns "". With headers only at 0 and 4,
     * row 6 gets item 4's name.
     */
    private String findCardTitle(int curPosition) {
        int position = curPosition;
        do {
            if (position < 0) {
                return "";
            }

            GameInfo game = mGames.get(position);
            if (game.getShowType() == 100) {
                return game.getName();
            }
            position--;
        } while (true);
    }

    @Override
    public int getItemViewType(int position) {
        // Each showType gets its own view type, though createSearchHolder inflates the same layout
        // for every type.
        return mGames.get(position).getShowType();
    }

    @Override
    public int getItemCount() {
        return mGames.size();
    }

    public void recycleHolder(@NonNull SearchViewHolder holder) {
        super.onViewRecycled(holder);
        holder.unbind();
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        private View itemRoot;
        private ImageView iconView;
        private TextView titleView;
        private TextView tagView;
        private TextView descView;
        private TextView playButton;
        private View dividerView;
        private GameInfo boundGame;

        /**
         * Copied from the adapter on each bind so the refresh listener can report with the card's
         * title and scene.
         */
        CubeContext cubeCallback;
        String sourceScene;

        SearchViewHolder(@NonNull View itemView) {
            super(itemView);

            itemRoot = itemView;
            iconView = itemView.findViewById(R.id.game_icon_img);
            titleView = itemView.findViewById(R.id.game_title_tv);
            tagView = itemView.findViewById(R.id.game_tag_tv);
            descView = itemView.findViewById(R.id.game_desc_tv);
            playButton = itemView.findViewById(R.id.play_btn);
            dividerView = itemView.findViewById(R.id.divider_view);
        }

        public void bind(GameInfo game) {
            boundGame = game;
            HomeManager.getInstance().addListener(reportListener);
        }

        public void unbind() {
            HomeManager.getInstance().removeListener(reportListener);
        }

        /**
         * On a home refresh, reports the bound game once if its row is on screen and the game
         * still asks for it. It then clears that flag on the GameInfo itself, so later refreshes
         * skip it, whether from this row or any other row holding the same object.
         */
        private HomeManager.HomeRefreshListener reportListener = new HomeManager.HomeRefreshListener() {

            @Override
            public void onRefresh() {
                final GameInfo game = boundGame;
                if (boundGame == null) {
                    return;
                }
                if (!boundGame.isNeedReportVisible()) {
                    return;
                }
                if (ViewUtils.isVisibleOnScreen(itemView)) {
                    new ReportBuilder()
                            .setAction(6)
                            .setGameName(game.getName())
                            .setCubeTitle(cubeCallback.getTitle())
                            .setSourceScene(sourceScene)
                            .report();

                    boundGame.setNeedReportVisible(false);
                }
            }
        };
    }

    public void setCubeCallback(CubeContext cubeContext) {
        this.cubeCallback = cubeContext;
    }

    public void setSourceScene(String sourceScene) {
        this.sourceScene = sourceScene;
    }
}
