/*
 * Builds analytics events for the game center plugin and passes them to GameStatReporter. A caller
 * picks a path constant and the label paired with it, fills any placeholders with formatPath, and
 * then hands both strings to reportEvent or reportEventWithParams. Both send methods first call
 * isReportEnabled, which asks GameStatReporter whether it holds a context. When it holds none, the
 * event is dropped with no error. The class keeps no state of its own beyond the static string
 * fields, which every caller in the package shares.
 */
package com.duowan.gamecenter.pluginlib.pasevent;

import android.content.Context;

import com.duowan.gamecenter.pluginlib.utils.GameStatReporter;
import com.yy.sdk.report.entity.KeyValue;

/**
 * Every member is static and package-private, so code in this package calls it directly without
 * making an instance; an instance would hold no state.
 */
class ReportPaths {

    /**
     * Sends one event with no extra parameters. Both strings must already be formatted, because no
     * placeholder is filled here. If isReportEnabled is false, the method returns before touching
     * the reporter, so an event fired before the reporter has a context is not kept anywhere by
     * this method.
     */
    static void reportEvent(String eventPath, String label) {
        // The check runs before getAppContext, so the context is fetched only after hasContext has
        // returned true.
        if (!isReportEnabled()) return;
        GameStatReporter.reportEventRaw(getAppContext(), eventPath, label);
    }

    /**
     * Same gate as reportEvent, but the key/value pairs in kvs are passed on as well. When no
     * pairs are given, Java supplies an empty array rather than null. An explicit null array
     * argument is passed on unchanged.
     */
    static void reportEventWithParams(String eventPath, String label, KeyValue... kvs) {
        if (!isReportEnabled()) return;
        // Calls a different reporter entry point than reportEvent, so a change to one send method
        // does not affect the other.
        GameStatReporter.reportEventWithParamsQuietly(getAppContext(), eventPath, label, kvs);
    }

    /**
     * Reporting is on exactly when GameStatReporter holds a context; this class has no separate
     * switch or flag of its own.
     */
    static boolean isReportEnabled() {
        return GameStatReporter.hasContext();
    }

    /**
     * Returns whatever GameStatReporter holds at the moment of the call; the send methods reach it
     * only after isReportEnabled has passed.
     */
    static Context getAppContext() {
        return GameStatReporter.getContext();
    }

    /**
     * Fills placeholders with String.format under the default locale, so %d digits follow that
     * locale's number formatting. A String passed to a %d slot throws
     * IllegalFormatConversionException, and too few arguments throw
     * MissingFormatArgumentException. Extra arguments are ignored, and %s accepts any object,
     * printing null as "null". Example: formatPath(rankGamePosDetail, 3) gives
     * "sygc/yx/rmyxb/wz3/xq".
     */
    static String formatPath(String pattern, Object... args) {
        return String.format(pattern, args);
    }

    // ============ PATH 常量 ============
    // 每个事件路径后面跟着它的可读标签

    static String rankGamePosDetail = "sygc/yx/rmyxb/wz%d/xq";
    /**
     * The %d slot takes an int. With 3 this label becomes "手游广场/游戏/热门游戏榜/位置3/详情", which matches
     * the path formatted from rankGamePosDetail with the same value.
     */
    static String rankGamePosDetailLabel = "手游广场/游戏/热门游戏榜/位置%d/详情";
    static String rankGamePosEnter = "sygc/yx/rmyxb/wz%d/jr";
    static String rankGamePosEnterLabel = "手游广场/游戏/热门游戏榜/位置%d/进入";
    /**
     * Has no placeholder, so it can go straight to reportEvent. Passing it through formatPath with
     * no arguments returns the same text, since it contains no '%'.
     */
    static String rankGameList = "sygc/yx/rmyxb/gdyx";
    static String rankGameListLabel = "手游广场/游戏/热门游戏榜/更多游戏";
    static String noticeList = "sygc/ltgg";
    static String noticeListLabel = "手游广场/论坛公告";
    /**
     * Two %s slots are filled in argument order, category first and position second.
     * formatPath(gameCategoryPos, 2, 5) gives "sygc/yxfl/fl2/wz5". %s prints numbers too, so ints
     * or strings both work here.
     */
    static String gameCategoryPos = "sygc/yxfl/fl%s/wz%s";
    static String gameCategoryPosLabel = "手游广场/游戏分类/分类%s/位置%s";
    static String gameTaskDetail = "sygc/yxxq/rw";
    static String gameTaskDetailLabel = "手游广场/游戏详情/任务";
    static String gameGiftList = "sygc/yxxq/lb";
    static String gameGiftListLabel = "手游广场/游戏详情/礼包";
    static String gameMessageDetail = "sygc/yxxq/xx";
    static String gameMessageDetailLabel = "手游广场/游戏详情/消息";
    static String gameFullText = "sygc/yxxq/qw";
    static String gameFullTextLabel = "手游广场/游戏详情/全文";
    static String gameVideo = "sygc/yxxq/sp";
    static String gameVideoLabel = "手游广场/游戏详情/视频";
    /**
     * The %s slot is joined to the last segment with no separator: an argument of 4 gives
     * "sygc/yxxq/jt4", and the label gets the same suffix.
     */
    static String gameScreenshot = "sygc/yxxq/jt%s";
    static String gameScreenshotLabel = "手游广场/游戏详情/截图%s";
    static String gameEnterDetail = "sygc/yxxq/jryx";
    static String gameEnterDetailLabel = "手游广场/游戏详情/进入游戏";
    /**
     * Its label is messageActivityLabel on the next line, not a field named after this path. Both
     * strings have the %s slot as their last segment.
     */
    static String messageLink = "sygc/xx/link/%s";
    static String messageActivityLabel = "手游广场/消息/活动/%s";
    /**
     * No label field follows this path; the next path/label pair starts with
     * giftDetailMoreGiftDetail.
     */
    static String loginGamePath = "login/sygc/yx";
    static String giftDetailMoreGiftDetail = "sygc/lbxq/gdlb/lb%s/xq";
    static String giftDetailMoreGiftDetailLabel = "手游广场/礼包详情/更多礼包/礼包%s/详情";
    /**
     * The gift slot sits between fixed segments. This path and giftDetailAllReceiveRule below
     * differ only in their last segment, so both take the same argument.
     */
    static String giftDetailAllReceive = "sygc/lbxqqb/lb%s/lq";
    static String giftDetailAllReceiveLabel = "手游广场/礼包详情全部/礼包%s/领取";
    static String giftDetailAllReceiveRule = "sygc/lbxqqb/lb%s/lqgz";
    static String giftDetailAllReceiveRuleLabel = "手游广场/礼包详情全部/礼包%s/领取规则";
    static String myGameDetail = "sygc/grzx/wdyx/yx%s/xq";
    static String myGameDetailLabel = "手游广场/个人中心/我的游戏/游戏%s/详情";
    static String myGameEnter = "sygc/grzx/wdyx/yx%s/jr";
    static String myGameEnterLabel = "手游广场/个人中心/我的游戏/游戏%s/进入";
    static String myGameRecommendDetail = "sygc/grzx/wdyx/tjyx%s/xq";
    static String myGameRecommendDetailLabel = "手游广场/个人中心/我的游戏/推荐游戏%s/详情";
    static String myGameRecommendEnter = "sygc/grzx/wdyx/tjyx%s/jr";
    static String myGameRecommendEnterLabel = "手游广场/个人中心/我的游戏/推荐游戏%s/进入";
    /**
     * Two %s slots, game first and gift second: formatPath(myGiftReceivedCopy, 7, 2) gives
     * "sygc/grzx/wdyx/yx7/ylq/lb2/fz". Swapped arguments still produce a well-formed path, so no
     * exception shows the mistake.
     */
    static String myGiftReceivedCopy = "sygc/grzx/wdyx/yx%s/ylq/lb%s/fz";
    static String myGiftReceivedCopyLabel = "手游广场/个人中心/我的礼包/游戏%s/已领取/礼包%s/复制";
    static String myGiftReceivedDetail = "sygc/grzx/wdyx/yx%s/ylq/lb%s/xq";
    static String myGiftReceivedDetailLabel = "手游广场/个人中心/我的礼包/游戏%s/已领取/礼包%s/详情";
    /**
     * The "still available" variants swap the "ylq" segment for "hklq" but keep the same
     * game-then-gift argument order as the received variants above.
     */
    static String myGiftAvailableDetail = "sygc/grzx/wdyx/yx%s/hklq/lb%s/xq";
    static String myGiftAvailableDetailLabel = "手游广场/个人中心/我的礼包/游戏%s/还可领取/礼包%s/详情";
    static String myGiftAvailableReceive = "sygc/grzx/wdyx/yx%s/hklq/lb%s/lq";
    static String myGiftAvailableReceiveLabel = "手游广场/个人中心/我的礼包/游戏%s/还可领取/礼包%s/领取";
    static String myGiftAvailableCopy = "sygc/grzx/wdyx/yx%s/hklq/lb%s/fz";
    static String myGiftAvailableCopyLabel = "手游广场/个人中心/我的礼包/游戏%s/还可领取/礼包%s/复制";
    static String myWithdrawal = "sygc/grzx/wdtx";
    static String myWithdrawalLabel = "手游广场/个人中心/我的提现";
    static String messageGameDetail = "sygc/xx/game/%s";
    static String messageGameDetailLabel = "手游广场/消息/游戏详情/%s";
    static String messageEnterGame = "sygc/xx/enter/%s";
    static String messageEnterGameLabel = "手游广场/消息/进入游戏/%s";
    /**
     * Game slot first, gift slot second, the same order as the personal-center gift paths; the
     * label takes the arguments in that order too.
     */
    static String giftPlayedGameDetail = "sygc/lb/wgdyx/yx%s/lb%s/xq";
    static String giftPlayedGameDetailLabel = "手游广场/礼包/玩过的游戏/游戏%s/礼包%s/详情";
    static String giftPlayedGameReceive = "sygc/lb/wgdyx/yx%s/lb%s/lq";
    static String giftPlayedGameReceiveLabel = "手游广场/礼包/玩过的游戏/游戏%s/礼包%s/领取";
    static String giftPlayedGameMore = "sygc/lb/wgdyx/yx%s/gdlb";
    static String giftPlayedGameMoreLabel = "手游广场/礼包/玩过的游戏/游戏%s/更多礼包";
    /**
     * Here the first slot is a list position rather than a game, and the gift comes second:
     * formatPath(giftHotGameDetail, 1, 3) gives "sygc/lb/rylb/wz1/lb3/xq".
     */
    static String giftHotGameDetail = "sygc/lb/rylb/wz%s/lb%s/xq";
    static String giftHotGameDetailLabel = "手游广场/礼包/热游礼包/位置%s/礼包%s/详情";
    static String giftHotGameReceive = "sygc/lb/rylb/wz%s/lb%s/lq";
    static String giftHotGameReceiveLabel = "手游广场/礼包/热游礼包/位置%s/礼包%s/领取";
    /**
     * Only one slot, the position; the more-gifts paths carry no gift slot.
     */
    static String giftHotGameMore = "sygc/lb/rylb/wz%s/gdlb";
    static String giftHotGameMoreLabel = "手游广场/礼包/热游礼包/位置%s/更多礼包";
    static String giftReceivedCopyUse = "sygc/lb/lqcg/fzsy";
    static String giftReceivedCopyUseLabel = "手游广场/礼包/领取成功/复制使用";
    static String giftReceivedCancel = "sygc/lb/lqcg/qx";
    static String giftReceivedCancelLabel = "手游广场/礼包/领取成功/取消";
    static String giftReceivedCopy = "sygc/lb/lqcg/fz";
    static String giftReceivedCopyLabel = "手游广场/礼包/领取成功/复制";
    static String giftDetailReceive = "sygc/lbxq/lq";
    static String giftDetailReceiveLabel = "手游广场/礼包详情/领取";
    static String giftDetailMoreGiftReceive = "sygc/lbxq/gdlb/lb%s/lq";
    static String giftDetailMoreGiftReceiveLabel = "手游广场/礼包详情/更多礼包/礼包%s/领取";
    /**
     * A label with no path beside it; gameCategoryLabel, gameDetailLabel and messageLabel further
     * down also stand alone like this.
     */
    static String gameRootLabel = "手游广场/游戏";

    /**
     * From here on most fields are final compile-time constants. Java copies their values into the
     * classes that read them, so changing one needs those classes recompiled. The non-final fields
     * are read when used, and any code in the package can reassign them, which changes every later
     * report that reads them.
     */
    static final String streamerGroupDetail = "sygc/yx/zbjt/wz%d/xq";
    /**
     * The label keeps the %d slot inside a "wz" segment exactly as the path does, so the same int
     * fills both.
     */
    static final String streamerGroupDetailLabel = "手游广场/游戏/主播军团/wz%d/详情";
    static final String streamerGroupEnterGame = "sygc/yx/zbjt/wz%d/jryx";
    static final String streamerGroupEnterGameLabel = "手游广场/游戏/主播军团/wz%d/进入游戏";
    static final String streamerGroupEnterGroup = "sygc/yx/zbjt/wz%d/jrjt";
    static final String streamerGroupEnterGroupLabel = "手游广场/游戏/主播军团/wz%d/进入军团";
    static final String groupMore = "sygc/jtxq/more";
    static final String groupMoreLabel = "手游广场/游戏/查看更多军团";
    static final String groupDetailLogin = "sygc/jtxq/dl";
    static final String groupDetailLoginLabel = "手游广场/军团详情/登录按钮";
    static final String groupDetailEnterChannel = "sygc/jtxq/jrpd";
    static final String groupDetailEnterChannelLabel = "手游广场/军团详情/进入频道";
    static final String groupDetailManage = "sygc/jtxq/gljt";
    static final String groupDetailManageLabel = "手游广场/军团详情/管理军团";
    static final String groupDetailJoin = "sygc/jtxq/jrjt";
    static final String groupDetailJoinLabel = "手游广场/军团详情/加入军团";
    static final String groupDetailQuit = "sygc/jtxq/tcjt";
    static final String groupDetailQuitLabel = "手游广场/军团详情/退出军团";
    static final String groupDetailWelfare = "sygc/jtxq/jtfl";
    static final String groupDetailWelfareLabel = "手游广场/军团详情/军团福利";
    /**
     * The %d slot is a whole trailing segment: formatPath(groupDetailMainGame, 12) gives
     * "sygc/jtxq/jtzdyx/12", and the label ends in "/12".
     */
    static final String groupDetailMainGame = "sygc/jtxq/jtzdyx/%d";
    static final String groupDetailMainGameLabel = "手游广场/军团详情/主打游戏/%d";
    static final String groupDetailMeritLike = "sygc/jtxq/gxb/dz/%d";
    static final String groupDetailMeritLikeLabel = "手游广场/军团详情/功勋榜/点赞/%d";
    static final String groupDetailCreateRecruit = "sygc/jtxq/sczjl";
    static final String groupDetailCreateRecruitLabel = "手游广场/军团详情/生成募集令";
    static String withdrawal = "sygc/grzx/tx";
    static String withdrawalLabel = "手游广场/个人中心/提现";
    static String customerService = "sygc/kf";
    static String customerServiceLabel = "手游广场/客服";
    static String search = "sygc/ss";
    static String searchLabel = "手游广场/搜索";
    /**
     * The path has a %s slot but versionLabel has none. Formatting the label with the same
     * argument returns it unchanged, because String.format ignores surplus arguments, so the value
     * appears only in the path.
     */
    static String version = "sygc/version/%s";
    static String versionLabel = "手游广场/版本信息/版本号";
    static String forcedAdClick = "sygc/yx/qtgg/click";
    static String forcedAdClickLabel = "手游广场/游戏/强推广告/点击";
    static String forcedAdClose = "sygc/yx/qtgg/close";
    static String forcedAdCloseLabel = "手游广场/游戏/强推广告/关闭";
    /**
     * The slot follows an underscore inside the last segment: formatPath(forcedInfo, "x1") gives
     * "sygc/yx/xxqt/xxqt_x1". forcedInfoLabel has no placeholder and stays fixed.
     */
    static String forcedInfo = "sygc/yx/xxqt/xxqt_%s";
    static String forcedInfoLabel = "手游广场/游戏/信息强推/信息强推_游戏代号";
    static String parentModeDialog = "sygc/yx/jztc";
    static String parentModeDialogLabel = "家长模式/游戏/家长模式弹窗";
    /**
     * Like version, this path and h5LoadFail and startTime below each have a %s slot, while their
     * labels name the slot in words and contain no placeholder.
     */
    static String openGame = "sygc/dkyx/%s";
    static String openGameLabel = "手游广场/打开游戏/游戏id";
    static String h5LoadFail = "sygc/h5fail/%s";
    static String h5LoadFailLabel = "手游广场/h5加载失败/游戏id";
    static String startTime = "sygc/starttime/%s";
    static String startTimeLabel = "手游广场/启动时间/时间区间";

    /**
     * A final login path with its own label, unlike loginGamePath and loginYxflPath, which have no
     * label field after them.
     */
    static final String loginGroupPath = "login/sygc/jt";
    static final String loginGroupLabel = "登录/Android手游广场/军团";
    static final String loginGroupDetailPath = "login/sygc/jtxq";
    static final String loginGroupDetailLabel = "登录/Android手游广场/军团详情";
    static String loginYxflPath = "login/sygc/yxfl";
    /**
     * The trailing %d slot takes an int: 42 gives "sygc/jt/jh/add/all/gmjt/42". The join path two
     * lines below differs only in its second-to-last segment.
     */
    static final String groupPlusJoinAllWatch = "sygc/jt/jh/add/all/gmjt/%d";
    static final String groupPlusJoinAllWatchLabel = "手游广场/军团/加号按钮/加入军团/所有军团/观摩军团/%d";
    static final String groupPlusJoinAllJoin = "sygc/jt/jh/add/all/jr/%d";
    static final String groupPlusJoinAllJoinLabel = "手游广场/军团/加号按钮/加入军团/所有军团/加入/%d";
    static final String groupPlusJoinRecommend = "sygc/jt/jh/add/tj";
    static final String groupPlusJoinRecommendLabel = "手游广场/军团/加号按钮/加入军团/推荐军团";
    static final String groupPlusJoinRecommendWatch = "sygc/jt/jh/add/tj/gmjt/%d";
    static final String groupPlusJoinRecommendWatchLabel = "手游广场/军团/加号按钮/加入军团/推荐军团/观摩军团/%d";
    static final String groupPlusJoinRecommendJoin = "sygc/jt/jh/add/tj/jr/%d";
    static final String groupPlusJoinRecommendJoinLabel = "手游广场/军团/加号按钮/加入军团/推荐军团/加入/%d";
    /**
     * The position slot sits before the action segment ("xq" or "jr"). The more-games path that
     * follows has no slot.
     */
    static final String casualGameDetail = "sygc/yx/xxyx/wz%d/xq";
    static final String casualGameDetailLabel = "手游广场/游戏/休闲游戏/位置%d/详情";
    static final String casualGameEnter = "sygc/yx/xxyx/wz%d/jr";
    static final String casualGameEnterLabel = "手游广场/游戏/休闲游戏/位置%d/进入";
    static final String casualGameMore = "sygc/yx/xxyx/gdxxyx";
    static final String casualGameMoreLabel = "手游广场/游戏/休闲游戏/更多休闲游戏";
    static final String hotMobileGameDetail = "sygc/yx/rmsy/wz%d/xq";
    static final String hotMobileGameDetailLabel = "手游广场/游戏/热门手游/位置%d/详情";
    static final String hotMobileGameEnter = "sygc/yx/rmsy/wz%d/jr";
    static final String hotMobileGameEnterLabel = "手游广场/游戏/热门手游/位置%d/进入";
    static final String hotMobileGameMore = "sygc/yx/rmsy/gdsjyx";
    static final String hotMobileGameMoreLabel = "手游广场/游戏/热门手游/更多手机游戏";
    /**
     * Here the %d slot comes after the action segment: formatPath(recommendGameDetail, 8) gives
     * "sygc/yx/tjyx/xq/8".
     */
    static final String recommendGameDetail = "sygc/yx/tjyx/xq/%d";
    static final String recommendGameDetailLabel = "手游广场/游戏/推荐游戏/详情/%d";
    static final String recommendGameEnter = "sygc/yx/tjyx/jr/%d";
    static final String recommendGameEnterLabel = "手游广场/游戏/推荐游戏/进入/%d";
    static final String groupMine = "sygc/jt/wdjt";
    static final String groupMineLabel = "手游广场/军团/进入我的军团";
    static final String groupPlus = "sygc/jt/jh";
    static final String groupPlusLabel = "手游广场/军团/加号按钮";
    static final String groupAllGroups = "sygc/jt/suoyou";
    static final String groupAllGroupsLabel = "手游广场/军团/所有军团";
    static final String groupActivity = "sygc/jt/act";
    static final String groupActivityLabel = "手游广场/军团/军团活动";
    static final String groupRule = "sygc/jt/gz";
    static final String groupRuleLabel = "手游广场/军团/军团规则";
    static final String groupAll = "sygc/jt/all";
    static final String groupAllLabel = "手游广场/军团/全部";
    static final String groupRecommend = "sygc/jt/tj";
    static final String groupRecommendLabel = "手游广场/军团/推荐军团";
    /**
     * The all-groups and recommended watch paths differ only in their third segment ("all" versus
     * "tj") and take the same trailing int.
     */
    static final String groupAllWatch = "sygc/jt/all/gmjt/%d";
    static final String groupAllWatchLabel = "手游广场/军团/全部/观摩军团/%d";
    static final String groupRecommendWatch = "sygc/jt/tj/gmjt/%d";
    static final String groupRecommendWatchLabel = "手游广场/军团/推荐军团/观摩军团/%d";
    static final String groupPlusJoin = "sygc/jt/jh/add";
    static final String groupPlusJoinLabel = "手游广场/军团/加号按钮/加入军团";
    static final String groupPlusCreate = "sygc/jt/jh/create";
    static final String groupPlusCreateLabel = "手游广场/军团/加号按钮/创建军团";
    static final String groupPlusJoinSearch = "sygc/jt/jh/add/sjt";
    static final String groupPlusJoinSearchLabel = "手游广场/军团/加号按钮/加入军团/搜军团";
    static final String groupPlusJoinAll = "sygc/jt/jh/add/all";
    static final String groupPlusJoinAllLabel = "手游广场/军团/加号按钮/加入军团/所有军团";
    static String gameCategoryLabel = "手游广场/游戏分类";
    /**
     * The jump paths have no placeholders and share the prefix "sygc/yx/yxtz/", so they go to
     * reportEvent with no formatting.
     */
    static final String jumpCasualGame = "sygc/yx/yxtz/kxd";
    static final String jumpCasualGameLabel = "手游广场/游戏/游戏跳转/休闲游戏";
    static final String jumpVideo = "sygc/yx/yxtz/video";
    static final String jumpVideoLabel = "手游广场/游戏/游戏跳转/游戏视频";
    static final String jumpStreamerRecommend = "sygc/yx/yxtz/zbzt";
    static final String jumpStreamerRecommendLabel = "手游广场/游戏/游戏跳转/主播推荐";
    static final String jumpArticle = "sygc/yx/yxtz/article";
    static final String jumpArticleLabel = "手游广场/游戏/游戏跳转/游戏资讯";
    static final String jumpHotMobileGame = "sygc/yx/yxtz/rmsy";
    static final String jumpHotMobileGameLabel = "手游广场/游戏/游戏跳转/热门手游";
    static final String jumpGift = "sygc/yx/yxtz/gift";
    static final String jumpGiftLabel = "手游广场/游戏/游戏跳转/游戏礼包";
    /**
     * From here some paths start with "click/" or "login/" instead of the "sygc" prefix, and the
     * first segment of each label changes with them.
     */
    static final String activityHomeWithdraw = "click/sygchd/homepage/lijitixian";
    static final String activityHomeWithdrawLabel = "点击/手游广场活动/首页/立即提现";
    static final String activityHalfScreenPassword = "click/sygchd/shouyebanping/shurukouling";
    static final String activityHalfScreenPasswordLabel = "点击/手游广场活动/首页半屏红包/输入口令";
    static final String activityHalfScreenWithdraw = "click/sygchd/shouyebanping/lijitixian";
    static final String activityHalfScreenWithdrawLabel = "点击/手游广场活动/首页半屏红包/立即提现";
    static final String activityTapLogin = "login/sygchd/tap";
    static final String activityTapLoginLabel = "登录/手游广场活动页/tap页";
    static final String activityTapFirstLoad = "login/sygchd/tapfirst";
    static final String activityTapFirstLoadLabel = "登录/手游广场活动页/tap页首次加载";
    static final String activityTapLoadFinish = "login/sygchd/tap_load_finish";
    static final String activityTapLoadFinishLabel = "登录/手游广场活动页/tap页完全加载";
    static final String activityHomeTapRedPacket = "click/sygchd/homepage/taphongbao";
    static final String activityHomeTapRedPacketLabel = "点击/手游广场活动/首页/TAP红包";
    static final String newsEnter = "sygc/yx/yxzx/wz%s/jr";
    static final String newsEnterLabel = "手游广场/游戏/游戏资讯/位置%d/进入";
    static final String newsDetail = "sygc/yx/yxzx/wz%d/xq";
    static final String newsDetailLabel = "手游广场/游戏/游戏资讯/位置%d/详情";
    static final String newsBigImage = "sygc/yx/yxzx/wz%d/dt";
    static final String newsBigImageLabel = "手游广场/游戏/游戏资讯/位置%d/大图";
    static final String videoListVideoEnter = "sygc/yx/yxsp/wz%d/spjr";
    static final String videoListVideoEnterLabel = "手游广场/游戏/游戏视频/位置%d/视频进入";
    static final String videoListEnter = "sygc/yx/yxsp/wz%d/jr";
    static final String videoListEnterLabel = "手游广场/游戏/游戏视频/位置%d/进入";
    static final String videoListPlay = "sygc/yx/yxsp/wz%d/bf";
    static final String videoListPlayLabel = "手游广场/游戏/游戏视频/位置%d/播放";
    static final String videoListDetail = "sygc/yx/yxsp/wz%d/xq";
    static final String videoListDetailLabel = "手游广场/游戏/游戏视频/位置%d/详情";
    static final String videoShowVideoEnter = "sygc/yx/spzs/wz%d/spjr";
    static final String videoShowVideoEnterLabel = "手游广场/游戏/视频展示/位置%d/视频进入";
    static final String videoShowEnter = "sygc/yx/spzs/wz%d/jr";
    static final String videoShowEnterLabel = "手游广场/游戏/视频展示/位置%d/进入";
    static final String videoShowPlay = "sygc/yx/spzs/wz%d/bf";
    static final String videoShowPlayLabel = "手游广场/游戏/视频展示/位置%d/播放";
    static final String videoShowDetail = "sygc/yx/spzs/wz%d/xq";
    static final String videoShowDetailLabel = "手游广场/游戏/视频展示/位置%d/详情";
    static final String activityEntry = "sygc/yx/hdrk/hd";
    static final String activityEntryLabel = "手游广场/游戏/活动入口/活动";
    static final String jumpHotGame = "sygc/yx/yxtz/hot";
    static final String jumpHotGameLabel = "手游广场/游戏/游戏跳转/热门游戏";
    static String loginYxxqPath = "login/sygc/yxxq";
    static final String gameTabGift = "sygc/gametab/gamelibao";
    static final String gameTabGiftLabel = "手游广场/游戏tab/游戏礼包";
    /**
     * Two %d slots, position then video: formatPath(gameTabVideo, 1, 4) gives "sygc/gametab/1/4",
     * and the label takes the same two ints in the same order. The next three paths add a fixed
     * third segment.
     */
    static final String gameTabVideo = "sygc/gametab/%d/%d";
    static final String gameTabVideoLabel = "手游广场/游戏tab/位置%d/视频%d";
    static final String gameTabVideoBigImage = "sygc/gametab/%d/%d/dt";
    static final String gameTabVideoBigImageLabel = "手游广场/游戏tab/位置%d/视频%d/大图";
    static final String gameTabVideoEnter = "sygc/gametab/%d/%d/jr";
    static final String gameTabVideoEnterLabel = "手游广场/游戏tab/位置%d/视频%d/进入";
    static final String gameTabVideoDetail = "sygc/gametab/%d/%d/xq";
    static final String gameTabVideoDetailLabel = "手游广场/游戏tab/位置%d/视频%d/详情";
    /**
     * A trailing %s slot; featuredRecommend below has the same shape under a different second
     * segment.
     */
    static final String recentlyPlayed = "sygc/zjzw/%s";
    static final String recentlyPlayedLabel = "手游广场/最近在玩/游戏%s";
    static final String featuredRecommend = "sygc/jptj/%s";
    static final String featuredRecommendLabel = "手游广场/精品推荐/游戏%s";
    /**
     * Same %s slot as exitGameBanner further down; the two differ only in the first segment,
     * "click" versus "sygc".
     */
    static final String exitGameBannerClick = "click/tcyx/banner/%s";
    static final String exitGameBannerClickLabel = "点击/退出游戏/banner图/游戏%s";
    static final String exitGameLeaveAnyway = "click/tcyx/rylk";
    static final String exitGameLeaveAnywayLabel = "点击/退出游戏/仍要离开";
    static final String exitGameTodayTip = "click/tcyx/jrts";
    static final String exitGameTodayTipLabel = "点击/退出游戏/今日提示";
    static final String exitGameClose = "click/tcyx/close";
    static final String exitGameCloseLabel = "点击/退出游戏/右上角关闭";
    static final String exitGameBanner = "sygc/tcyx/banner/%s";
    static final String exitGameBannerLabel = "手游广场/退出游戏/banner图/游戏%s";
    static final String activityYCoinTap = "click/sygchd/ybhd/tap";
    static final String activityYCoinTapLabel = "点击/手游广场活动/Y币活动/底部tap";
    static final String activityKingHomeReceive = "click/sygchd/wzrysy/lijilingqu";
    static final String activityKingHomeReceiveLabel = "点击/手游广场活动/王者荣耀首页/立即领取";
    static final String activityKingHomeTap = "login/sygchd/wzrysy/tap";
    static final String activityKingHomeTapLabel = "登录/手游广场活动/王者荣耀首页/TAP";
    static final String activityNobleReceive = "click/sygchd/gzhdxb/ljlq";
    static final String activityNobleReceiveLabel = "点击/手游广场活动/贵族活动新版/立即领取";
    static final String activityNobleTap = "click/sygchd/gzhdxb/tap";
    static final String activityNobleTapLabel = "点击/手游广场活动/贵族活动新版/底部TAP";
    static final String activityKingTapFirstLoad = "login/sygchd/wzrysy/tapfirst";
    static final String activityKingTapFirstLoadLabel = "登录/手游广场活动页/王者荣耀首页/tap页首次加载";
    static final String activityKingTapLoadFinish = "login/sygchd/wzrysy/tap_load_finish";
    static final String activityKingTapLoadFinishLabel = "登录/手游广场活动页/王者荣耀首页/tap页完全加载";
    static final String activityKingFirstDownload = "click/sygchd/firstdownload";
    static final String activityKingFirstDownloadLabel = "点击/手游广场活动/王者首次下载";
    static final String activityKingDownloadDone = "click/sygchd/donedownload";
    static final String activityKingDownloadDoneLabel = "点击/手游广场活动/王者下载完成";
    static final String activityKingInstall = "click/sygchd/install";
    static final String activityKingInstallLabel = "点击/手游广场活动/王者安装完成";
    /**
     * %1$s is an explicitly indexed placeholder that always takes the first argument, so
     * formatPath(h5StartLoadDuration, "g9") gives "html5/start_load_duration/g9". Any extra
     * arguments are ignored, and the label contains no placeholder.
     */
    static final String h5StartLoadDuration = "html5/start_load_duration/%1$s";
    static final String h5StartLoadDurationLabel = "H5游戏/开始加载时长/游戏id";
    /**
     * There is no slash before the slot: formatPath(smallBanner, 2) gives "sygc/smallbanner2".
     */
    static final String smallBanner = "sygc/smallbanner%d";
    static final String smallBannerLabel = "手游广场/小banner位置%d";
    static final String nobleTag = "sygc/gzbq";
    static final String nobleTagLabel = "手游广场/贵族标签";
    /**
     * One %d slot under the same prefix as gameTabVideo, which adds a second index.
     */
    static final String gameTabPosition = "sygc/gametab/%d";
    static final String gameTabPositionLabel = "手游广场/游戏tab/位置%d";
    static String gameDetailLabel = "手游广场/游戏详情";
    static final String quitDialogLogin = "login/quit";
    static final String quitDialogLoginLabel = "登陆/退出弹窗";
    static final String quitDialogAgain = "click/quit/again";
    static final String quitDialogAgainLabel = "点击/退出弹窗/仍要退出";
    static final String quitDialogSignIn = "click/quit/signin";
    static final String quitDialogSignInLabel = "点击/退出弹窗/点击签到";
    static final String quitDialogTask = "click/quit/task";
    static final String quitDialogTaskLabel = "点击/退出弹窗/任务中心";
    static final String quitDialogSignInGo = "click/quit/signin/go";
    static final String quitDialogSignInGoLabel = "点击/退出弹窗/点击签到/去完成";
    static final String quitDialogSignInFinish = "click/quit/signin/finish";
    static final String quitDialogSignInFinishLabel = "点击/退出弹窗/点击签到/前往查看";
    static final String taskCenterTap = "click/task/tap";
    static final String taskCenterTapLabel = "点击/任务中心/底部tap";
    static final String quitDialogGetIt = "click/quit/getit";
    static final String quitDialogGetItLabel = "点击/退出弹窗/立即领取";
    static final String quitDialogGetItLook = "click/quit/getit/look";
    static final String quitDialogGetItLookLabel = "点击/退出弹窗/立即领取/前往查看";
    static final String quitDialogRedPacket = "click/quit/redpocket";
    static final String quitDialogRedPacketLabel = "点击/退出弹窗/红包";
    /**
     * The three game entries are separate fixed constants, not one pattern, so a caller chooses
     * the field by index instead of formatting a number in.
     */
    static final String quitDialogGame1 = "click/quit/game1";
    static final String quitDialogGame1Label = "点击/退出弹窗/进入游戏1";
    static final String quitDialogGame2 = "click/quit/game2";
    static final String quitDialogGame2Label = "点击/退出弹窗/进入游戏2";
    static final String quitDialogGame3 = "click/quit/game3";
    static final String quitDialogGame3Label = "点击/退出弹窗/进入游戏3";
    static final String vipBallShow = "login/VIP/ball";
    static final String vipBallShowLabel = "登录/VIP/VIP浮标出现";
    static final String vipBallClick = "click/VIP/ball";
    static final String vipBallClickLabel = "点击/VIP/VIP浮标点击";
    static final String vipPopShow = "login/VIP/pop/show";
    static final String vipPopShowLabel = "login/VIP/pop/show";
    static final String vipPopYy = "click/VIP/pop/YY";
    static final String vipPopYyLabel = "点击/VIP/VIP弹窗/YY号";
    static final String vipPopQq = "click/VIP/pop/QQ";
    static final String vipPopQqLabel = "点击/VIP/VIP弹窗/QQ号";
    static final String vipPopClose = "click/VIP/pop/close";
    static final String vipPopCloseLabel = "点击/VIP/VIP弹窗/关闭";
    static final String vipPopPic = "click/VIP/pop/pic";
    static final String vipPopPicLabel = "点击/VIP/VIP弹窗/图标";
    static final String centerNewsLogin = "login/center/news";
    static final String centerNewsLoginLabel = "登录/个人中心/消息";
    static final String centerNewsClick = "click/center/news";
    static final String centerNewsClickLabel = "点击/个人中心/消息";
    static final String centerNewsVipPop = "click/center/news/VIPpop";
    static final String centerNewsVipPopLabel = "点击/个人中心/消息/VIP客服";
    static final String centerNewsVipYy = "click/center/news/VIPYY";
    static final String centerNewsVipYyLabel = "点击/个人中心/消息/客服YY";
    static final String centerNewsVipQq = "click/center/news/VIPQQ";
    static final String centerNewsVipQqLabel = "点击/个人中心/消息/客服QQ";
    static final String centerNewsVipService = "click/center/news/VIPpop";
    static final String centerNewsVipServiceLabel = "点击/个人中心/消息/VIP客服";
    static String loginXxPath = "login/sygc/xx";
    static final String activityHelperLogin = "login/sygcacthelper";
    static final String activityHelperLoginLabel = "登陆/手游广场活动助手";
    /**
     * Each pull-up path nests the one before it: "login/pullup", then "/apk", then "/down", ending
     * in "/true" or "/fail". The labels grow in the same steps.
     */
    static final String pullUp = "login/pullup";
    static final String pullUpLabel = "登陆/插件调起/";
    static final String pullUpApk = "login/pullup/apk";
    static final String pullUpApkLabel = "登陆/插件调起/apk启动";
    static final String pullUpApkDownload = "login/pullup/apk/down";
    static final String pullUpApkDownloadLabel = "登陆/插件调起/apk启动/下载";
    static final String pullUpApkSuccess = "login/pullup/apk/true";
    static final String pullUpApkSuccessLabel = "登陆/插件调起/apk启动/成功";
    static final String pullUpApkFail = "login/pullup/apk/fail";
    static final String pullUpApkFailLabel = "登陆/插件调起/apk启动/失败";
    static final String pullUpApkDownloadSuccess = "login/pullup/apk/down/true";
    static final String pullUpApkDownloadSuccessLabel = "登陆/插件调起/apk启动/下载成功";
    static final String pullUpApkDownloadFail = "login/pullup/apk/down/fail";
    static final String pullUpApkDownloadFailLabel = "登陆/插件调起/apk启动/下载失败";
    static final String openApkFail = "login/pullup/apk/fail";
    static final String openApkFailLabel = "打开apk失败";
    static String messageLabel = "手游广场/消息";
    /**
     * Pairs with taskLabel on the next line. Each login path from here down to loginSsPath is
     * followed by its label, and the label names do not follow the path names.
     */
    static String loginRwPath = "login/sygc/rw";
    static String taskLabel = "手游广场/任务";
    static String loginLbPath = "login/sygc/lb";
    static String giftLabel = "手游广场/礼包";
    static String loginLbxqPath = "login/sygc/lbxq";
    static String singleGiftDetailLabel = "手游广场/单个礼包详情";
    static String loginLbxqqbPath = "login/sygc/lbxqqb";
    static String giftDetailAllLabel = "手游广场/礼包详情全部";
    static String loginGrzxPath = "login/sygc/grzx";
    static String personalCenterLabel = "登录/手游广场/个人中心";
    static String loginKfPath = "login/sygc/kf";
    static String customerServiceLabelAlt = "登录/手游广场/客服";
    static String loginYjfkPath = "login/sygc/yjfk";
    static String feedbackLabel = "登录/手游广场/意见反馈";
    static String loginSsPath = "login/sygc/ss";
    static String searchLabelAlt = "登录/手游广场/搜索";
    /**
     * The %s slot is joined to "yx" in the last segment: 5 gives "sygc/yx/wwgd/yx5".
     * myPlayedGameLabel on the next line takes the same value in the same place.
     */
    static String wwgdPath = "sygc/yx/wwgd/yx%s";
    static String myPlayedGameLabel = "手游广场/游戏/我玩过的/游戏%s";
}
