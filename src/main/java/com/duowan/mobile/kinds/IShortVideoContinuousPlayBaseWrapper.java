/*
 * Registers the control and treatment cases of the short video continuous play layer.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.ShortVideoContinuousPlayBase;
import com.yy.yylite.abtest.usecase.ShortVideoContinuousPlayControl;
import com.yy.yylite.abtest.usecase.ShortVideoContinuousPlayTreatment;

/**
 * Binds the layer "yylite_android_shortvideo_continuous_play" (@KindsLayer of ShortVideoContinuousPlayBase) to its @KindsItemTest cases.
 */
public final class IShortVideoContinuousPlayBaseWrapper extends LayerKindWrapper<ShortVideoContinuousPlayBase> {
    public IShortVideoContinuousPlayBaseWrapper(KindsParent parent, Class kindClass) {
        // The key matches the one mapped to ShortVideoContinuousPlayBase in
        // KindMapSyringe$$yylite. The 1 equals the first number of the control case, and the 2
        // equals the number of cases registered.
        super(parent, "yylite_android_shortvideo_continuous_play", 1, kindClass, 2, "短视频续播实验", "yyliteandroid", "action");
    }

    @Override
    protected void registerCases() {
        // Keep these first numbers 1 and 2, and second numbers 0 and 1, in step with the
        // constructor.
        registerCase(1, 0, ShortVideoContinuousPlayControl.class);
        registerCase(2, 1, ShortVideoContinuousPlayTreatment.class);
    }
}
