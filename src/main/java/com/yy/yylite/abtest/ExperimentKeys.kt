/*
 * Gathers the experiment names as compile-time string constants, so they can be passed to calls
 * such as ABTestSdkWrapper.getMyExperimentTeam instead of repeating the literals.
 */
package com.yy.yylite.abtest

/**
 * Each key is a const val, so its text is copied into every caller at compile time and changing a
 * value means rebuilding those callers; a key that matches no layer config or experiment gives an
 * empty team string from getMyExperimentTeam.
 */
object ExperimentKeys {
    //个人中心-任务体系实验
    const val personalCenterTaskExperiment = "yylite_android_personalCenter_task_experiment"

    /**
     * 首页红包图标实验
     */
    const val homepageRedPackageIconExperiment = "yylite_android_homepage_redpackageIcon_experiment"

    /**
     * 邀请好友分享方式实验
     */
    const val inviteFriendShareWayExperiment = "yylite_android_inviteFriend_shareWay_experiment"

    /**
     * 短视频播放结束时默认是否开启连播
     */
    const val shortVideoContinuousPlay = "yylite_android_shortvideo_continuous_play"

    /**
     * 短视频播放结束时默认是否开启自动切换下一个
     */
    const val shortVideoAutoPlaySwitch = "yylite_android_shortvideo_auto_play_switch"

    /**
     * 首页信息流是否开启推荐
     */
    const val homePageListRecommend = "yylite_android_home_page_list_recommend"

    /**
     * 播放性能指标推送开关
     */
    const val playerPerformMetric = "yylite_android_player_perform_metric"

    /**
     * 附近人开播tab卡片样式
     */
    const val nearbyCardStyle = "yylite_android_nearby_card_style"

    /**
     * 直播页内任务红包形式
     */
    const val liveTaskRedBagType = "yylite_android_live_task_red_bag_type"

    /**
     * 直播tab样式
     */
    const val liveTabStyle = "yylite_android_live_tab_style"

}
