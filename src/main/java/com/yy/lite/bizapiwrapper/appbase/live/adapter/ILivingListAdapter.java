/*
 * Contract for a living-list adapter that exposes its LineData rows, replaces them through
 * setData, records a source string and removes rows via callback.
 */
package com.yy.lite.bizapiwrapper.appbase.live.adapter;

import com.yy.appbase.live.data.LineData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Description 直播列表适配器基类
 */
public interface ILivingListAdapter {

    interface DeleteItemInterface {

        void deleteItem(@NotNull LineData lineData);

    }

    List<LineData> getmData();

    void setFrom(String from);

    void setData(List<LineData> data, boolean flag);

}
