/*
 * Passes the homepage preload experiment's fixed settings to the LayerKindWrapper base, then
 * registers three case classes for the base to choose between.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.HomepageOtherPagesPreloadCase;
import com.yy.yylite.abtest.usecase.HomepagePreloadCase0;
import com.yy.yylite.abtest.usecase.HomepagePreloadCase1;
import com.yy.yylite.abtest.usecase.HomepagePreloadCase2;

public final class IHomepageOtherPagesPreloadCaseWrapper extends LayerKindWrapper<HomepageOtherPagesPreloadCase> {

    public IHomepageOtherPagesPreloadCaseWrapper(KindsParent layerKind, Class caseType) {
        super(layerKind, "yylite_android_homepage_preload", 3, caseType, 3, "首页非推荐tab预加载实验", "yyliteandroid", "action");
    }

    @Override
    protected final void registerCases() {
        // In each call the first number is one above the second, for example 1 and 0 with
        // HomepagePreloadCase0.
        registerCase(1, 0, HomepagePreloadCase0.class);
        registerCase(2, 1, HomepagePreloadCase1.class);
        registerCase(3, 2, HomepagePreloadCase2.class);
    }
}
