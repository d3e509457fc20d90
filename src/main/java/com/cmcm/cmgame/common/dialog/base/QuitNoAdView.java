/*
 * Fills the quit dialog that has no ad: close, cancel and quit buttons plus a grid of up to 12
 * recommended games taken from the GameIdsSource. init must run after the view is attached, and
 * within it the adapter is created before the ids are loaded into it. Clicking a game first
 * cancels through the host and then reports the clicked id, and the GameAdapter binder turns each
 * id into an icon and name looked up in GameCache.
 */
package com.cmcm.cmgame.common.dialog.base;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.GameClickListener;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cache.GameCache;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.common.recycler.adapter.MultiTypeAdapter2;
import com.cmcm.cmgame.common.recycler.base.ItemBinder;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 无广告的退出游戏弹窗
 */
public class QuitNoAdView extends BaseDialogView implements View.OnClickListener, GameClickListener {

    public QuitNoAdView(@NonNull DialogHost host, @NonNull GameIdsSource dataSource) {
        super(host, dataSource);
    }

    @Override
    int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_game_quit_none_ad;
    }

    @Override
    public void init() {
        View closeBtn = findViewById(R.id.cmgame_sdk_iv_close_btn);
        View cancelBtn = findViewById(R.id.cmgame_sdk_tv_cancel_btn);
        View quitBtn = findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        quitBtn.setOnClickListener(this);

        // 文案
        titleView = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
        // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
        titleView.setText(Html.fromHtml(getContext()
                .getResources().getString(R.string.cmgame_sdk_label_game_recommend_2)));

        // 推荐
        gameList = findViewById(R.id.rec_game_listview);
        // Must come before refreshGames, which uses the adapter this creates.
        setupGameList();
        refreshGames();
    }

    private void refreshGames() {
        List<String> games = loadRecommendations();
        // With no ids, both the title and the grid are GONE, so the dialog shows only the buttons.
        if (games.size() > 0) {
            titleView.setVisibility(View.VISIBLE);
            gameList.setVisibility(View.VISIBLE);
            adapter.setItems(games);
        } else {
            titleView.setVisibility(View.GONE);
            gameList.setVisibility(View.GONE);
        }
    }

    @NonNull
    private List<String> loadRecommendations() {
        List<String> list = getGameIds();
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        } else {
            // Keeps at most the first 12 ids, e.g. 20 ids give 12 and 5 give all 5, and copies the
            // subList view into a new list.
            return new ArrayList<>(list.subList(0, Math.min(12, list.size())));
        }
    }

    private void setupGameList() {
        adapter = new MultiTypeAdapter2<>();
        adapter.registerBinder(new GameAdapter(this));
        // The column count comes from an integer resource.
        gameList.setLayoutManager(new GridLayoutManager(
                getContext(), getResources2().getInteger(R.integer.cmgamesdk_quit_game_rec_game_row)));
        gameList.setAdapter(adapter);
        // Adds the spacing decoration on a later main-loop pass through post instead of during
        // init.
        gameList.post(new Runnable() {
            @Override
            public void run() {
                int spacing = getResources2()
                        .getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_rec_game_width);
                gameList.addItemDecoration(new GridSpacingDecoration(spacing));
            }
        });
    }

    private TextView titleView;
    private RecyclerView gameList;
    private MultiTypeAdapter2<String> adapter;

    @Override
    public int getWidth() {
        // Width comes from a dimension resource and height wraps content; the host passes both to
        // setContentView.
        return getResources2().getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_width);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the cancel text do the same thing.
        if (id == R.id.cmgame_sdk_iv_close_btn) {
            notifyCancel();
        } else if (id == R.id.cmgame_sdk_tv_cancel_btn) {
            notifyCancel();
        } else if (id == R.id.cmgame_sdk_tv_quit_btn) {
            notifyQuit();
        }
    }

    @Override
    public void onGameClicked(String gameId) {
        // Cancel runs first, so the host dismisses and fires its cancel callback and report before
        // handling the game click.
        notifyCancel();
        notifyGameClicked(gameId);
    }

    /**
     * Binds String game ids to grid cells and passes clicks to the GameClickListener given to it.
     */
    static class GameAdapter extends ItemBinder<String, GameAdapter.GameViewHolder> {
        private GameClickListener listener;

        public GameAdapter(GameClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getLayoutId() {
            return R.layout.cmgame_sdk_dialog_game_quit_none_ad_gamid_layout;
        }

        @Override
        public GameViewHolder createViewHolder(View itemView) {
            return new GameAdapter.GameViewHolder(itemView);
        }


        @Override
        public boolean matches(String item, int position) {
            // Returns true for every item, so this binder handles all entries in the adapter.
            return true;
        }

        @Override
        public void bindView(GameViewHolder holder, final String gameId, int position) {
            GameInfo info = GameCache.getGameInfo(gameId);
            // When the game is not cached, the icon and name are cleared, so a recycled holder
            // does not keep the previous game.
            if (info != null) {
                ImageLoader2.loadImage3(holder.iconView.getContext(), info.getIconUrlSquare(), holder.iconView);
                holder.nameView.setText(info.getName());
            } else {
                holder.iconView.setImageDrawable(null);
                holder.nameView.setText("");
            }
            // A fresh listener is set on each bind, so it captures the id for the item's current
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGameClicked(gameId);
                    }
                }
            });
        }

        private static class GameViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iconView;
            private final TextView nameView;

            public GameViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.game_icon);
                nameView = itemView.findViewById(R.id.game_name);
            }
        }
    }
}
