/*
 * Holds the search card cell: the presenter fills the title text from the cached search
 * description, and a tap anywhere on the cell opens CmSearchActivity with a "source" extra of 1.
 * The holder creates its own SearchCardPresenter as its cube component.
 */
package com.cmcm.cmgame.cube.search;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.search.CmSearchActivity;

public class SearchCardHolder extends BaseCubeViewHolder implements SearchCardView {

    private Context mContext;
    private TextView titleView;

    protected SearchCardHolder(@NonNull View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchActivity();
            }
        });
        titleView = itemView.findViewById(R.id.search_layout);
    }

    protected SearchCardPresenter createPresenter() {
        return new SearchCardPresenter(this);
    }

    @Override
    protected CubeComponent createCubeComponent() {
        return createPresenter();
    }

    @Override
    public void setSearchItem(SearchItemInfo searchItem) {
        // A null item leaves whatever text the title view already shows.
        if (searchItem != null) {
            titleView.setText(searchItem.getName());
        }
    }

    private void openSearchActivity() {
        // With a current GameView activity the search screen starts from it with transitions
        // disabled; otherwise it starts from the item view's context, and FLAG_ACTIVITY_NEW_TASK
        // is added because Android requires it when starting an activity from a context that is
        // not itself an activity.
        if (GameView.getActivity() != null) {
            Log.d("SearchCardHolder", "startSearchActivity: ");
            Intent intent = new Intent(GameView.getActivity(), CmSearchActivity.class);
            intent.putExtra("source", 1);
            GameView.getActivity().startActivity(intent);
            GameView.getActivity().overridePendingTransition(0, 0);
        } else {
            Log.d("SearchCardHolder", "GameView.getActivity() is null");
            Intent intent = new Intent(mContext, CmSearchActivity.class);
            intent.putExtra("source", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
