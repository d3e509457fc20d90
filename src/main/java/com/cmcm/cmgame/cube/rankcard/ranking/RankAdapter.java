/*
 * Shows a ranked list of games in a RecyclerView, one inflated row per GameInfo, numbered from
 * four upward. setGames replaces the adapter's own copy of the list. setTabId and setTemplateId
 * supply ids that each bind passes to the row's report layout and to its click report. Each bound
 * RankViewHolder shows a placeholder icon and registers a listener with the HomeManager singleton,
 * which requests the real icon once, on a refresh while the row is on screen. Recycling a row
 * unregisters that listener and clears its image.
 */
package com.cmcm.cmgame.cube.rankcard.ranking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.HomeManager;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.ClickUtils;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RankAdapter extends RecyclerView.Adapter {

    private String tabId;
    private String templateId;
    /**
     * The adapter's own list: setGames copies elements into it, so later changes to the caller's
     * list are not seen until setGames is called again.
     */
    private ArrayList<GameInfo> games = new ArrayList<GameInfo>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createRankHolder is the only holder factory here and it returns a
        // RankViewHolder.
        bindHolder((RankViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRankHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Goes through recycleHolder, whose super call reaches RecyclerView.Adapter's version
        // rather than this override, so there is no loop.
        recycleHolder((RankViewHolder) holder);
    }

    public void setGames(List<GameInfo> gamesData) {
        // A null list leaves the current rows unchanged, while an empty list clears them.
        if (null == gamesData) {
            return;
        }
        games.clear();
        games.addAll(gamesData);
        notifyDataSetChanged();
    }

    @NonNull
    public RankViewHolder createRankHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cmgame_sdk_ranking_adapter_item, parent, false);
        return new RankViewHolder(view);
    }

    public void bindHolder(@NonNull RankViewHolder holder, int position) {
        // getItemCount is passed so the holder can tell whether it is the last row and hide its
        // divider.
        holder.bind(games.get(position), position, tabId, templateId, getItemCount());
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void recycleHolder(@NonNull RankViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder {
        private TextView rankNumView;
        private ImageView iconView;
        private TextView titleView;
        private TextView tagView;
        private TextView descView;
        private final View divider;
        private RankCardReportLayout reportLayout;
        private GameInfo gameInfo;

        /**
         * True while the icon for the current bind has not been requested yet; the listener sets
         * it to false, so the image load starts at most once per bind.
         */
        private boolean loaded = true;

        private HomeManager.HomeRefreshListener visibilityListener = new HomeManager.HomeRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes can arrive while a row is bound but off screen; such a row waits for a
                // later refresh in which it is visible.
                if (iconView == null || gameInfo == null) return;
                if (!loaded) return;
                if (!ViewUtils.isVisibleOnScreen(itemView)) return;

                loaded = false;

                // 开始加载
                ImageLoader2.loadImage3(iconView.getContext(), gameInfo.getIconUrlSquare(), iconView);
            }
        };

        RankViewHolder(@NonNull View itemView) {
            super(itemView);
            this.reportLayout = itemView.findViewById(R.id.root_view);
            this.rankNumView = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_ranking_num);
            this.iconView = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_icon_img);
            this.titleView = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_title_tv);
            this.tagView = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_tag_tv);
            this.descView = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_desc_tv);
            this.divider = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_divide_line);
        }

        void bind(GameInfo gameInfo, int i, String tabId, String templateId, int length) {
            this.gameInfo = gameInfo;
            // Resets the request flag, so a reused holder loads the new game's icon.
            this.loaded = true;

            reportLayout.setGameInfo(gameInfo);
            reportLayout.setTabId(tabId);
            reportLayout.setTemplateId(templateId);

            // default image until the icon is loaded
            iconView.setImageResource(R.drawable.cmgame_sdk_default_loading_game);
            titleView.setText(gameInfo.getName());
            StringBuilder tagsSb = new StringBuilder();
            // Puts the separator between tags, not after the last one: [A, B, C] gives "A | B |
            // C", and an empty list gives empty text.
            for (int k = 0; k < gameInfo.getTypeTagList().size(); k++) {
                tagsSb.append(gameInfo.getTypeTagList().get(k));
                if (k < gameInfo.getTypeTagList().size() - 1) {
                    tagsSb.append(" | ");
                }
            }

            // Positions are offset by four: position 0 shows 4 and position 5 shows 9.
            rankNumView.setText(String.format(Locale.getDefault(), "%d", i + 4));
            tagView.setText(tagsSb);
            descView.setText(gameInfo.getSlogan());
            // The lambda captures this bind's game and ids, and a later bind replaces it with one
            // for the new game.
            itemView.setOnClickListener(v -> {
                new ReportBuilder().reportClick(gameInfo.getName(), tabId, templateId);
                ClickUtils.onItemClick(gameInfo, null);
            });

            // Only the last row hides its divider, for example position 6 when there are 7 items;
            // INVISIBLE keeps the line's space, so row heights stay equal.
            divider.setVisibility(i == length - 1 ? View.INVISIBLE : View.VISIBLE);

            // Added on every bind and removed in recycle.
            registerListener();
        }

        private void registerListener() {
            HomeManager.getInstance().addRefreshListener(visibilityListener);
        }

        private void unregisterListener() {
            HomeManager.getInstance().removeRefreshListener(visibilityListener);
        }

        public void recycle() {
            unregisterListener();
            // Clears the old game's image from the recycled view; the next bind sets the
            // placeholder again.
            iconView.setImageBitmap(null);
            loaded = true;
        }
    }
}
