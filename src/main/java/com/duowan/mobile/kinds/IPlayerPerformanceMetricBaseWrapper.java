/*
 * Registers the control and treatment cases of the player performance metric layer.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.PlayerPerformanceMetricBase;
import com.yy.yylite.abtest.usecase.PlayerPerformanceMetricControl;
import com.yy.yylite.abtest.usecase.PlayerPerformanceMetricTreatment;

/**
 * Binds the layer "yylite_android_player_perform_metric" (@KindsLayer of PlayerPerformanceMetricBase) to its @KindsItemTest cases.
 */
public final class IPlayerPerformanceMetricBaseWrapper extends LayerKindWrapper<PlayerPerformanceMetricBase> {
    public IPlayerPerformanceMetricBaseWrapper(KindsParent parent, Class kindClass) {
        // The key matches the one KindMapSyringe$$yylite maps to PlayerPerformanceMetricBase. The
        // 1 equals the first number of the control case, and the 2 equals the number of cases
        // registered.
        super(parent, "yylite_android_player_perform_metric", 1, kindClass, 2, "小视频性能监控数据上报开关", "yyliteandroid", "action");
    }

    @Override
    protected void registerCases() {
        // Keep these first numbers 1 and 2, and second numbers 0 and 1, in step with the
        // constructor.
        registerCase(1, 0, PlayerPerformanceMetricControl.class);
        registerCase(2, 1, PlayerPerformanceMetricTreatment.class);
    }
}
