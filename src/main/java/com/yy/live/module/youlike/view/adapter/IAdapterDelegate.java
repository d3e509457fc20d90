/*
 * Layout-specific part of a RecyclerView adapter. It takes the item list, inflates a holder, sizes
 * that holder's views and gets a per-position bind call. YouLikeWhenLeaveBaseAdapter drives it and
 * binds the shared fields itself.
 */
package com.yy.live.module.youlike.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.live.module.youlike.data.YouLikeData;

import java.util.List;

public interface IAdapterDelegate {
    void setDataList(List<YouLikeData> dataList);

    YouLikeWhenLeaveBaseAdapter.LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    void setLayoutParams(YouLikeWhenLeaveBaseAdapter.LikeViewHolder holder);

    void onBindViewHolder(@NonNull YouLikeWhenLeaveBaseAdapter.LikeViewHolder holder, int position);
}
