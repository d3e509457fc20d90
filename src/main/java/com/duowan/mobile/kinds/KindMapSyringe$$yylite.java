/*
 * Fills two maps for the module: each experiment key goes to a kind class, and each kind class
 * goes to the wrapper class that registers its cases. A lookup therefore runs from key to kind to
 * wrapper, and the key here must equal the one the wrapper passes to its own constructor.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindMapSyringe;
import com.yy.yylite.abtest.cases.SimCardSwitchCase;
import com.yy.yylite.abtest.usecase.HomePageListRecommendBase;
import com.yy.yylite.abtest.usecase.HomepageOtherPagesPreloadCase;
import com.yy.yylite.abtest.usecase.ILoginPrivacyProtocolCase;
import com.yy.yylite.abtest.usecase.IShiTingLiveFullCase;
import com.yy.yylite.abtest.usecase.ITaskCenterMakeMoneyCase;
import com.yy.yylite.abtest.usecase.LiveTabStyleBase;
import com.yy.yylite.abtest.usecase.LiveTaskRedBagTypeBase;
import com.yy.yylite.abtest.usecase.NearbyCardStyleBase;
import com.yy.yylite.abtest.usecase.PlayerPerformanceMetricBase;
import com.yy.yylite.abtest.usecase.ShortVideoAutoPlayBase;
import com.yy.yylite.abtest.usecase.ShortVideoContinuousPlayBase;

import java.util.Map;

/**
 * The kind registry of the module "yylite" (BuildConfig.MODULES), which SyringeLoader loads by
 * name: each experiment key maps to its kind class (the class carrying @KindsLayer /
 * @StringKindSetting, or the case interface the app looks the kind up by) and each kind class to
 * the wrapper that holds its cases.
 */
public final class KindMapSyringe$$yylite implements KindMapSyringe {

    /**
     * Twelve entries, all with distinct keys and distinct kind classes, so no entry overwrites
     * another.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void load(Map feature, Map wrappers) {
        put(feature, wrappers, "yylite_android_center_task_make_money", ITaskCenterMakeMoneyCase.class, ITaskCenterMakeMoneyCaseWrapper.class);
        // SimCardSwitchCase comes from the cases package, while every other kind here comes from
        // usecase.
        put(feature, wrappers, "yylite_android_sim_login_switch", SimCardSwitchCase.class, ISimCardSwitchCaseWrapper.class);
        put(feature, wrappers, "yylite_android_homepage_preload", HomepageOtherPagesPreloadCase.class, IHomepageOtherPagesPreloadCaseWrapper.class);
        put(feature, wrappers, "yylite_android_login_privacy_protocol", ILoginPrivacyProtocolCase.class, ILoginPrivacyProtocolCaseWrapper.class);
        put(feature, wrappers, "yylite_android_live_tab_style", LiveTabStyleBase.class, ILiveTabStyleBaseWrapper.class);
        put(feature, wrappers, "yylite_android_nearby_card_style", NearbyCardStyleBase.class, INearbyCardStyleBaseWrapper.class);
        put(feature, wrappers, "yylite_android_player_perform_metric", PlayerPerformanceMetricBase.class, IPlayerPerformanceMetricBaseWrapper.class);
        put(feature, wrappers, "yylite_android_home_page_list_recommend", HomePageListRecommendBase.class, IHomePageListRecommendBaseWrapper.class);
        put(feature, wrappers, "yylite_android_shortvideo_continuous_play", ShortVideoContinuousPlayBase.class, IShortVideoContinuousPlayBaseWrapper.class);
        // The only string-valued experiment in this list. Its wrapper is a StringKindWrapper,
        // while the shown layer wrappers use LayerKindWrapper.
        put(feature, wrappers, "yylite_android_shortvideo_auto_play_switch", ShortVideoAutoPlayBase.class, IShortVideoAutoPlayBaseWrapper.class);
        put(feature, wrappers, "yylite_android_live_task_red_bag_type", LiveTaskRedBagTypeBase.class, ILiveTaskRedBagTypeBaseWrapper.class);
        // ShitingLiveFullBase carries the layer, the app asks for its interface (ABTestSdkWrapper).
        put(feature, wrappers, "yylite_android_shiting_live_full", IShiTingLiveFullCase.class, IShitingLiveFullBaseWrapper.class);
    }

    /**
     * Both maps are raw because the interface types them read-only.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void put(Map feature, Map wrappers, String key, Class kind, Class wrapper) {
        feature.put(key, kind);
        // The wrapper map is keyed by kind class, so two keys sharing one kind would share a
        // single wrapper entry, and the later put would win.
        wrappers.put(kind, wrapper);
    }
}
