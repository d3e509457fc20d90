/*
 * Registers the two cases of the home page list recommend layer.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.HomePageListRecommendBase;
import com.yy.yylite.abtest.usecase.HomePageListRecommendControl;
import com.yy.yylite.abtest.usecase.HomePageListRecommendTreatment;

/**
 * Binds the layer "yylite_android_home_page_list_recommend" (@KindsLayer of HomePageListRecommendBase) to its @KindsItemTest cases.
 */
public final class IHomePageListRecommendBaseWrapper extends LayerKindWrapper<HomePageListRecommendBase> {
    public IHomePageListRecommendBaseWrapper(KindsParent parent, Class kindClass) {
        // The key matches the one KindMapSyringe$$yylite maps to HomePageListRecommendBase. The 2
        // equals the number of cases registered below, and the 1 equals the first number of the
        // control case.
        super(parent, "yylite_android_home_page_list_recommend", 1, kindClass, 2, "首页列表插屏开关", "yyliteandroid", "action");
    }

    @Override
    protected void registerCases() {
        // Keep these pairs in step with the constructor's numbers when cases change.
        registerCase(1, 0, HomePageListRecommendControl.class);
        registerCase(2, 1, HomePageListRecommendTreatment.class);
    }
}
