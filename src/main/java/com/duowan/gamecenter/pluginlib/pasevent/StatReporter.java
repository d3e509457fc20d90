/*
 * Turns user actions and page loads into analytics events, each one a slash-separated path paired
 * with a human-readable Chinese label. Nearly every method hands such a pair to reportEvent,
 * inherited from ReportPaths, taking the early pairs from inherited constants and most later ones
 * from string literals. Methods that take a position, id or pair of values first fill them into
 * both strings through formatPath, while a few attach key/value parameters from the report SDK and
 * go through reportEventWithParams instead. reportElapsed turns a time span into a seconds bucket
 * through formatDurationBucket, whose bounds come from the public durationBuckets array, the only
 * field this class declares. The methods are static and independent of each other, so no call
 * order is required.
 */
package com.duowan.gamecenter.pluginlib.pasevent;

import com.yy.sdk.report.entity.KeyValue;
import java.util.Locale;

/**
 * Like the other reporters up to reportLoginSearch, it sends a fixed pair made of a path constant
 * and a label constant inherited from ReportPaths, so the text of the event is defined there and
 * not here.
 */
public class StatReporter extends ReportPaths { public static void reportLoginGame() {
        reportEvent(loginGamePath, gameRootLabel);
        }


        public static void reportLoginGameCategory() {
        reportEvent(loginYxflPath, gameCategoryLabel);
        }

        public static void reportLoginGameDetail() {
        reportEvent(loginYxxqPath, gameDetailLabel);
        }

        public static void reportLoginMessage() {
        reportEvent(loginXxPath, messageLabel);
        }

        public static void reportLoginTask() {
        reportEvent(loginRwPath, taskLabel);
        }

        public static void reportLoginGift() {
        reportEvent(loginLbPath, giftLabel);
        }

        public static void reportLoginGiftDetail() {
        reportEvent(loginLbxqPath, singleGiftDetailLabel);
        }

        public static void reportLoginGiftDetailAll() {
        reportEvent(loginLbxqqbPath, giftDetailAllLabel);
        }

        public static void reportLoginPersonalCenter() {
        reportEvent(loginGrzxPath, personalCenterLabel);
        }

        public static void reportLoginCustomerService() {
        // The label is customerServiceLabelAlt, a different constant from the customerServiceLabel
        // that reportCustomerService pairs with its own path; the same split holds for
        // searchLabelAlt here and searchLabel in reportSearch.
        reportEvent(loginKfPath, customerServiceLabelAlt);
        }

        public static void reportNoticeList() {
        reportEvent(noticeList, noticeListLabel);
        }

        public static void reportLoginFeedback() {
        reportEvent(loginYjfkPath, feedbackLabel);
        }

        public static void reportLoginSearch() {
        reportEvent(loginSsPath, searchLabelAlt);
        }

        /**
         * The constants act as patterns, and formatPath fills the same id into both path and
         * label, so the two strings stay in step; an id such as 42 shows up in each wherever its
         * pattern places it.
         */
        public static void reportMyPlayedGame(String id) {
        reportEvent(formatPath(wwgdPath, id), formatPath(myPlayedGameLabel, id));
        }

        /**
         * The int index is filled in as given; whether it counts from zero or from one is up to
         * the caller, since nothing here adjusts it.
         */
        public static void reportRankGameDetail(int index) {
        reportEvent(formatPath(rankGamePosDetail, index), formatPath(rankGamePosDetailLabel, index));
        }

        public static void reportRankGameEnter(int index) {
        reportEvent(formatPath(rankGamePosEnter, index), formatPath(rankGamePosEnterLabel, index));
        }

        public static void reportRankGameList() {
        reportEvent(rankGameList, rankGameListLabel);
        }

        /**
         * Two values are filled in in the order given, so swapping arg1 and arg2 swaps where they
         * land in both the path and the label.
         */
        public static void reportGameCategoryPos(String arg1, String arg2) {
        reportEvent(formatPath(gameCategoryPos, arg1, arg2), formatPath(gameCategoryPosLabel, arg1, arg2));
        }

@Deprecated
public static void reportGameTaskDetail() {
        reportEvent(gameTaskDetail, gameTaskDetailLabel);
        }

        public static void reportGameGiftList() {
        reportEvent(gameGiftList, gameGiftListLabel);
        }

        public static void reportGameMessageDetail() {
        reportEvent(gameMessageDetail, gameMessageDetailLabel);
        }

        public static void reportGameFullText() {
        reportEvent(gameFullText, gameFullTextLabel);
        }

        public static void reportGameVideo() {
        reportEvent(gameVideo, gameVideoLabel);
        }

        /**
         * The screenshot slot arrives as a String and goes into both patterns as it is.
         */
        public static void reportGameScreenshot(String slot) {
        reportEvent(formatPath(gameScreenshot, slot), formatPath(gameScreenshotLabel, slot));
        }

        public static void reportGameEnterDetail() {
        reportEvent(gameEnterDetail, gameEnterDetailLabel);
        }

        public static void reportMessageLink(String id) {
        reportEvent(formatPath(messageLink, id), formatPath(messageActivityLabel, id));
        }

        public static void reportMessageGame(String id) {
        reportEvent(formatPath(messageGameDetail, id), formatPath(messageGameDetailLabel, id));
        }

        public static void reportMessageEnter(String id) {
        reportEvent(formatPath(messageEnterGame, id), formatPath(messageEnterGameLabel, id));
        }

        /**
         * Each two-argument gift reporter fills both values into path and label in the same order;
         * the played-game, hot-game and my-gift groups differ only in which constant pair they
         * use.
         */
        public static void reportGiftWgdGameClaim(String arg1, String arg2) {
        reportEvent(formatPath(giftPlayedGameReceive, arg1, arg2), formatPath(giftPlayedGameReceiveLabel, arg1, arg2));
        }

        public static void reportGiftWgdGameDetail(String arg1, String arg2) {
        reportEvent(formatPath(giftPlayedGameDetail, arg1, arg2), formatPath(giftPlayedGameDetailLabel, arg1, arg2));
        }

        public static void reportGiftWgdGameMore(String id) {
        reportEvent(formatPath(giftPlayedGameMore, id), formatPath(giftPlayedGameMoreLabel, id));
        }

        public static void reportHotGiftClaim(String arg1, String arg2) {
        reportEvent(formatPath(giftHotGameReceive, arg1, arg2), formatPath(giftHotGameReceiveLabel, arg1, arg2));
        }

        public static void reportHotGiftDetail(String arg1, String arg2) {
        reportEvent(formatPath(giftHotGameDetail, arg1, arg2), formatPath(giftHotGameDetailLabel, arg1, arg2));
        }

        public static void reportHotGiftMore(String id) {
        reportEvent(formatPath(giftHotGameMore, id), formatPath(giftHotGameMoreLabel, id));
        }

        /**
         * The three claim-success reporters take no arguments, so none of these events records
         * which gift was involved.
         */
        public static void reportGiftClaimSuccessCopy() {
        reportEvent(giftReceivedCopyUse, giftReceivedCopyUseLabel);
        }

        public static void reportGiftClaimSuccessCancel() {
        reportEvent(giftReceivedCancel, giftReceivedCancelLabel);
        }

        public static void reportGiftClaimSuccessCopyAlt() {
        reportEvent(giftReceivedCopy, giftReceivedCopyLabel);
        }

        public static void reportGiftDetailClaim() {
        reportEvent(giftDetailReceive, giftDetailReceiveLabel);
        }

        public static void reportGiftDetailMoreClaim(String id) {
        reportEvent(formatPath(giftDetailMoreGiftReceive, id), formatPath(giftDetailMoreGiftReceiveLabel, id));
        }

        public static void reportGiftDetailMore(String id) {
        reportEvent(formatPath(giftDetailMoreGiftDetail, id), formatPath(giftDetailMoreGiftDetailLabel, id));
        }

        public static void reportGiftListClaim(String id) {
        reportEvent(formatPath(giftDetailAllReceive, id), formatPath(giftDetailAllReceiveLabel, id));
        }

        public static void reportGiftClaimRule(String id) {
        reportEvent(formatPath(giftDetailAllReceiveRule, id), formatPath(giftDetailAllReceiveRuleLabel, id));
        }

        public static void reportMyGameDetail(String id) {
        reportEvent(formatPath(myGameDetail, id), formatPath(myGameDetailLabel, id));
        }

        public static void reportMyGameEnter(String id) {
        reportEvent(formatPath(myGameEnter, id), formatPath(myGameEnterLabel, id));
        }

        public static void reportRecommendGameDetailById(String id) {
        reportEvent(formatPath(recommendGameDetail, id), formatPath(recommendGameDetailLabel, id));
        }

        public static void reportRecommendGameEnterById(String id) {
        reportEvent(formatPath(recommendGameEnter, id), formatPath(recommendGameEnterLabel, id));
        }

        public static void reportMyGiftClaimedCopy(String arg1, String arg2) {
        reportEvent(formatPath(myGiftReceivedCopy, arg1, arg2), formatPath(myGiftReceivedCopyLabel, arg1, arg2));
        }

        public static void reportMyGiftClaimedDetail(String arg1, String arg2) {
        reportEvent(formatPath(myGiftReceivedDetail, arg1, arg2), formatPath(myGiftReceivedDetailLabel, arg1, arg2));
        }

        public static void reportMyGiftUnclaimedDetail(String arg1, String arg2) {
        reportEvent(formatPath(myGiftAvailableDetail, arg1, arg2), formatPath(myGiftAvailableDetailLabel, arg1, arg2));
        }

        public static void reportMyGiftUnclaimedClaim(String arg1, String arg2) {
        reportEvent(formatPath(myGiftAvailableReceive, arg1, arg2), formatPath(myGiftAvailableReceiveLabel, arg1, arg2));
        }

        public static void reportMyGiftUnclaimedCopy(String arg1, String arg2) {
        reportEvent(formatPath(myGiftAvailableCopy, arg1, arg2), formatPath(myGiftAvailableCopyLabel, arg1, arg2));
        }

        /**
         * reportWithdrawWallet sends the myWithdrawal pair and reportWalletWithdraw sends the
         * withdrawal pair, so they are counted as separate events.
         */
        public static void reportWithdrawWallet() {
        reportEvent(myWithdrawal, myWithdrawalLabel);
        }

        public static void reportWalletWithdraw() {
        reportEvent(withdrawal, withdrawalLabel);
        }

        public static void reportCustomerService() {
        reportEvent(customerService, customerServiceLabel);
        }

        public static void reportSearch() {
        reportEvent(search, searchLabel);
        }

        /**
         * Only the path is formatted; the label stays the fixed versionLabel, so the id can be
         * read from the path alone. The same split applies to reportH5Fail, reportOpenGame and
         * reportInfoPush.
         */
        public static void reportVersion(String id) {
        reportEvent(formatPath(version, id), versionLabel);
        }

        public static void reportH5Fail(String id) {
        reportEvent(formatPath(h5LoadFail, id), h5LoadFailLabel);
        }

        public static void reportOpenGame(String id) {
        reportEvent(formatPath(openGame, id), openGameLabel);
        }

        public static void reportForcedAdClick() {
        reportEvent(forcedAdClick, forcedAdClickLabel);
        }

        public static void reportForcedAdClose() {
        reportEvent(forcedAdClose, forcedAdCloseLabel);
        }

        public static void reportInfoPush(String id) {
        reportEvent(formatPath(forcedInfo, id), forcedInfoLabel);
        }

        public static void reportFamilyMode() {
        reportEvent(parentModeDialog, parentModeDialogLabel);
        }

        /**
         * Most reporters from here on write their path and label as inline literals rather than
         * inherited constants, so changing one of these events means editing the literal in its
         * own method.
         */
        public static void reportLoginGroupHome() {
        reportEvent("login/sygc/jt", "登录/Android手游广场/军团");
        }


        public static void reportLoginGroupDetail() {
        reportEvent("login/sygc/jtxq", "登录/Android手游广场/军团详情");
        }


        /**
         * The war-zone index fills the wz%d slot, so an index of 2 gives a path ending in
         * zbjt/wz2/xq and a label with wz2 in the same place.
         */
        public static void reportWarZoneJoinMeta(int wzIndex) {
        reportEvent(formatPath("sygc/yx/zbjt/wz%d/xq", wzIndex), formatPath("手游广场/游戏/主播军团/wz%d/详情", wzIndex));
        }


        public static void reportWarZoneEnterGame(int wzIndex) {
        reportEvent(formatPath("sygc/yx/zbjt/wz%d/jryx", wzIndex), formatPath("手游广场/游戏/主播军团/wz%d/进入游戏", wzIndex));
        }


        public static void reportWarZoneEnterGroup(int wzIndex) {
        reportEvent(formatPath("sygc/yx/zbjt/wz%d/jrjt", wzIndex), formatPath("手游广场/游戏/主播军团/wz%d/进入军团", wzIndex));
        }


        public static void reportGroupMoreView() {
        reportEvent("sygc/jtxq/more", "手游广场/游戏/查看更多军团");
        }


        public static void reportGroupDetailLogin() {
        reportEvent("sygc/jtxq/dl", "手游广场/军团详情/登录按钮");
        }


        public static void reportGroupDetailEnter() {
        reportEvent("sygc/jtxq/jrpd", "手游广场/军团详情/进入频道");
        }


        public static void reportGroupDetailManage() {
        reportEvent("sygc/jtxq/gljt", "手游广场/军团详情/管理军团");
        }


        public static void reportGroupDetailJoin() {
        reportEvent("sygc/jtxq/jrjt", "手游广场/军团详情/加入军团");
        }


        public static void reportGroupDetailQuit() {
        reportEvent("sygc/jtxq/tcjt", "手游广场/军团详情/退出军团");
        }


        public static void reportGroupDetailWelfare() {
        reportEvent("sygc/jtxq/jtfl", "手游广场/军团详情/军团福利");
        }


        /**
         * The position goes last in both strings, so 3 gives sygc/jtxq/jtzdyx/3 and a label ending
         * in 主打游戏/3.
         */
        public static void reportGroupMainGame(int position) {
        reportEvent(formatPath("sygc/jtxq/jtzdyx/%d", position), formatPath("手游广场/军团详情/主打游戏/%d", position));
        }


        /**
         * The like event is counted per position on the merit list, e.g. 0 gives
         * sygc/jtxq/gxb/dz/0.
         */
        public static void reportGroupLike(int position) {
        reportEvent(formatPath("sygc/jtxq/gxb/dz/%d", position), formatPath("手游广场/军团详情/功勋榜/点赞/%d", position));
        }


        public static void reportGroupRecruitToken() {
        reportEvent("sygc/jtxq/sczjl", "手游广场/军团详情/生成募集令");
        }


        public static void reportGroupAddButton() {
        // The pair sent is the entry into the user's own group within the group section, as its
        // path wdjt and its label read.
        reportEvent("sygc/jt/wdjt", "手游广场/军团/进入我的军团");
        }


        public static void reportGroupAll() {
        reportEvent("sygc/jt/jh", "手游广场/军团/加号按钮");
        }


        public static void reportGroupActivity() {
        reportEvent("sygc/jt/suoyou", "手游广场/军团/所有军团");
        }


        public static void reportGroupRules() {
        reportEvent("sygc/jt/act", "手游广场/军团/军团活动");
        }


        public static void reportGroupAllTab() {
        reportEvent("sygc/jt/gz", "手游广场/军团/军团规则");
        }


        public static void reportGroupRecommendTab() {
        reportEvent("sygc/jt/all", "手游广场/军团/全部");
        }


        public static void reportGroupAddAdd() {
        reportEvent("sygc/jt/tj", "手游广场/军团/推荐军团");
        }


        /**
         * The position ends both strings after the view-group segment gmjt, e.g. 0 gives
         * sygc/jt/all/gmjt/0; a negative int would be written with its minus sign.
         */
        public static void reportGroupAddCreate(int position) {
        reportEvent(formatPath("sygc/jt/all/gmjt/%d", position), formatPath("手游广场/军团/全部/观摩军团/%d", position));
        }


        public static void reportGroupAddSearch(int position) {
        reportEvent(formatPath("sygc/jt/tj/gmjt/%d", position), formatPath("手游广场/军团/推荐军团/观摩军团/%d", position));
        }


        public static void reportGroupAddAll() {
        reportEvent("sygc/jt/jh/add", "手游广场/军团/加号按钮/加入军团");
        }


        public static void reportGroupAddRecommend() {
        reportEvent("sygc/jt/jh/create", "手游广场/军团/加号按钮/创建军团");
        }


        public static void reportLeisureMore() {
        reportEvent("sygc/jt/jh/add/sjt", "手游广场/军团/加号按钮/加入军团/搜军团");
        }


        public static void reportHotGameMore() {
        reportEvent("sygc/jt/jh/add/all", "手游广场/军团/加号按钮/加入军团/所有军团");
        }


        /**
         * The view and join events for the all-groups list under the plus button differ only in
         * the gmjt versus jr segment that comes before the position.
         */
        public static void reportGroupAddAllMembers(int position) {
        reportEvent(formatPath("sygc/jt/jh/add/all/gmjt/%d", position), formatPath("手游广场/军团/加号按钮/加入军团/所有军团/观摩军团/%d", position));
        }


        public static void reportGroupAddAllJoin(int position) {
        reportEvent(formatPath("sygc/jt/jh/add/all/jr/%d", position), formatPath("手游广场/军团/加号按钮/加入军团/所有军团/加入/%d", position));
        }


        public static void reportActivityEntry() {
        reportEvent("sygc/jt/jh/add/tj", "手游广场/军团/加号按钮/加入军团/推荐军团");
        }


        public static void reportGroupAddRecommendMembers(int position) {
        reportEvent(formatPath("sygc/jt/jh/add/tj/gmjt/%d", position), formatPath("手游广场/军团/加号按钮/加入军团/推荐军团/观摩军团/%d", position));
        }


        public static void reportGroupAddRecommendJoin(int position) {
        reportEvent(formatPath("sygc/jt/jh/add/tj/jr/%d", position), formatPath("手游广场/军团/加号按钮/加入军团/推荐军团/加入/%d", position));
        }


        /**
         * Unlike the group reporters, the leisure and hot-game slots embed the position inside the
         * segment as wz%d, ahead of the detail or enter suffix, so 5 gives sygc/yx/xxyx/wz5/xq.
         */
        public static void reportLeisureDetail(int position) {
        reportEvent(formatPath("sygc/yx/xxyx/wz%d/xq", position), formatPath("手游广场/游戏/休闲游戏/位置%d/详情", position));
        }


        public static void reportLeisureEnter(int position) {
        reportEvent(formatPath("sygc/yx/xxyx/wz%d/jr", position), formatPath("手游广场/游戏/休闲游戏/位置%d/进入", position));
        }


        public static void reportJumpLeisure() {
        reportEvent("sygc/yx/xxyx/gdxxyx", "手游广场/游戏/休闲游戏/更多休闲游戏");
        }


        public static void reportHotGameDetail(int position) {
        reportEvent(formatPath("sygc/yx/rmsy/wz%d/xq", position), formatPath("手游广场/游戏/热门手游/位置%d/详情", position));
        }


        public static void reportHotGameEnter(int position) {
        reportEvent(formatPath("sygc/yx/rmsy/wz%d/jr", position), formatPath("手游广场/游戏/热门手游/位置%d/进入", position));
        }


        public static void reportJumpHotMobile() {
        reportEvent("sygc/yx/rmsy/gdsjyx", "手游广场/游戏/热门手游/更多手机游戏");
        }


        public static void reportRecommendGameDetail(int position) {
        reportEvent(formatPath("sygc/yx/tjyx/xq/%d", position), formatPath("手游广场/游戏/推荐游戏/详情/%d", position));
        }


        public static void reportRecommendGameEnter(int position) {
        reportEvent(formatPath("sygc/yx/tjyx/jr/%d", position), formatPath("手游广场/游戏/推荐游戏/进入/%d", position));
        }


        public static void reportGameNewsEnter(int position) {
        // The path uses %s and the label %d; for an int both render the same decimal digits, so 3
        // gives wz3 in the path and 位置3 in the label.
        reportEvent(formatPath("sygc/yx/yxzx/wz%s/jr", position), formatPath("手游广场/游戏/游戏资讯/位置%d/进入", position));
        }


        public static void reportGameNewsDetail(int position) {
        reportEvent(formatPath("sygc/yx/yxzx/wz%d/xq", position), formatPath("手游广场/游戏/游戏资讯/位置%d/详情", position));
        }


        public static void reportGameNewsBig(int position) {
        reportEvent(formatPath("sygc/yx/yxzx/wz%d/dt", position), formatPath("手游广场/游戏/游戏资讯/位置%d/大图", position));
        }


        public static void reportVideoSlotEnter(int position) {
        reportEvent(formatPath("sygc/yx/yxsp/wz%d/spjr", position), formatPath("手游广场/游戏/游戏视频/位置%d/视频进入", position));
        }


        public static void reportVideoEnter(int position) {
        reportEvent(formatPath("sygc/yx/yxsp/wz%d/jr", position), formatPath("手游广场/游戏/游戏视频/位置%d/进入", position));
        }


        /**
         * No separator comes before the position in the path, so 1 gives sygc/smallbanner1, while
         * the label reads 小banner位置1.
         */
        public static void reportSmallBanner(int position) {
        reportEvent(formatPath("sygc/smallbanner%d", position), formatPath("手游广场/小banner位置%d", position));
        }


        public static void reportGameTab(int position) {
        reportEvent(formatPath("sygc/gametab/%d", position), formatPath("手游广场/游戏tab/位置%d", position));
        }


        /**
         * Here the position is a String filled in with %s, so any text, not just digits, lands as
         * it is in both strings.
         */
        public static void reportRecentPlay(String position) {
        reportEvent(formatPath("sygc/zjzw/%s", position), formatPath("手游广场/最近在玩/游戏%s", position));
        }


        public static void reportFeaturedPick(String position) {
        reportEvent(formatPath("sygc/jptj/%s", position), formatPath("手游广场/精品推荐/游戏%s", position));
        }


        public static void reportVideoPlay(int position) {
        reportEvent(formatPath("sygc/yx/yxsp/wz%d/bf", position), formatPath("手游广场/游戏/游戏视频/位置%d/播放", position));
        }


        /**
         * Tab and video positions are filled in that order; tabPos 2 with videoPos 4 gives
         * sygc/gametab/2/4, and the big-image, enter and detail variants below add one more
         * segment after them.
         */
        public static void reportGameTabVideo(int tabPos, int videoPos) {
        reportEvent(formatPath("sygc/gametab/%d/%d", tabPos, videoPos), formatPath("手游广场/游戏tab/位置%d/视频%d", tabPos, videoPos));
        }


        public static void reportGameTabVideoBig(int tabPos, int videoPos) {
        reportEvent(formatPath("sygc/gametab/%d/%d/dt", tabPos, videoPos), formatPath("手游广场/游戏tab/位置%d/视频%d/大图", tabPos, videoPos));
        }


        public static void reportGameTabVideoEnter(int tabPos, int videoPos) {
        reportEvent(formatPath("sygc/gametab/%d/%d/jr", tabPos, videoPos), formatPath("手游广场/游戏tab/位置%d/视频%d/进入", tabPos, videoPos));
        }


        public static void reportGameTabVideoDetail(int tabPos, int videoPos) {
        reportEvent(formatPath("sygc/gametab/%d/%d/xq", tabPos, videoPos), formatPath("手游广场/游戏tab/位置%d/视频%d/详情", tabPos, videoPos));
        }


        public static void reportVideoDetail(int position) {
        reportEvent(formatPath("sygc/yx/yxsp/wz%d/xq", position), formatPath("手游广场/游戏/游戏视频/位置%d/详情", position));
        }


        public static void reportShowcaseEnter(int position) {
        reportEvent(formatPath("sygc/yx/spzs/wz%d/spjr", position), formatPath("手游广场/游戏/视频展示/位置%d/视频进入", position));
        }


        public static void reportShowcaseEnterSlot(int position) {
        reportEvent(formatPath("sygc/yx/spzs/wz%d/jr", position), formatPath("手游广场/游戏/视频展示/位置%d/进入", position));
        }


        public static void reportShowcasePlay(int position) {
        reportEvent(formatPath("sygc/yx/spzs/wz%d/bf", position), formatPath("手游广场/游戏/视频展示/位置%d/播放", position));
        }


        public static void reportShowcaseDetail(int position) {
        reportEvent(formatPath("sygc/yx/spzs/wz%d/xq", position), formatPath("手游广场/游戏/视频展示/位置%d/详情", position));
        }


        /**
         * The jump reporters below send fixed pairs under sygc/yx/, for the activity entry and the
         * game-jump area yxtz, with the last segment telling the targets apart.
         */
        public static void reportJumpHotGame() {
        reportEvent("sygc/yx/hdrk/hd", "手游广场/游戏/活动入口/活动");
        }


        public static void reportJumpHotGameMore() {
        reportEvent("sygc/yx/yxtz/hot", "手游广场/游戏/游戏跳转/热门游戏");
        }


        public static void reportJumpHostRecommend() {
        reportEvent("sygc/yx/yxtz/rmsy", "手游广场/游戏/游戏跳转/热门手游");
        }


        public static void reportJumpGameGift() {
        reportEvent("sygc/yx/yxtz/gift", "手游广场/游戏/游戏跳转/游戏礼包");
        }


        public static void reportJumpGameVideo() {
        reportEvent("sygc/yx/yxtz/kxd", "手游广场/游戏/游戏跳转/休闲游戏");
        }


        public static void reportJumpHostRecommendAlt() {
        reportEvent("sygc/yx/yxtz/video", "手游广场/游戏/游戏跳转/游戏视频");
        }


        public static void reportJumpGameNews() {
        reportEvent("sygc/yx/yxtz/zbzt", "手游广场/游戏/游戏跳转/主播推荐");
        }


        public static void reportClickInstantWithdraw() {
        // The pair sent is the game-news jump, the article target of the game-jump area.
        reportEvent("sygc/yx/yxtz/article", "手游广场/游戏/游戏跳转/游戏资讯");
        }


        /**
         * Most paths that start with click/ pair with labels starting 点击 (click), and most that
         * start with login/ pair with labels starting 登录 or 登陆, so the first segment tells a click
         * from an appearance or load.
         */
        public static void reportClickRedPacketCode() {
        reportEvent("click/sygchd/homepage/lijitixian", "点击/手游广场活动/首页/立即提现");
        }


        public static void reportClickGameGift() {
        reportEvent("click/sygchd/shouyebanping/shurukouling", "点击/手游广场活动/首页半屏红包/输入口令");
        }


        public static void reportClickRedPacketWithdraw() {
        reportEvent("sygc/gametab/gamelibao", "手游广场/游戏tab/游戏礼包");
        }


        public static void reportExitStillLeave() {
        reportEvent("click/sygchd/shouyebanping/lijitixian", "点击/手游广场活动/首页半屏红包/立即提现");
        }


        /**
         * The argument fills the last segment; reportTapLogin sends the same shape under sygc/tcyx
         * instead of click/tcyx, so the two land in different trees.
         */
        public static void reportExitBanner(String arg) {
        reportEvent(formatPath("click/tcyx/banner/%s", arg), formatPath("点击/退出游戏/banner图/游戏%s", arg));
        }


        public static void reportExitTodayTip() {
        reportEvent("click/tcyx/rylk", "点击/退出游戏/仍要离开");
        }


        public static void reportExitClose() {
        reportEvent("click/tcyx/jrts", "点击/退出游戏/今日提示");
        }


        public static void reportNobleTag() {
        reportEvent("click/tcyx/close", "点击/退出游戏/右上角关闭");
        }


        public static void reportTapLogin(String arg) {
        reportEvent(formatPath("sygc/tcyx/banner/%s", arg), formatPath("手游广场/退出游戏/banner图/游戏%s", arg));
        }


        public static void reportTapFirstLoad() {
        reportEvent("sygc/gzbq", "手游广场/贵族标签");
        }


        public static void reportTapLoadFinish() {
        reportEvent("login/sygchd/tap", "登录/手游广场活动页/tap页");
        }


        public static void reportTapRedPacket() {
        reportEvent("login/sygchd/tapfirst", "登录/手游广场活动页/tap页首次加载");
        }


        /**
         * The pair sent records the tap page having fully loaded, as the path tap_load_finish and
         * its label read.
         */
        public static void reportKingClaimNow() {
        reportEvent("login/sygchd/tap_load_finish", "登录/手游广场活动页/tap页完全加载");
        }


        public static void reportKingTapLogin() {
        reportEvent("click/sygchd/homepage/taphongbao", "点击/手游广场活动/首页/TAP红包");
        }


        public static void reportNobleClaim() {
        reportEvent("click/sygchd/wzrysy/lijilingqu", "点击/手游广场活动/王者荣耀首页/立即领取");
        }


        public static void reportNobleTap() {
        reportEvent("login/sygchd/wzrysy/tap", "登录/手游广场活动/王者荣耀首页/TAP");
        }


        public static void reportKingTapFirstLoad() {
        reportEvent("click/sygchd/gzhdxb/ljlq", "点击/手游广场活动/贵族活动新版/立即领取");
        }


        public static void reportKingTapLoadFinish() {
        reportEvent("click/sygchd/gzhdxb/tap", "点击/手游广场活动/贵族活动新版/底部TAP");
        }


        public static void reportKingFirstDownload() {
        reportEvent("login/sygchd/wzrysy/tapfirst", "登录/手游广场活动页/王者荣耀首页/tap页首次加载");
        }


        public static void reportKingDownloadDone() {
        reportEvent("login/sygchd/wzrysy/tap_load_finish", "登录/手游广场活动页/王者荣耀首页/tap页完全加载");
        }


        public static void reportKingInstallDone() {
        reportEvent("click/sygchd/firstdownload", "点击/手游广场活动/王者首次下载");
        }


        public static void reportYCoinTap() {
        reportEvent("click/sygchd/donedownload", "点击/手游广场活动/王者下载完成");
        }


        public static void reportVipBallShow() {
        reportEvent("click/sygchd/install", "点击/手游广场活动/王者安装完成");
        }


        public static void reportVipBallClick() {
        reportEvent("click/sygchd/ybhd/tap", "点击/手游广场活动/Y币活动/底部tap");
        }


        public static void reportVipPopShow() {
        // The VIP events below split into appearances under login/VIP and clicks under click/VIP,
        // covering the float ball, the popup and the popup's account, close and icon targets.
        reportEvent("login/VIP/ball", "登录/VIP/VIP浮标出现");
        }


        public static void reportVipPopYY() {
        reportEvent("click/VIP/ball", "点击/VIP/VIP浮标点击");
        }


        public static void reportVipPopQQ() {
        // Unlike its neighbours, this pair uses the path text itself as the label.
        reportEvent("login/VIP/pop/show", "login/VIP/pop/show");
        }


        public static void reportVipPopClose() {
        reportEvent("click/VIP/pop/YY", "点击/VIP/VIP弹窗/YY号");
        }


        public static void reportCenterNewsShow() {
        reportEvent("click/VIP/pop/QQ", "点击/VIP/VIP弹窗/QQ号");
        }


        public static void reportCenterNewsClick() {
        reportEvent("click/VIP/pop/close", "点击/VIP/VIP弹窗/关闭");
        }


        public static void reportCenterNewsVipPop() {
        reportEvent("login/center/news", "登录/个人中心/消息");
        }


        public static void reportCenterNewsVipYY() {
        reportEvent("click/center/news", "点击/个人中心/消息");
        }


        public static void reportCenterNewsVipQQ() {
        reportEvent("click/center/news/VIPpop", "点击/个人中心/消息/VIP客服");
        }


        public static void reportVipPopPic() {
        reportEvent("click/center/news/VIPYY", "点击/个人中心/消息/客服YY");
        }


        public static void reportCenterNewsVipPopAgain() {
        reportEvent("click/center/news/VIPQQ", "点击/个人中心/消息/客服QQ");
        }


        public static void reportQuitShow() {
        reportEvent("click/VIP/pop/pic", "点击/VIP/VIP弹窗/图标");
        }


        /**
         * Sends the same path and label as reportCenterNewsVipQQ, so reports from these two
         * methods cannot be told apart in the collected data.
         */
        public static void reportQuitStay() {
        reportEvent("click/center/news/VIPpop", "点击/个人中心/消息/VIP客服");
        }


        public static void reportQuitSignIn() {
        // The quit-dialog group starts here: login/quit marks the dialog being shown, and the
        // click/quit paths that follow record which button or entry was pressed.
        reportEvent("login/quit", "登陆/退出弹窗");
        }


        public static void reportQuitTask() {
        reportEvent("click/quit/again", "点击/退出弹窗/仍要退出");
        }


        public static void reportQuitSignInGo() {
        reportEvent("click/quit/signin", "点击/退出弹窗/点击签到");
        }


        public static void reportQuitSignInFinish() {
        reportEvent("click/quit/task", "点击/退出弹窗/任务中心");
        }


        public static void reportTaskTap() {
        reportEvent("click/quit/signin/go", "点击/退出弹窗/点击签到/去完成");
        }


        public static void reportQuitGetIt() {
        reportEvent("click/quit/signin/finish", "点击/退出弹窗/点击签到/前往查看");
        }


        public static void reportQuitGetItLook() {
        reportEvent("click/task/tap", "点击/任务中心/底部tap");
        }


        public static void reportQuitRedPacket() {
        reportEvent("click/quit/getit", "点击/退出弹窗/立即领取");
        }


        public static void reportQuitGame1() {
        reportEvent("click/quit/getit/look", "点击/退出弹窗/立即领取/前往查看");
        }


        public static void reportQuitGame2() {
        reportEvent("click/quit/redpocket", "点击/退出弹窗/红包");
        }


        /**
         * The numbered game entries 1 to 3 are spread over reportQuitGame3,
         * reportLoginActivityHelper and reportPluginPullUp, each with its own fixed literal rather
         * than a position argument.
         */
        public static void reportQuitGame3() {
        reportEvent("click/quit/game1", "点击/退出弹窗/进入游戏1");
        }


        public static void reportLoginActivityHelper() {
        reportEvent("click/quit/game2", "点击/退出弹窗/进入游戏2");
        }


        public static void reportPluginPullUp() {
        reportEvent("click/quit/game3", "点击/退出弹窗/进入游戏3");
        }


        public static void reportPluginPullUpApk() {
        reportEvent("login/sygcacthelper", "登陆/手游广场活动助手");
        }


        public static void reportPluginApkDown() {
        // The plugin pull-up events nest one segment deeper at each stage: login/pullup, then the
        // apk launch, then its download, with success or failure recorded at the launch and
        // download levels.
        reportEvent("login/pullup", "登陆/插件调起/");
        }


        public static void reportPluginApkTrue() {
        reportEvent("login/pullup/apk", "登陆/插件调起/apk启动");
        }


        public static void reportPluginApkFail() {
        reportEvent("login/pullup/apk/down", "登陆/插件调起/apk启动/下载");
        }


        public static void reportPluginApkDownTrue() {
        reportEvent("login/pullup/apk/true", "登陆/插件调起/apk启动/成功");
        }


        public static void reportPluginApkDownFail() {
        // reportOpenApkFail sends this same path with a different label, so the path alone does
        // not separate the two events.
        reportEvent("login/pullup/apk/fail", "登陆/插件调起/apk启动/失败");
        }


        public static void reportPluginApkOpenFail() {
        reportEvent("login/pullup/apk/down/true", "登陆/插件调起/apk启动/下载成功");
        }


        public static void reportApkDownloadFail() {
        reportEvent("login/pullup/apk/down/fail", "登陆/插件调起/apk启动/下载失败");
        }


        public static void reportOpenApkFail() {
        reportEvent("login/pullup/apk/fail", "打开apk失败");
        }


        /**
         * The path carries the value, while the label stays a fixed text ending in 游戏id; the load
         * duration and sid travel as the two parameters dur and sid.
         */
        public static void reportH5LoadDuration(String value, long dur, String sid) {
        final KeyValue keyValue = new KeyValue();
        keyValue.setKey("dur");
        // Concatenating with an empty string turns the long into its decimal text, so 1500 becomes
        // "1500".
        keyValue.setValue(dur + "");
        final KeyValue keyValue2 = new KeyValue();
        keyValue2.setKey("sid");
        keyValue2.setValue(sid);

        // Locale.CHINA fixes the formatting locale so the result does not depend on the device
        // default, and %1$s inserts the first argument as text, so a value of "123" gives
        // html5/start_load_duration/123.
        reportEventWithParams(
        String.format(Locale.CHINA, "html5/start_load_duration/%1$s", value), "H5游戏/开始加载时长/游戏id",
        new KeyValue[] {keyValue, keyValue2});
        }


        /**
         * Unlike the other reporters, the caller supplies the path as id and the label as name in
         * full, and nothing is formatted; adCode and channelId travel as the parameters AD_CODE
         * and channel, in that order.
         */
        public static void reportAdEvent(String id, String name, String channelId, String adCode) {
        final KeyValue adRequestCode = new KeyValue();
        adRequestCode.setKey("AD_CODE");
        adRequestCode.setValue(adCode);

        final KeyValue channel = new KeyValue();
        channel.setKey("channel");
        channel.setValue(channelId);

        reportEventWithParams(id, name, new KeyValue[] {adRequestCode, channel});
        }


        /**
         * from and to must share a unit; formatDurationBucket reads their difference as
         * milliseconds.
         */
        public static void reportElapsed(long from, long to) {
        long duration = to - from;
        // A span where to comes before from is negative and is dropped without reporting anything,
        // while a zero span is still sent and falls in the 0 bucket.
        if (duration >= 0) {
        String durationStr = formatDurationBucket(duration);

        // Example: from 1000 and to 3500 give a span of 2500. The path is then built from
        // startTime with "2-3", and "dur" carries "2500". The label stays startTimeLabel
        // whatever the bucket.
        reportEventWithParams(formatPath(startTime, durationStr), startTimeLabel,
        new KeyValue[] {new KeyValue("dur", String.valueOf(duration))});
        }
        }

// Buckets a duration in milliseconds into a label in seconds, such as "1-2" or "10+".
private static String formatDurationBucket(long dur) {
        // Narrowing to int keeps only the low 32 bits, so a span above Integer.MAX_VALUE
        // milliseconds, about 24.8 days, can wrap and fall into another bucket, even the 0 one.
        int duration = (int) dur;
        // A span at or below the first bound lands here and prints that bound itself, not divided
        // by 1000, so with the bounds shown it reads 0 rather than a seconds range.
        if (duration <= durationBuckets[0]) {
        return String.format(Locale.CHINA, "%d", durationBuckets[0]);
        } else if (duration <= durationBuckets[durationBuckets.length - 1]) {
        // Scans from the second bound for the first bound at or above the span, so ranges include
        // their top end: 1000 gives 0-1, 1001 gives 1-2, and 7000 falls between 5000 and 10000 to
        // give 5-10. The bounds must ascend for the ranges to mean anything.
        for (int i = 1; i < durationBuckets.length; ++i) {
        if (duration <= durationBuckets[i]) {
        // Both bounds go through integer division by 1000, turning milliseconds into whole
        // seconds, so 2000 and 3000 print as 2-3.
        return String.format(Locale.CHINA, "%d-%d", durationBuckets[i - 1] / 1000,
        durationBuckets[i] / 1000);
        }
        }
        return "";
        } else {
        // Every span above the last bound, such as 12000, collapses into one open-ended label,
        // 10+, so longer spans cannot be told apart by path; the exact figure still travels in the
        // dur parameter.
        return String.format(Locale.CHINA, "%d+", durationBuckets[durationBuckets.length - 1] / 1000);
        }
        }

// Upper bounds of the duration buckets, in milliseconds.
public static int[] durationBuckets = new int[] {0, 1000, 2000, 3000, 4000, 5000, 10000};
}
