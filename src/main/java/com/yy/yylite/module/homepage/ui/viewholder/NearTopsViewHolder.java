/*
 * Row for nearby tips that looks up its tips text view; binding records only moduleType, which
 * getType returns.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.yylite.R;

public class NearTopsViewHolder extends BaseLivingViewHolder {

    YYTextView tips;
    private int type;


    public NearTopsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    @NonNull
    public void initView(View view) {
        tips = view.findViewById(R.id.txt_locate_tips);
    }

    @Override
    public void bindViewHolder(LineData info) {
        type = info.moduleType;
    }

    @Override
    public int getType() {
        return type;
    }
}
