/*
 * Gives each URI target a distinct int code when the class is initialized. Every generated field
 * calls generateNotificationID in declaration order, which hands out consecutive values starting
 * at 1, so web is 1, asynWeb 2 and onePieceWeb 3. Because each code comes from its position,
 * inserting, removing or reordering a field shifts the code of every field declared after it. Two
 * hand-set negative constants mark error outcomes and cannot collide with the positive generated
 * codes.
 */
package com.yy.yylite.module.yyuri;

public class YYUriCode {

    /**
     * Static initializers run from top to bottom, so this must stay above the code fields. If it
     * were moved below them, they would read its default 0, and its assignment to 1 would then
     * reset the count.
     */
    private static int INDEX = 1;

    /**
     * Private and called only from field initializers, so every code is fixed once, when the class
     * is initialized.
     */
    private static int generateNotificationID() {

        // Post-increment returns the current value and then advances it, so the first call yields
        // 1 and leaves INDEX at 2.
        return INDEX++;
    }

    /**
     * First generated code: 1.
     */
    public static final int web = generateNotificationID();

    public static final int asynWeb = generateNotificationID();

    public static final int onePieceWeb = generateNotificationID();

    public static final int fullscreenWeb = generateNotificationID();

    public static final int morefullscreenWeb = generateNotificationID();

    public static final int userInfoPhotoCenter = generateNotificationID();

    public static final int gotoUserInfo = generateNotificationID();

    public static final int gotoUserInfoCard = generateNotificationID();

    /**
     * 用户详资料页
     */
    public static final int gotoUserInfoPage = generateNotificationID();

    /**
     * Tenth generated field, so its code is 10.
     */
    public static final int gotoPhotoCenter = generateNotificationID();

    public static final int gotoPersonalCenter = generateNotificationID();

    public static final int gotoPersonalCenterAndOpenTab = generateNotificationID();

    public static final int tiebaGotoPersonalCenter = generateNotificationID();

    public static final int gotoUserGallery = generateNotificationID();

    public static final int gotoMomentDetail = generateNotificationID();

    public static final int gotoMomentDynamicList = generateNotificationID();

    public static final int gotoMessageCenter = generateNotificationID();

    public static final int gotoMessageDetail = generateNotificationID();

    public static final int gotoHistoryMessageList = generateNotificationID();

    public static final int gotoInteractiveMessageList = generateNotificationID();

    /**
     * Twenty-first generated field, so its code is 21.
     */
    public static final int gotoSystemMessageList = generateNotificationID();
    /**
     * 普通账号登陆
     */
    public static final int gotoLogin = generateNotificationID();
    /**
     * 普通账号注册登陆
     */
    public static final int gotoRegister = generateNotificationID();
    /**
     * 话题广场
     */
    public static final int gotoLiveTopicListPage = generateNotificationID();
    /**
     * 话题详情页面
     */
    public static final int gotoLiveLabelListPage = generateNotificationID();
    /**
     * 赶我去偷腥页面
     */
    public static final int gotoLiveTakeMeFlyPage = generateNotificationID();
    /**
     * 正在直播List页面
     */
    public static final int gotoLiveLivingMorePage = generateNotificationID();
    /**
     * 主播端，直播前 预览页面
     */
    public static final int gotoLivePreviewPage = generateNotificationID();

    /**
     * 单独打开直播中心WebView
     */
    public static final int gotoWebFromLiveCenter = generateNotificationID();
    /**
     * 我要生钻 钻石订单详情页
     */
    public static final int gotoDiamonOrderDetail = generateNotificationID();

    /**
     * 充值中心
     */
    public static final int gotoRechargeCenter = generateNotificationID();

    /**
     * Declared directly after gotoRechargeCenter (31), so its code is 32.
     */
    public static final int gotoRechargeCenterExtendInfo = generateNotificationID();

    /**
     * 意见反馈
     *
     */
    public static final int gotoFeedBack = generateNotificationID();

    /**
     * 首页
     */
    public static final int gotoMainTab = generateNotificationID();
    /**
     * 游戏
     */
    public static final int gotoGamePage = generateNotificationID();
    /**
     * 我的主播
     */
    public static final int gotoAnchorGallery = generateNotificationID();
    /**
     * 美图秀场
     */
    public static final int gotoGallery = generateNotificationID();
    /**
     * 我的主播 2.0
     */
    public static final int gotoAnchorGalleryTwo = generateNotificationID();
    /**
     * 进入频道
     */
    public static final int gotoChannel = generateNotificationID();
    /**
     * 进入游戏子频道
     */
    public static final int gotoSubChannel = generateNotificationID();
    /**
     * 进入普通频道或游戏频道
     */
    public static final int gotoSubChannelV2 = generateNotificationID();
    /**
     * 进入频道 2.0
     */
    public static final int gotoChannelTwo = generateNotificationID();
    /**
     * 传运件
     */
    public static final int gotoChuanyunjian = generateNotificationID();
    /**
     * 电信退订
     */
    public static final int gotoDianXin = generateNotificationID();
    /**
     * 点赞灯充值
     */
    public static final int gotoLikeLampRecharge = generateNotificationID();
    /**
     * 点赞灯试用了解更多
     */
    public static final int gotoLikeLampTryMoreInfo = generateNotificationID();
    /**
     * 进入视频回看
     */
    public static final int gotoAsyncVideoReplay = generateNotificationID();
    /**
     * 进入神曲页
     */
    public static final int gotoAsyncVideoShenqu = generateNotificationID();
    /**
     * 进入新短视频页
     */
    public static final int gotoAsyncVideoShortVideo = generateNotificationID();
    /**
     * 进入新短视页－解析分享链接过来（其实就是进入自己的页）
     */
    public static final int gotoAsyncVideoShortVideoFromShare = generateNotificationID();
    /**
     * 任务中心
     */
    public static final int gotoTaskCenter = generateNotificationID();

    /**
     * 旧主页
     */
    public static final int gotoHomePage = generateNotificationID();

    /**
     * 浏览器
     */
    public static final int openBrowser = generateNotificationID();

    /**
     * 操作
     */
    public static final int operate = generateNotificationID();

    /**
     * 新红包中心
     */
    public static final int redBag = generateNotificationID();

    /**
     * 新主页
     */
    public static final int gotoNewHomePage = generateNotificationID();

    /**
     * The generated codes run from 1 up to 56, ending with gotoNewHomePage and leaving INDEX at
     * 57, so these fixed negative values cannot clash with any of them.
     */
    public static final int UNKONWN_ERROR = -1;

    /**
     * 亲子模式
     */
    public static final int TEENAGER_MODE_ERROR = -2;
}
