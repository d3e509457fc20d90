/*
 * Shows a reward card row. The base holder gets a RewardPresenter for this holder from
 * newPresenter. onBind hands the cube context and template id to the header view, and the
 * presenter calls showRewards or hide.
 */
package com.cmcm.cmgame.cube.reward;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.CmGameHeaderView;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.AppConfig;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

public class RewardViewHolder extends BaseCubeViewHolder implements RewardView {

    private ViewGroup rootView;
    private CmGameHeaderView header;

    @NonNull
    @Override
    protected RewardPresenter newPresenter() {
        return new RewardPresenter(this);
    }

    RewardViewHolder(@NonNull View itemView) {
        super(itemView);
        // Looks up the views once so later binds reuse them; the header is searched inside the
        // root view.
        bindViews();
    }

    private void bindViews() {
        rootView = itemView.findViewById(R.id.cmgame_sdk_incentives_root);
        header = rootView.findViewById(R.id.cmgame_sdk_header_view);
    }

    @Override
    protected void onBind(CubeLayoutInfo item, CubeContext cubeContext, int position) {
        header.setCubeContext(cubeContext);
        header.setTemplateId(item.getId());
    }

    @Override
    public void showRewards(List<RewardCardDescInfo.Data> datas) {
        // Hides the card when rewards are disabled in AppConfig or the list is null or empty, even
        // if the presenter found data.
        if (!AppConfig.isRewardEnabled() || !ListUtils.isNotEmpty(datas)) {
            hide();
            return;
        }

        // Making the root visible again matters because a reused holder may have been hidden by an
        // earlier bind.
        rootView.setVisibility(View.VISIBLE);
        header.setRewardData(datas);
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }
}
