/*
 * Registers the one-column and two-column cases of the nearby card style layer.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.NearbyCardStyleBase;
import com.yy.yylite.abtest.usecase.NearbyCardOneColumn;
import com.yy.yylite.abtest.usecase.NearbyCardTwoColumn;

/**
 * Binds the layer "yylite_android_nearby_card_style" (@KindsLayer of NearbyCardStyleBase) to its @KindsItemTest cases.
 */
public final class INearbyCardStyleBaseWrapper extends LayerKindWrapper<NearbyCardStyleBase> {
    public INearbyCardStyleBaseWrapper(KindsParent parent, Class kindClass) {
        // The key matches the one KindMapSyringe$$yylite maps to NearbyCardStyleBase. The 1 equals
        // the first number of the one-column case, and the 2 equals the number of cases.
        super(parent, "yylite_android_nearby_card_style", 1, kindClass, 2, "新版附近页卡片样式(一列还是两列)", "yyliteandroid", "action");
    }

    @Override
    protected void registerCases() {
        // First numbers 1 and 2 pair with second numbers 0 and 1.
        registerCase(1, 0, NearbyCardOneColumn.class);
        registerCase(2, 1, NearbyCardTwoColumn.class);
    }
}
