/*
 * Registers the two cases of the live tab style layer.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.LiveTabStyleBase;
import com.yy.yylite.abtest.usecase.LiveTabOldStyle;
import com.yy.yylite.abtest.usecase.LiveTabNewStyle;

/**
 * Binds the layer "yylite_android_live_tab_style" (@KindsLayer of LiveTabStyleBase) to its @KindsItemTest cases.
 */
public final class ILiveTabStyleBaseWrapper extends LayerKindWrapper<LiveTabStyleBase> {
    public ILiveTabStyleBaseWrapper(KindsParent parent, Class kindClass) {
        // Unlike the other layers, this one passes 0, which matches the first number of the
        // old-style case. The 2 equals the number of registered cases.
        super(parent, "yylite_android_live_tab_style", 0, kindClass, 2, "直播tab样式实验", "yyliteandroid", "action");
    }

    @Override
    protected void registerCases() {
        // Here the first and second numbers of each case are equal (0/0, 1/1).
        registerCase(0, 0, LiveTabOldStyle.class);
        registerCase(1, 1, LiveTabNewStyle.class);
    }
}
