/*
 * Drives a card view from a cached card description. bind loads the description for the layout id
 * and shows the title and an optional text or icon action. It then shows the card's games,
 * requesting any that the local repository lacks. It also listens for "refresh_card" actions
 * addressed to its scene and view id; on one, it fetches replacement cards from the server, caches
 * them and reloads with the first. Async results are posted to the main thread and dropped if the
 * card was rebound or recycled in the meantime, with pendingGames and layoutInfo serving as
 * identity tokens.
 */
package com.cmcm.cmgame.cube.cubecard;

import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.action.GameLauncher;
import com.cmcm.cmgame.action.UriActionDispatcher;
import com.cmcm.cmgame.action.UriActionHandler;
import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.common.log.CmLog;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.cache.CardDataCache;
import com.cmcm.cmgame.gamedata.cache.GameDataManager;
import com.cmcm.cmgame.loader.GameInfoLoader;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OneThreeCardPresenter extends CubeComponent<OneThreeCardView> {
    private CubeLayoutInfo layoutInfo;
    private GameCardDescInfo cardDesc;
    /**
     * Identity token for the list awaiting a network result; any other value makes postGames drop
     * that result.
     */
    private List<GameInfo> pendingGames;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public OneThreeCardPresenter(OneThreeCardView cubeView) {
        super(cubeView);
    }

    @Override
    public void bind(CubeLayoutInfo data, int verticalIndex) {
        loadCard(data);
        // Each bind registers the refresh listener again; onRecycle is where it is removed.
        registerRefresh();
    }

    private void loadCard(CubeLayoutInfo data) {
        // layoutInfo is kept even when no description exists, so refresh matching uses this id.
        // cardDesc then becomes null as well.
        layoutInfo = data;
        // Clearing the token means a game request still in flight from an earlier load shows
        // nothing.
        pendingGames = null;

        String viewId = data.getId();
        GameCardDescInfo cardInfo = (GameCardDescInfo) GameDataManager.getInstance().getCardDesc(getOwnerName(), viewId);
        cardDesc = cardInfo;
        if (cardInfo == null) {
            return;
        }

        // 展示标题和更多
        showCard(cardInfo);

        // 游戏列表不为空时加载游戏信息
        if (ListUtils.isNotEmpty(cardInfo.getData())) {
            loadGames(cardInfo);
        }
    }

    /**
     * The header is hidden unless the card has a title, or an action of type "text" with text or
     * of type "icon" with an icon; with no title, any other action type hides it.
     */
    private void showCard(GameCardDescInfo cardInfo) {
        if (cardInfo == null) {
            getCubeView().hideTitleContainer();
            return;
        }
        if (TextUtils.isEmpty(cardInfo.getTitle())) {
            GameCardDescInfo.ActionInfo action = cardInfo.getAction();
            if (action == null) {
                getCubeView().hideTitleContainer();
                return;
            }

            String type = action.getType();
            if (!"text".equals(type) && !"icon".equals(type)) {
                getCubeView().hideTitleContainer();
                return;
            }

            if (TextUtils.equals(type, "text") && TextUtils.isEmpty(action.getText())) {
                getCubeView().hideTitleContainer();
                return;
            }
            if (TextUtils.equals(type, "icon") && TextUtils.isEmpty(action.getIcon())) {
                getCubeView().hideTitleContainer();
                return;
            }
        }

        // A non-empty title shows the header even when the action is missing or has an invalid
        // target; in that case only the title appears.
        showTitle(cardInfo);
        showAction(cardInfo);
    }

    private void loadGames(GameCardDescInfo cardInfo) {
        // 先尝试拿到不请求服务器的
        List<String> inputGames = cardInfo.getData();
        // With data [a, b, c] and only a and c in the repository, gameList is [a, c] and b is
        // requested; the loaded games are appended, giving [a, c, b].
        List<GameInfo> gameList = buildGameList(cardInfo, inputGames);

        List<String> requestGameIds = findMissingIds(inputGames, gameList);
        // Every game was local, so the list is shown synchronously and no token is set.
        if (requestGameIds.size() == 0) {
            getCubeView().showGames(gameList);
        } else {
            requestGames(gameList, requestGameIds);
        }
    }

    private void showTitle(GameCardDescInfo cardInfo) {
        String title = cardInfo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            getCubeView().showTitle(title);
        }
    }

    private void showAction(GameCardDescInfo cardInfo) {
        GameCardDescInfo.ActionInfo action = cardInfo.getAction();
        if (action == null) {
            return;
        }

        String target = action.getTarget();
        // An invalid target skips the action entirely, even when its text or icon is present.
        if (!GameLauncher.isValidUri(target)) {
            return;
        }

        Uri uri = Uri.parse(target);

        if (TextUtils.equals(action.getType(), "text")) {
            String text = action.getText();
            if (!TextUtils.isEmpty(text)) {
                getCubeView().showRightText(text, uri);
            }
        } else if (TextUtils.equals(action.getType(), "icon")) {
            String iconUrl = action.getIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                getCubeView().showRightImage(iconUrl, uri);
            }
        }
    }

    private void requestGames(final List<GameInfo> gameList, List<String> gameIds) {
        // Captured so points come from the description this request was made for, even if cardDesc
        // changes before the callback.
        final GameCardDescInfo cardInfo = cardDesc;
        pendingGames = gameList;
        GameInfoLoader.requestGameInfo(gameIds, new GameInfoLoader.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> games) {
                if (ListUtils.isNotEmpty(games)) {
                    for (GameInfo game : games) {
                        game.setPoint(cardInfo.getGamePoint(game.getGameId()));
                    }
                    gameList.addAll(games);
                }
                postGames(gameList);
            }

            @Override
            public void onFailed() {
                // On failure the locally found games are still shown, provided this request is
                // still current.
                postGames(gameList);
                CmLog.d("OneThreeCardPresenter", "requestGameInfo onFailed");
            }
        });
    }

    private void postGames(final List<GameInfo> gameList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reference comparison: a later loadCard or onRecycle replaces or clears
                // pendingGames, so stale results are discarded.
                if (gameList != pendingGames) {
                    return;
                }
                getCubeView().showGames(gameList);
            }
        });
    }

    /**
     * Returns the input ids with no matching game, in input order; a missing id listed twice is
     * requested twice.
     */
    private List<String> findMissingIds(List<String> inputGames, List<GameInfo> gameList) {
        List<String> results = new ArrayList<>();
        for (String inputGame : inputGames) {
            boolean found = false;
            for (GameInfo game : gameList) {
                if (TextUtils.equals(inputGame, game.getGameId())) {
                    found = true;
                }
            }
            if (!found) {
                results.add(inputGame);
            }
        }
        return results;
    }


    private List<GameInfo> buildGameList(GameCardDescInfo cardInfo, List<String> inputGames) {
        List<GameInfo> gameList = new ArrayList<>();
        for (String gameId : inputGames) {
            GameInfo game = GameInfoRepository.getGameInfo(gameId);
            // Games not in the repository get their point later, in the requestGames callback.
            Point point = cardInfo.getGamePoint(gameId);
            if (game != null) {
                game.setPoint(point);
                gameList.add(game);
            }
        }
        return gameList;
    }

    //--------------- 以下负责卡片刷新 ----------------

    private void refreshFromServer() {
        // Nothing has been bound yet, so there is no card to refresh.
        if (layoutInfo == null) {
            return;
        }

        final String scene = getOwnerName();
        // Snapshot compared on the main thread to detect a rebind that happens before the
        // response.
        final CubeLayoutInfo requested = layoutInfo;
        GameInfoLoader.requestCards(scene, layoutInfo.getView(), layoutInfo.getId(), cardDesc, new GameInfoLoader.CardCallback() {
            @Override
            public void onLoaded(List<CubeLayoutInfo> cubeCardsInfo) {
                onCardsLoaded(scene, requested, cubeCardsInfo);
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * The saved position is the first game's point minus one on each axis: point (3,2) saves col
     * 2, row 1. With no point or no cardDesc, both become -1.
     */
    private void onCardsLoaded(String scene, final CubeLayoutInfo requested, List<CubeLayoutInfo> layoutInfoList) {
        // An empty response leaves both the cache and the card unchanged.
        if (ListUtils.isEmpty(layoutInfoList)) {
            return;
        }

        int col = 0;
        int row = 0;

        GameCardDescInfo desc = cardDesc;
        List<String> gameIds = desc != null ? desc.getData() : null;
        if (desc != null && ListUtils.isNotEmpty(gameIds)) {
            String gameId = gameIds.get(0);
            Point point = desc.getGamePoint(gameId);
            if (point != null) {
                col = point.x;
                row = point.y;
            }
        }

        // 以第一个游戏的坐标为基准，各减一
        col --;
        row --;

        CardDataCache.save(col, row, scene, layoutInfoList, null);
        // Only the first returned layout is used; it replaces this card on the main thread unless
        // the holder was bound to another card meanwhile.
        final CubeLayoutInfo nextLayout = layoutInfoList.get(0);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (layoutInfo != requested) {
                    return;
                }
                loadCard(nextLayout);
            }
        });
    }

    /**
     * Claims a refresh action only when its scene and view_id query parameters match this card's
     * owner and layout id and the view is visible enough; otherwise it returns false.
     */
    private UriActionHandler refreshListener = new UriActionHandler() {
        @Override
        public boolean onAction(Uri uri) {
            if (!TextUtils.equals(uri.getQueryParameter("scene"), getOwnerName())) {
                return false;
            }
            if (!TextUtils.equals(uri.getQueryParameter("view_id"), layoutInfo.getId())) {
                return false;
            }
            if (!getCubeView().isVisibleEnough()) {
                return false;
            }

            refreshFromServer();
            return true;
        }
    };

    private void registerRefresh() {
        // Registered for the "cfaction" and "refresh_card" pair; refreshListener is a field, so
        // unregisterRefresh removes the same instance.
        UriActionDispatcher.register("cfaction", "refresh_card", refreshListener);
    }

    private void unregisterRefresh() {
        UriActionDispatcher.unregister(refreshListener);
    }


    @Override
    public void onRecycle() {
        // Stops refresh actions and drops game results still in flight for this card.
        unregisterRefresh();
        pendingGames = null;
    }
}
