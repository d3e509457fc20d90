/*
 * Registers the control and treatment cases of the shiting live full layer.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.ShitingLiveFullBase;
import com.yy.yylite.abtest.usecase.ShitingLiveFullControl;
import com.yy.yylite.abtest.usecase.ShitingLiveFullTreatment;

/**
 * Binds the layer "yylite_android_shiting_live_full" (@KindsLayer of ShitingLiveFullBase) to its @KindsItemTest cases.
 */
public final class IShitingLiveFullBaseWrapper extends LayerKindWrapper<ShitingLiveFullBase> {
    public IShitingLiveFullBaseWrapper(KindsParent parent, Class kindClass) {
        // The map in KindMapSyringe$$yylite keys this wrapper by IShiTingLiveFullCase, not
        // ShitingLiveFullBase. The 1 matches the control case's first number, and the 2 the number
        // of cases.
        super(parent, "yylite_android_shiting_live_full", 1, kindClass, 2, "视听品类直播间全屏实验", "yyliteandroid", "action");
    }

    @Override
    protected void registerCases() {
        // First numbers 1 and 2 pair with second numbers 0 and 1.
        registerCase(1, 0, ShitingLiveFullControl.class);
        registerCase(2, 1, ShitingLiveFullTreatment.class);
    }
}
