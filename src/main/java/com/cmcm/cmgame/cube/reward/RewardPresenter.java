/*
 * Loads reward card data for a bound cube item and passes the usable entries to the view. It
 * fetches the data from GameDataManager by owner name and item id. When nothing is stored or the
 * list is empty, the card is hidden. Otherwise it drops entries that lack a name or icon, or whose
 * target GameLauncher cannot launch.
 */
package com.cmcm.cmgame.cube.reward;

import android.text.TextUtils;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.store.GameDataManager;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.Iterator;
import java.util.List;

public class RewardPresenter extends CubeComponent<RewardView> {
    RewardPresenter(RewardView view) {
        super(view);
    }

    @Override
    public void bind(CubeLayoutInfo item, int position) {
        RewardCardDescInfo info = (RewardCardDescInfo) GameDataManager.getInstance()
                .getData(getOwnerName(), item.getId());

        if (info == null || ListUtils.isEmpty(info.getData())) {
            getCubeView().hide();
            return;
        }

        List<RewardCardDescInfo.Data> rewardList = info.getData();
        // Filters the list from getData in place. If every entry is dropped, an empty list reaches
        // showRewards, which then hides the card.
        removeInvalid(rewardList);

        getCubeView().showRewards(rewardList);
    }

    private void removeInvalid(List<RewardCardDescInfo.Data> list) {
        Iterator<RewardCardDescInfo.Data> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (!isValid(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, so the launch check runs only for
     * entries that have a name and an icon.
     */
    private boolean isValid(RewardCardDescInfo.Data rewardItem) {
        if (TextUtils.isEmpty(rewardItem.getName())) {
            return false;
        }

        if (TextUtils.isEmpty(rewardItem.getIcon())) {
            return false;
        }

        if (!GameLauncher.canLaunch(rewardItem.getTarget())) {
            return false;
        }

        return true;
    }
}
