/*
 * Shows a quit-confirmation dialog that recommends up to six games in a three-column grid. The
 * constructor copies the first games from the given list; onCreate inflates the layout, sets up
 * the RecyclerView and adapter, and binds the quit and close buttons. show() resizes the window
 * and reports action 1; button clicks report their action and dismiss, and every dismiss releases
 * DialogManager2. Each grid cell loads an icon, shows a stored online count that grows by a random
 * step on each bind, and starts the game when tapped.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.dialog.DialogManager2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ActionReporter;
import com.cmcm.cmgame.utils.ActivityUtils;
import com.cmcm.cmgame.utils.ClickUtils;
import com.cmcm.cmgame.utils.DisplayUtils;
import com.cmcm.cmgame.utils.GridItemDecoration;
import com.cmcm.cmgame.utils.PrefUtils;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public class GameQuitDialog extends AlertDialog implements View.OnClickListener {

    private TextView quitButton;
    private ImageView closeButton;
    private RecyclerView recommendList;
    private TextView recommendTip;
    private View divider;
    private LinearLayout buttonLayout;
    private GameAdapter adapter;
    /**
     * Report type sent with every ActionReporter call from this dialog; the constructor sets it to
     * 3 again.
     */
    private int reportType = 3;
    private List<GameInfo> gameList = new ArrayList<>();
    private String reportId = "";

    public GameQuitDialog(Context context, List<GameInfo> gameInfoList) {
        super(context, android.R.style.Theme_Dialog);
        this.reportType = 3;
        // Null or empty input leaves gameList empty; more than six keeps only the first six, e.g.
        // 10 games give indices 0 to 5.
        if (gameInfoList != null && !gameInfoList.isEmpty()) {
            if (gameInfoList.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    gameList.add(gameInfoList.get(i));
                }
            } else {
                gameList.addAll(gameInfoList);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_dialog_game_quit2);
        // Clears the default dialog window background so only the inflated layout's own drawing
        // shows.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Views must be found before listeners are bound, since bindListeners dereferences
        // quitButton and closeButton.
        initViews();
        bindListeners();
    }

    private void initViews() {
        quitButton = findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeButton = findViewById(R.id.cmgame_sdk_iv_close_btn);
        recommendList = findViewById(R.id.cmgame_sdk_game_recommend_layout);
        recommendTip = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
        divider = findViewById(R.id.cmgame_sdk_line);
        buttonLayout = findViewById(R.id.cmgame_sdk_buttonlayout);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        // Every item takes one span, so each row holds three games and six games fill two rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recommendList.setLayoutManager(layoutManager);
        recommendList.setItemAnimator(new DefaultItemAnimator());
        adapter = new GameAdapter();
        recommendList.setAdapter(adapter);
        // The adapter keeps its own copy of gameList, so later changes to gameList are not shown
        // until setGames is called again.
        adapter.setGames(gameList);
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_game_card_margin);
        recommendList.addItemDecoration(new GridItemDecoration(padding, padding));
        // The recommendation label's string resource is parsed with Html.fromHtml so its markup is
        // rendered.
        recommendTip.setText(Html.fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend)));
    }


    private void bindListeners() {
        quitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Width is adjusted after super.show() so the new layout params apply to the shown window;
        // action 1 is then reported with source 3.
        super.show();
        adjustWidth();
        new ActionReporter().report((byte) 1, (byte) reportType, reportId, Byte.valueOf((byte) 3));
    }

    private void adjustWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            float screenWidth = DisplayUtils.getScreenWidth(getContext());
            float screenHeight = DisplayUtils.getScreenHeight(getContext());
            // Portrait uses 83% of the screen width, landscape uses the full screen height as the
            // width: 1080 x 1920 gives 896, 1920 x 1080 gives 1080.
            double winWidth = screenWidth > screenHeight ? screenHeight : screenWidth * 0.83;
            layoutParams.width = (int) winWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Quit reports action 3, the cancel id reports action 4 and the close button reports
        // nothing; every branch then reaches dismiss().
        if (v.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            new ActionReporter().report((byte) 3, (byte) reportType, reportId, Byte.valueOf((byte) 3));
        } else if (v.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
            new ActionReporter().report((byte) 4, (byte) reportType, reportId, Byte.valueOf((byte) 3));
        } else if (v.getId() == R.id.cmgame_sdk_iv_close_btn) {
            // 关闭按钮只关闭弹窗，不上报
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Every dismissal, including game taps and button clicks, releases DialogManager2 before
        // the dialog closes.
        DialogManager2.getInstance().release();
        super.dismiss();
    }

    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        ArrayList<GameInfo> games = new ArrayList<>();

        /**
         * Replaces rather than appends: the list is cleared, refilled and the whole grid redrawn.
         */
        public void setGames(List<GameInfo> data) {
            games.clear();
            games.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
            return new GameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            gameViewHolder.bind(games.get(position));
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView onlineView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
            this.nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
            this.onlineView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
        }

        /**
         * Unwraps one ContextWrapper level to reach the Activity; a context that is not a wrapper,
         * or wraps something other than an Activity, counts as not alive, and bind then skips the
         * cell.
         */
        private boolean isHostActivityAlive() {
            Context context = iconView.getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof Activity) {
                    return ActivityUtils.isActivityAlive((Activity) context);
                }
            }
            return false;
        }

        void bind(final GameInfo info) {

            // Both checks return before any image load or view update, so a cell whose host is
            // gone or whose info is null keeps its previous content.
            if (!isHostActivityAlive()) return;


            if (info == null) {
                return;
            }
            ImageLoader2.loadImage2(iconView.getContext(), info.getIconUrl(), iconView, R.drawable.cmgame_sdk_default_loading_game);
            nameView.setText(info.getName());
            nameView.setTextSize(12);
            // Online count per game id: the first bind seeds a random start between 10000 and
            // 20000, and each bind adds a random step and stores it, e.g. stored 15000 plus 30
            // shows and saves 15030.
            int onlineNum = PrefUtils.getInt(info.getGameId(), RandomUtils.randomInt(10000, 20000));
            onlineNum = onlineNum + RandomUtils.randomInt(50);
            PrefUtils.putInt(info.getGameId(), onlineNum);
            onlineView.setText(String.format(onlineView.getResources().getString(R.string.cmgame_sdk_format_online_num), onlineNum));
            onlineView.setVisibility(View.VISIBLE);
            onlineView.setTextSize(8);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without a name ignore taps, and fast repeated taps are dropped by
                    // ClickUtils before the game starts.
                    if (!TextUtils.isEmpty(info.getName())) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        ClickUtils.startGame(info, null);

                        // The click report uses the adapter position at tap time as the item's
                        // position; dismiss then closes the dialog and releases DialogManager2.
                        new ActionReporter().setAction((byte) 2)
                                .setReportType((byte) reportType)
                                .setPosition(GameViewHolder.this.getAdapterPosition())
                                .setGameName(info.getName())
                                .setSource(Byte.valueOf((byte) 3))
                                .report();

                        dismiss();
                    }
                }
            });
        }

    }
}
