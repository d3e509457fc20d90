/*
 * Registers the two cases of the live task red bag type layer.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.LiveTaskRedBagTypeBase;
import com.yy.yylite.abtest.usecase.RedBagTypeOld;
import com.yy.yylite.abtest.usecase.RedBagTypeNew;

/**
 * Binds the layer "yylite_android_live_task_red_bag_type" (@KindsLayer of LiveTaskRedBagTypeBase) to its @KindsItemTest cases.
 */
public final class ILiveTaskRedBagTypeBaseWrapper extends LayerKindWrapper<LiveTaskRedBagTypeBase> {
    public ILiveTaskRedBagTypeBaseWrapper(KindsParent parent, Class kindClass) {
        // The key matches the one mapped to LiveTaskRedBagTypeBase in KindMapSyringe$$yylite. The
        // 1 equals the first number of the old case, and the 2 equals the number of cases.
        super(parent, "yylite_android_live_task_red_bag_type", 1, kindClass, 2, "直播任务新旧版本实验", "yyliteandroid", "action");
    }

    @Override
    protected void registerCases() {
        // First numbers 1 and 2 pair with second numbers 0 and 1.
        registerCase(1, 0, RedBagTypeOld.class);
        registerCase(2, 1, RedBagTypeNew.class);
    }
}
