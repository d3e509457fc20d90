/*
 * Shows a ranking card: the first three games fill fixed podium slots and any further games go to
 * a non-scrolling list driven by RankAdapter. The presenter from createPresenter supplies the
 * title and games through setTitle and setGames, and setGames copies the list and calls
 * renderGames. onBind records the tab and template ids that renderGames hands to each slot and to
 * the adapter for click reports, and attaches the adapter that onRecycle detaches. Tapping a slot
 * starts its game and reports the click.
 */
package com.cmcm.cmgame.cube.rankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.rankcard.ranking.RankAdapter;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.ClickUtils;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PrefUtils;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public class RankCardViewHolder extends BaseCubeViewHolder implements RankCardView {

    @Override
    protected CubeComponent getPresenter() {
        return createPresenter();
    }

    private RankCardReportLayout secondItemLayout;
    private RankCardReportLayout firstItemLayout;
    private RankCardReportLayout thirdItemLayout;
    private ImageView secondIcon;
    private ImageView firstIcon;
    private ImageView thirdIcon;
    private TextView secondName;
    private TextView firstName;
    private TextView thirdName;
    private TextView secondOnlineNum;
    private TextView firstOnlineNum;
    private TextView thirdOnlineNum;

    private TextView titleText;
    private RecyclerView rankingRecycler;
    private RankAdapter rankAdapter;
    /**
     * Holder-owned copy of the last non-empty list passed to setGames; renderGames reads only this
     * copy.
     */
    private List<GameInfo> games = new ArrayList<>();
    private String tabId;
    private String templateId;

    RankCardViewHolder(@NonNull View itemView) {
        super(itemView);
        findViews();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Detached here and attached again in onBind before the base bind.
        rankingRecycler.setAdapter(null);
    }

    private void findViews() {
        secondItemLayout = itemView.findViewById(R.id.cmgame_sdk_rank_rl_second_item);
        firstItemLayout = itemView.findViewById(R.id.cmgame_sdk_rank_rl_first_item);
        thirdItemLayout = itemView.findViewById(R.id.cmgame_sdk_rank_rl_third_item);
        secondIcon = itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_second);
        firstIcon = itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_first);
        thirdIcon = itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_circle_bg_third);
        secondName = itemView.findViewById(R.id.cmgame_sdk_rank_game_name_second);
        firstName = itemView.findViewById(R.id.cmgame_sdk_rank_game_name_first);
        thirdName = itemView.findViewById(R.id.cmgame_sdk_rank_game_name_third);
        secondOnlineNum = itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_second);
        firstOnlineNum = itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_first);
        thirdOnlineNum = itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_third);
        titleText = itemView.findViewById(R.id.cmgame_sdk_rank_title_tv);
        setupRecycler();
    }

    @Override
    public void onBind(CubeLayoutInfo layoutInfo, CubeContext cubeContext, int cubeIndex) {
        // Both ids are stored before super.onBind, so if games render during the base bind, the
        // slots and the adapter get this bind's ids rather than the previous one's.
        tabId = cubeContext.getTitle();
        templateId = layoutInfo.getId();
        rankingRecycler.setAdapter(rankAdapter);
        super.onBind(layoutInfo, cubeContext, cubeIndex);
    }

    private void setupItemClick(RelativeLayout itemLayout, final GameInfo gameInfo) {
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String gameName = gameInfo.getName();
                // Taps are ignored for a game without a name and when ClickUtils.isFastClick
                // returns true; otherwise the game starts before the click is reported.
                if (TextUtils.isEmpty(gameName)) {
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ClickUtils.startGame(gameInfo,null);
                reportClick(gameName);
            }
        });
    }

    private void reportClick(String gameName) {
        new ReportBuilder().reportGameClick(gameName, tabId, templateId);
    }

    private void setupRecycler() {
        rankingRecycler = itemView.findViewById(R.id.rankingRecyclerView);
        rankingRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        createAdapter();
    }

    private void createAdapter() {
        rankAdapter = new RankAdapter();
    }

    private void renderGames() {
        // An empty list hides the whole card; any later render makes it visible again.
        if (games == null || games.size() == 0) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        List<GameInfo> restGame = new ArrayList<>();
        // Parallel arrays indexed by rank: index 0 holds the first-place views, 1 the second, 2
        // the third.
        RankCardReportLayout[] gameItemLayouts = {firstItemLayout, secondItemLayout, thirdItemLayout};
        ImageView[] gameIcons = {firstIcon, secondIcon, thirdIcon};
        TextView[] gameNames = {firstName, secondName, thirdName};
        TextView[] gameOnlineNums = {firstOnlineNum, secondOnlineNum, thirdOnlineNum};
        for (int i = 0; i < games.size(); ++i) {
            GameInfo gameInfo = games.get(i);
            // The first three games fill the podium slots in order; games from index 3 on are
            // collected for the adapter.
            if (i < 3) {
                int placeholder = R.drawable.cmgame_sdk_default_loading_game;
                ImageLoader2.loadImage(gameIcons[i].getContext(), gameInfo.getIconUrlSquare(), gameIcons[i], placeholder);
                gameNames[i].setText(gameInfo.getName());
                bindOnlineCount(gameInfo, gameOnlineNums[i]);
                RankCardReportLayout gameItemLayout = gameItemLayouts[i];
                gameItemLayout.setGameInfo(gameInfo);
                gameItemLayout.setTabId(tabId);
                gameItemLayout.setTemplateId(templateId);
                gameItemLayout.setVisibility(View.VISIBLE);
                setupItemClick(gameItemLayout, gameInfo);
            } else {
                restGame.add(gameInfo);
            }
        }
        // Slots without a game become INVISIBLE, keeping their space, and lose their click handler
        // so a game from an earlier render cannot start. Example: two games leave index 2 (third
        // place) empty and restGame stays empty.
        for (int i = games.size(); i < 3; ++i) {
            gameItemLayouts[i].setVisibility(View.INVISIBLE);
            gameItemLayouts[i].setOnClickListener(null);
        }
        rankAdapter.setTabId(tabId);
        rankAdapter.setTemplateId(templateId);
        // Receives only the games ranked fourth and below, after the ids are set; five games give
        // the adapter two.
        rankAdapter.setGames(restGame);
    }

    private void bindOnlineCount(GameInfo gameInfo, TextView gameOnlineNum) {
        // The shown count is the value stored under the game id, or a random 10000–20000 default
        // when none is stored, plus an offset from randomInt(50). Example: nothing stored, default
        // 12000, offset 7 gives 12007 in the format string. The value is only read here, never
        // written.
        int baseOnlineNum = RandomUtils.randomRange(10000, 20000);
        int storedOnlineNum = PrefUtils.getInt(gameInfo.getGameId(), baseOnlineNum);
        int realOnlineNum = RandomUtils.randomInt(50) + storedOnlineNum;
        gameOnlineNum.setText(String.format(gameOnlineNum.getResources().getString(R.string.cmgame_sdk_format_online_num),
                realOnlineNum));
    }

    @Override
    public void setTitle(String title) {
        // An empty title is ignored, leaving any earlier title and its visibility as they were.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (this.titleText.getVisibility() != View.VISIBLE) {
            this.titleText.setVisibility(View.VISIBLE);
        }
        this.titleText.setText(title);
    }

    @Override
    public void setGames(List<GameInfo> games) {
        // An empty list is ignored, so the games already shown stay on screen; otherwise the list
        // is copied before rendering.
        if (ListUtils.isEmpty(games)) {
            return;
        }
        this.games.clear();
        this.games.addAll(games);
        renderGames();
    }

    protected RankCardPresenter createPresenter() {
        return new RankCardPresenter(this);
    }
}
