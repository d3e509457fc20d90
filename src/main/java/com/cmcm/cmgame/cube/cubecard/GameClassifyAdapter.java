/*
 * Adapter for a grid of game classify cells: it inflates one grid-cell layout per item, hands each
 * GameClassifyViewHolder the card's cube context, source scene and game on bind, and calls unbind
 * when the holder is recycled.
 */
package com.cmcm.cmgame.cube.cubecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.viewholder.GameClassifyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GameClassifyAdapter extends RecyclerView.Adapter<GameClassifyViewHolder> {
    /**
     * Owned copy; setItems copies into it rather than keeping the caller's list.
     */
    private List<GameInfo> items = new ArrayList<>();
    private CubeContext cubeCallback;
    private String sourceScene;

    @NonNull
    @Override
    public GameClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createClassifyHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull GameClassifyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull GameClassifyViewHolder holder) {
        recycleHolder(holder);
    }

    @NonNull
    public GameClassifyViewHolder createClassifyHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent without attaching lets the cell's layout params come from
        // the RecyclerView.
        View container = inflater.inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
        return new GameClassifyViewHolder(container);
    }

    public void bindItem(@NonNull GameClassifyViewHolder holder, int position) {
        GameInfo itemData = items.get(position) ;
        holder.setCubeCallback(cubeCallback);
        holder.setSourceScene(sourceScene);
        holder.bind(itemData);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<GameInfo> items) {
        // Null or empty input is ignored, so the previous items stay on screen; a non-empty list
        // replaces them.
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void recycleHolder(@NonNull GameClassifyViewHolder holder) {
        holder.unbind();
    }

    public void setCubeCallback(CubeContext cubeCallback) {
        this.cubeCallback = cubeCallback;
    }

    public void setSourceScene(String sourceScene) {
        this.sourceScene = sourceScene;
    }
}
