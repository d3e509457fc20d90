/*
 * Fills a rank card with its title and games, taking games from the local repository first and
 * loading the rest asynchronously. bind reads the card description, loadGames splits the ids into
 * resolved games and missing ids, and fetchMissingGames appends loaded games before deliverGames
 * posts the list to the main thread. bindGeneration is shared by bind and the posted delivery so
 * that a result started under an earlier bind is dropped.
 */
package com.cmcm.cmgame.cube.rankcard;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.loader.GameInfoLoader;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.manager.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RankCardPresenter extends CubeComponent<RankCardView> {

    private Handler mainHandler;

    /**
     * Incremented on every bind; a fetch remembers the value it started under and its games are
     * shown only if no bind happened since. Example: a bind makes it 1 and starts a fetch, a
     * rebind makes it 2, and the first fetch's delivery compares 1 with 2 and is discarded.
     */
    private int bindGeneration;

    RankCardPresenter(RankCardView cubeView) {
        super(cubeView);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, int position) {
        // Incremented before the early return, so even a bind with no data invalidates a pending
        // fetch.
        bindGeneration++;
        RankCardDescInfo rankCardDescInfo = (RankCardDescInfo) GameDataManager.getInstance().getCubeDesc(getOwnerName(),
                layoutInfo.getId());
        if (rankCardDescInfo == null || ListUtils.isEmpty(rankCardDescInfo.getData())) {
            return;
        }
        getCubeView().setTitle(rankCardDescInfo.getTitle());
        List<String> gameIds = rankCardDescInfo.getData();
        if (ListUtils.isNotEmpty(gameIds)) {
            loadGames(gameIds);
        }
    }



    private void loadGames(List<String> gameIds) {
        final List<GameInfo> games = resolveGames(gameIds);
        List<String> unResolveIds = findMissingIds(gameIds, games);
        if (unResolveIds.size() == 0) {
            getCubeView().setGames(games);
        } else {
            // Resulting order: local games keep id order and loaded ones follow, so ids [a,b,c]
            // with only b missing locally end as [a,c,b].
            fetchMissingGames(games, unResolveIds);
        }
    }

    private List<String> findMissingIds(List<String> gameIds, List<GameInfo> games) {
        List<String> missingIds = new ArrayList<>();
        for (String gameId : gameIds) {
            boolean found = false;
            for (GameInfo game : games) {
                if (TextUtils.equals(gameId, game.getGameId())) {
                    found = true;
                }
            }
            if (!found) {
                missingIds.add(gameId);
            }
        }
        return missingIds;
    }

    /**
     * Ids with no GameInfo in the repository are skipped, so the list can be shorter than gameIds.
     */
    private List<GameInfo> resolveGames(List<String> gameIds) {
        List<GameInfo> games = new ArrayList<>();
        for (String gameId : gameIds) {
            GameInfo gameInfo = GameInfoRepository.getGameInfo(gameId);
            if (gameInfo != null) {
                games.add(gameInfo);
            }
        }
        return games;
    }

    private void fetchMissingGames(final List<GameInfo> games, List<String> unResolveIds) {
        final int generation = bindGeneration;
        GameInfoLoader.load(unResolveIds, new GameInfoLoader.LoadCallback() {
            @Override
            public void onLoaded(List<GameInfo> gameInfoList) {
                if (ListUtils.isNotEmpty(gameInfoList)) {
                    games.addAll(gameInfoList);
                }
                deliverGames(games, generation);
            }

            @Override
            public void onFailed() {
               // On failure only the locally resolved games are delivered, which may be none.
               RankCardPresenter.this.deliverGames(games, generation);
            }
        });
    }

    private void deliverGames(final List<GameInfo> games, final int generation) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == bindGeneration) {
                    getCubeView().setGames(games);
                }
            }
        });
    }
}
