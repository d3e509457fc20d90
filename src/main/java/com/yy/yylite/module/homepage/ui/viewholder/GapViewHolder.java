/*
 * Spacer row whose height and background colour come from the row's ModuleGapInfo. On the
 * recommend page the background is then forced to transparent. The height is written into the root
 * view's layout params, so it is in pixels.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.yy.appbase.live.data.LineData;
import com.yy.yylite.module.homepage.model.livedata.ModuleGapInfo;

public class GapViewHolder extends BaseLivingViewHolder {
    private View mRootView;
    private int type;

    public GapViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        //间隔类不需要在view上加任何东西
        mRootView = view;
    }

    @Override
    public void bindViewHolder(LineData info) {
        type = info.moduleType;
        if (info.data instanceof ModuleGapInfo && mRootView != null) {
            ModuleGapInfo index = (ModuleGapInfo) info.data;
            ViewGroup.LayoutParams params = mRootView.getLayoutParams();
            params.height = index.gapHeight;
            mRootView.setLayoutParams(params);
            mRootView.setBackgroundColor(index.gapColor);
        }
        // This runs after the gap colour is applied, so the recommend page ends up transparent
        // even when no ModuleGapInfo is present.
        if (mRootView != null && "from_live_recommend".equals(mFrom)) {
            mRootView.setBackgroundColor(0x00000000);
        }
    }

    @Override
    public int getType() {
        return type;
    }
}
