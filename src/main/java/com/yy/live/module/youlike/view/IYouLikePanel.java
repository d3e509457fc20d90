/*
 * Contract for a view that shows a list of YouLikeData items or a network-error state.
 */
package com.yy.live.module.youlike.view;

import com.yy.live.module.youlike.data.YouLikeData;

import java.util.List;

public interface IYouLikePanel {
    /**
     * 更新数据
     */
    void updateData(final List<YouLikeData> dataList);

    /**
     * 网络错误
     */
    void onNetError();
}
