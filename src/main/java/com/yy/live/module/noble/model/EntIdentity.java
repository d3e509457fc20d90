/*
 * Holds shared noble-membership state for a live-streaming client, along with static helpers that
 * turn that state into display text, expiry decisions and web page addresses. The static lists and
 * currentNobleGrowthInfo act as shared storage that other code fills and reads. isNobleOverDue(),
 * getOverDueDateString, getOverDueDay, isNobleOpen, isEffectiveNoble and
 * getCurrentUserNobleSimpleLevelName all read currentNobleGrowthInfo, so their answers only mean
 * something after it is populated. The append...UrlParams builders map a WebEntry to a base
 * address and append query parameters. mergeComboHonour folds the type-0 entries of myNobleHonour
 * into one, and addAllMySelf splices one growth list into another after the logged-in user's
 * entry.
 */
package com.yy.live.module.noble.model;

import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.noble.model.audience.SuperSeatInfo;
import com.garvato.core.channel.ChannelState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class EntIdentity {

    /**
     * COMMON and NOBLE are identity kinds, not levels. NOBLE has the same value as KING, and
     * SUPER_IDOL has the same value as MARQUIS, so a number only means something alongside the
     * field it came from.
     */
    public static final int COMMON = 0;    // 普通
    public static final int NOBLE = 1;    // 贵族

    /**
     * 国王（身份等级1）
     */
    public static final int KING = 1;
    /**
     * 公爵（身份等级2）
     */
    public static final int DUKE = 2;
    /**
     * 侯爵（身份等级3）
     */
    public static final int MARQUIS = 3;

    /**
     * 伯爵（身份等级4）
     */
    public static final int EARL = 4;

    /**
     * Level 5 sits between EARL and BARON. getNobleName renders it as 子爵, and
     * getCurrentUserNobleSimpleLevelName renders it as 子.
     */
    public static final int VICOMTE = 5;
    /**
     * 男爵(身份等级6)
     */
    public static final int BARON = 6;
    /**
     * 勋爵(身份等级7)
     */
    public static final int LORD = 7;

    /**
     * 至尊会员
     */
    public static final int SUPER_IDOL = 3;
    /**
     * 守护
     */
    public static final int GUARD = 2;

    /**
     * These are the two values of NobleGrowthInfo.actNobleType.
     */
    public static final int ACTIVITYNOBLE_EXPRIED = 0;    // 活动贵族已过期
    public static final int ACTIVITYNOBLE_ING = 1;    //活动贵族在有效期内

    /**
     * Each append...UrlParams method matches only some of these keys in its switch. Any key it
     * does not match leaves the base address empty, and the result is just the appended
     * parameters. For example, ture_love_new_web is only matched by appendTreasureUrlParams.
     */
    public enum WebEntry {

        /**
         * 用户个人界面
         */
        profile,
        /**
         * 开通贵族界面的
         */
        channelNobleOpen,
        /**
         * 续费贵族界面的
         */
        channelNobleRecharge,
        /**
         * 开通真爱贵族
         */
        channelTrueLoveOpen,
        /**
         * 续费真爱贵族
         */
        channelTrueLoveRecharge,
        /**
         * 贵族设置
         */
        moreItemNobleSet,
        /**
         * 贵族成长
         */
        moreItemNobleGrowup,
        /**
         * 贵族账户
         */
        noble_grow_acount,

        /**
         * appendUrlParams maps this to the same NOBLE_OPEN page as channelNobleOpen.
         */
        open_noble,

        /**
         * 真爱贵族介绍页
         */
        truelove_introduce,
        /**
         * 贵族成长历史
         */
        moreItemNolbeGrowupHistory,
        /**
         * 贵族中心
         */
        noble_center,
        /**
         * 跳转到灯牌界面
         */
        lamp_web,
        /**
         * 跳转到真爱界面
         */
        ture_love_new_web,
        /**
         * 跳转到新星主播页
         */
        star_task_web,
        /**
         * 跳转到充值礼包页
         */
        recharge_task_web,
        /**
         * 任务系统列表页
         */
        task_list_web,
        /**
         * 跳转真爱用户中心
         */
        true_love_person_center_web,
        /**
         * Only appendTureLoveFansUrlParams matches this key; appendUrlParams gives it an empty
         * base.
         */
        true_love_person_fans_web,
        /**
         * 周任务系统跳转
         */
        week_task_reward_web,
        /**
         * 点卡兑换商城界面
         */
        task_shop_web,
        /**
         * 首次充值的浮层
         */
        first_recharge,
        /**
         * 在线商城2.0和1.0
         *
         */
        online_business_portait,
        /**
         * This is the landscape counterpart of online_business_portait; each maps to its own mall
         * page in appendUrlParams.
         */
        online_business_landspace
    }

    /**
     * These growth queues are filled outside this class. addAllMySelf can splice one of them into
     * another, which empties the source list.
     */
    public static LinkedList<NobleGrowthInfo> userNobleGrowth = new LinkedList<>();
    public static LinkedList<NobleGrowthInfo> userNoblefloatGrowth = new LinkedList<>();
    public static LinkedList<NobleGrowthInfo> myNobleGrowth = new LinkedList<>();
    public static LinkedList<NobleGrowthInfo> myNoblefloatGrowth = new LinkedList<>();

    /**
     * It is created eagerly with zeroed fields. getOverDueDateString, getOverDueDay and
     * getCurrentUserNobleSimpleLevelName dereference it with no null check. Until it is filled,
     * nobelLevel 0 makes every level-gated helper report a non-noble user.
     */
    public static NobleGrowthInfo currentNobleGrowthInfo = new NobleGrowthInfo();

    /**
     * mergeComboHonour rewrites this queue in place: it removes every type-0 card and pushes one
     * combined card at the head.
     */
    public static LinkedList<NobelCardHonour> myNobleHonour = new LinkedList<>();

    /**
     * 榜单-->是否有消息红点标识,key为榜单类型：0：送主播榜(默认) 1：送主播榜，2：人气榜，3：魅力榜，4：为贵族赠送榜
     */
   public static Map<Long,Boolean> richTopRedList = new HashMap<>();

    public static ArrayList<SuperSeatInfo> superSeatInfos = new ArrayList<>();

    /**
     * This queue stores noble VIP channel-entry notices as NobleVipEnterChannelInfo records.
     */
    public static LinkedList<NobleVipEnterChannelInfo> nobleVipEnterChannelList = new LinkedList<>();



    /**
     * It stays null until something assigns a response; no code here reads it.
     */
    public static NobleProtocol.PMobNobelActFlastLightRsp pMobNobelActFlastLightRsp;
    public static String flashLightImageUri;


    /**
     * This is a mutable record of one noble entering a channel; toString prints every field for
     * debug logs.
     */
    public static class NobleVipEnterChannelInfo {
        public long uid;
        public int grade;
        public String nick;
        public String jifen;
        public int showInChn;
        public long showTime;

        @Override
        public String toString() {
            return "NobleVipEnterChannelInfo{" +
                    "uid=" + uid +
                    ", grade=" + grade +
                    ", nick='" + nick + '\'' +
                    ", jifen='" + jifen + '\'' +
                    ", showInChn=" + showInChn +
                    ", showTime=" + showTime +
                    '}';
        }
    }

    /**
     * The default type of -1 matters: mergeComboHonour uses a freshly built card as its
     * accumulator and relies on type staying -1 to tell that no type-0 card was found.
     */
    public static class NobelCardHonour {
        public int type = -1;
        public long myuid = 0;
        public long honour = 0;
        public boolean hasHonourCap = false;
        public long showTime;
        public String source;

        public String presentid;

        public NobelCardHonour() {

        }

        /**
         * A null card leaves all defaults. Each extend key is copied only when present, so missing
         * keys keep their defaults. hasHonourCap becomes true only for the exact string "1", so
         * "0" or "true" give false. showTime goes through StringUtils.safeParseLong rather than
         * Long.parseLong.
         */
        public NobelCardHonour(NobleProtocol.PMobNobelCardHonour card) {
            if (card != null) {
                this.type = card.type.intValue();
                this.myuid = card.myuid.longValue();
                this.honour = card.honour.longValue();

                if (card.extend.get("hasHonourCap") != null)
                    this.hasHonourCap = "1".equals(card.extend.get("hasHonourCap"));

                if (card.extend.get("showTime") != null)
                    this.showTime = StringUtils.safeParseLong(card.extend.get("showTime"));
                if (card.extend.get("source") != null)
                    this.source = card.extend.get("source");
                if (card.extend.get("presentid") != null)
                    this.presentid = card.extend.get("presentid");
            }
        }

        @Override
        public String toString() {
            return "NobelCardHonour{" +
                    "type=" + type +
                    ", myuid=" + myuid +
                    ", honour=" + honour +
                    ", hasHonourCap=" + hasHonourCap +
                    ", showTime=" + showTime +
                    ", source='" + source + '\'' +
                    ", presentid='" + presentid + '\'' +
                    '}';
        }
    }

    /**
     * It adds no members of its own, so it behaves exactly like EntUserNobleInfo under a name
     * nested in this class.
     */
    public static class UserNobleInfo extends EntUserNobleInfo {
    }

    /**
     * This is a mutable growth snapshot for one user; it serves as currentNobleGrowthInfo and
     * fills the static growth queues. The expiry helpers read nobelLevel, nobleUnvalidTime,
     * nobleEndTime and voucherNum from it.
     */
    public static class NobleGrowthInfo {
        /**
         * 身份id
         */
        public long uid;

        /**
         * 贵族等级
         */
        public int nobelLevel;
        /**
         * 成长勋章号1～10
         */
        public long honourLevel;
        /**
         * 当前荣耀
         */
        public long curHonour;
        /**
         * 目标荣耀
         */
        public long goalHonour;

        /**
         * 贵族到期时间，非贵族为0 这里很诡异啊 这里如果是非过期的数据则是到期时间，如果是过期的数据则是剩余过期时间
         */
        public long nobleEndTime;
        /**
         * 成长勋章头像框Id（暂无用）
         */
        public long imageId;
        /**
         * 0为普通视频，1为至尊
         */
        public long vipType;

        /**
         * 过期时间（秒为单位）
         */
        public long nobleUnvalidTime;
        /**
         * 是否有成长勋章
         */
        public long hasHonourCap;
        /**
         * 0:升级 1:第一次被撞马（即降级）
         */
        public long levelUpgradeType;
        /**
         * data数据是否为第一次贵族
         */
        public boolean isNobleFirst;
        /**
         * reset sets these string fields to "" rather than null, so after a reset they can be
         * concatenated or compared without null checks.
         */
        public String nick;
        public String sex;
        public String upgradeTime;
        public String cardImgUri;
        public String upgradeGifUri;
        public String upgradePngUri;
        public String upgradeHalUri;

        public String headUrl;
        public String backgroundUrl;
        /**
         * 剩余体验券数量
         */
        public long voucherNum;
        /**
         * 展示gif，0：GIF升级，1：IMG升级
         */
        public int showGif;
        /**
         * 用户导航
         */
        public long topcid;

        /**
         * 用户子业务
         */
        public long subcid;

        /**
         * reset does not clear this field, and toString does not print it.
         */
        public long shortCid;

        /**
         * 档位剩余解锁秒数
         */
        public long showGifCD;

        /**
         * 是否正在封顶中
         */
        public boolean isFengDingUp;

        /**
         * 聊天表情url
         */
        public String chatFaceUrl;

        /**
         * 贵族对应积分
         */
        public String jifen;

        public int actNobleType;// 活动贵族状态：0（过期） 1（在有效期）活动贵族

        public int actNobleWarnExp;// 活动贵族有效期 - 剩余有效期

        /**
         * 包含贵族席位
         */
        public boolean hasSeat;

        /**
         * 贵族身份证url
         */
        public String portriatUrl;

        /**
         * 贵族是否是红钻过期
         */
        public boolean isRedDiamondDue = false;

        /**
         * 响应tab提示的type
         */
        public int renewTipType;

        /**
         * 队列荣耀值百分比
         */
        public int ticketPercent;
        /**
         * 当前的等级最大值
         */
        public long curLevelHonour;

        /**
         * 当前显示的gif播放资源cd
         */
        public long showFengdingTime;

        /**
         * 贵族到期倒数 例如到期前7天为7
         */
        public int toUnvalidTime;

        /**
         * reset zeroes most fields and empties most strings, but leaves backgroundUrl, shortCid,
         * actNobleType, actNobleWarnExp, showFengdingTime and toUnvalidTime as they were. Reusing
         * an instance therefore carries those values over.
         */
        public void reset() {
            uid = 0;
            nobelLevel = 0;
            honourLevel = 0;
            curHonour = 0;
            goalHonour = 0;
            nobleEndTime = 0;
            imageId = 0;
            vipType = 0;
            nobleUnvalidTime = 0;
            hasHonourCap = 0;
            levelUpgradeType = 0;
            nick = "";
            sex = "";
            upgradeTime = "";
            cardImgUri = "";
            upgradeGifUri = "";
            upgradePngUri = "";
            upgradeHalUri = "";
            headUrl = "";
            topcid = 0;
            subcid = 0;
            voucherNum = 0;
            showGif = 0;
            isFengDingUp = false;
            showGifCD = 0;
            chatFaceUrl = "";
            this.jifen = "";
            this.hasSeat = false;
            this.portriatUrl = "";
            this.isRedDiamondDue = false;
            this.renewTipType = 0;
            this.ticketPercent = 0;
            this.curLevelHonour = 0;
            this.isNobleFirst = false;
        }

        /**
         * This is for debug logs. It prints most fields, but omits the activity-noble fields,
         * shortCid, backgroundUrl, ticketPercent, curLevelHonour and several timing fields.
         */
        @Override
        public String toString() {
            return "NobleGrowthInfo{" +
                    "uid=" + uid +
                    ", nobelLevel=" + nobelLevel +
                    ", honourLevel=" + honourLevel +
                    ", curHonour=" + curHonour +
                    ", goalHonour=" + goalHonour +
                    ", nobleEndTime=" + nobleEndTime +
                    ", imageId=" + imageId +
                    ", vipType=" + vipType +
                    ", nobleUnvalidTime=" + nobleUnvalidTime +
                    ", hasHonourCap=" + hasHonourCap +
                    ", levelUpgradeType=" + levelUpgradeType +
                    ", nick='" + nick + '\'' +
                    ", sex='" + sex + '\'' +
                    ", upgradeTime='" + upgradeTime + '\'' +
                    ", cardImgUri='" + cardImgUri + '\'' +
                    ", upgradeGifUri='" + upgradeGifUri + '\'' +
                    ", upgradePngUri='" + upgradePngUri + '\'' +
                    ", upgradeHalUri='" + upgradeHalUri + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    ", voucherNum=" + voucherNum +
                    ", showGif=" + showGif +
                    ", topcid=" + topcid +
                    ", subcid=" + subcid +
                    ", showGifCD=" + showGifCD +
                    ", isFengDingUp=" + isFengDingUp +
                    ", chatFaceUrl=" + chatFaceUrl +
                    ", jifen=" + jifen +
                    ", hasSeat=" + hasSeat +
                    ", portriatUrl=" + portriatUrl +
                    ", isRedDiamondDue=" + isRedDiamondDue +
                    '}';
        }
    }

    /**
     * It sorts growth records by honourLevel in ascending order. For example, levels 3 and 7 give
     * 3 - 7 = -4, so the level-3 record comes first. The long difference is narrowed to int before
     * it is returned.
     */
    public static class NobleGrowthInfoCamparater implements Comparator<NobleGrowthInfo> {

        @Override
        public int compare(NobleGrowthInfo first, NobleGrowthInfo sed) {
            return (int) (first.honourLevel - sed.honourLevel);
        }

    }

    /**
     * This is a snapshot of a commission notice built from
     * NobleProtocol.PMobileSaleNobelCommissionWarn. Its time field records when this client
     * received the notice.
     */
    public static class SaleNobelCommissionWarn{
        public long buyUid;
        public long anchorUid;
        public int uNobleType;
        public long uCommissions;
        public String nick;
        public String time;

        public SaleNobelCommissionWarn( ) {

        }

        /**
         * A null message leaves every field at its default, including a null time. nick is set
         * only when sExpand exists and holds "buyNick". time is taken from the local clock at
         * construction, not from the message.
         */
        public SaleNobelCommissionWarn(NobleProtocol.PMobileSaleNobelCommissionWarn pword) {
            if (pword != null) {
                this.buyUid = pword.buyUid.longValue();
                this.anchorUid = pword.anchorUid.longValue();
                this.uNobleType = pword.uNobleType.intValue();
                this.uCommissions = pword.uCommissions.longValue();
                if(pword.sExpand != null && pword.sExpand.get("buyNick") != null){
                    this.nick = pword.sExpand.get("buyNick");
                }
                this.time = TimeUtils.getTimeStringFromMillis(System.currentTimeMillis());
            }
        }

        @Override
        public String toString() {
            return "{" +
                    "buyUid=" + buyUid +
                    ", anchorUid=" + anchorUid +
                    ", uNobleType=" + uNobleType +
                    ", uCommissions=" + uCommissions +
                    ", nick='" + nick + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }

    /**
     * This is a plain record of a noble purchase. toString leaves out type.
     */
    public static class BuyNobleBcInfo{
        public long uid;
        public int level;
        public String nick;
        public int type;

        @Override
        public String toString() {
            return "BuyNobleBcInfo{" +
                    "uid=" + uid +
                    ", level=" + level +
                    ", nick='" + nick + '\'' +
                    '}';
        }
    }

    /**
     * The base page addresses are non-final statics, so other code may reassign them. The builders
     * read them afresh on every call.
     */
    public static String OLBUSINESS_WEB_URL_PORTAIT = "http://eb.live.example/ecommerce/onlineMall/mobile/onlineMall.html";
    public static String OLBUSINESS_WEB_URL_LANDSPACE = "http://eb.live.example/ecommerce/onlineMall/mobile/onlineMall2.html";
    public static String NOBLE_PROFILE = "https://web.live.example/tequan/index.html";
    public static String NOBLE_CENTER = "http://m.live.example/earn/mNoble/v4/noble_center_renew.html";
    public static String NOBLE_GROW_ACOUNT = "http://m.live.example/earn/mNoble/v3/noble_account.html";
    public static String NOBLE_OPEN = "http://m.live.example/earn/mNoble/v4/noble_center_open.html";
    public static String NOBLE_RECHARGE = "http://m.live.example/earn/mNoble/v4/renew_noble.html";
    public static String NOBLE_MORE_SET = "http://m.live.example/earn/mNoble/v4/nobleSet.html";
    public static String NOBLE_MORE_GROW = "http://m.live.example/earn/mNoble/v4/info.html";
    public static String NOBLE_MORE_GROW_HISTORY = "http://m.live.example/earn/mNoble/v3/noble_grow.html";

    public static String LAMP_WEB = "http://co.live.example/html/openAtmosphere/v2/index.html";

    /**
     * TRUELOVE_OPEN and TRUELOVE_RECHARGE hold the same address, so channelTrueLoveOpen and
     * channelTrueLoveRecharge lead to one page.
     */
    public static String TRUELOVE_OPEN = "http://m.live.example/earn/cherish/v1/mobile/cherish.html";
    public static String TRUELOVE_RECHARGE = "http://m.live.example/earn/cherish/v1/mobile/cherish.html";

    public static String TRUELOVE_INTRODUCE = "http://m.live.example/earn/cherish/v1/mobile/info.html";

    /**
     * appendWeekStarParams returns this value with nothing appended.
     */
    public static String WEEK_STAR_URL = "http://web.live.example/weekStar/index.html";

    /**
     * appendTreasureUrlParams does not read this field; it takes
     * LinkUriProvider.TURE_LOVE_NEW_ENTRY instead.
     */
    public static String TURE_LOVE_NEW_ENTRY = "http://m.live.example/earn/cherish/v4/mobile/zhenai.html";

    public static String STAR_TASK_WEB_URL = "http://m.live.example/knight/knight_v2.html";

    public static String RECHARGE_TASK_WEB_RUL = "http://m.live.example/knight/recharge/recharge.html";

    public static String TASK_LIST_WEB_URL = "https://web.live.example/tasksystem/taskTab.html";

    public static String TRUELOVE_PERSON_CENTER_URL = "http://m.live.example/earn/cherish/v3/mobile/tequan.html";

    public static String WEEK_TASK_WEB_URL = "https://web.live.example/tasksystem/taskPopupLive.html";

    public static String TRUELOVE_PERSON_FANS_URL = "http://m.live.example/earn/cherish/v4/mobile/memberList.html";

    public static String TASK_SHOP_URL = "https://m.live.example/knight/weektask/index.html";

    public static String FIRST_RECHARGE_URL = "http://m.live.example/act/firstRecharge/mobile/index.html";

    /**
     * 返回入口对应的页面地址，并拼接用户与频道参数
     */
    public static String appendUrlParams(WebEntry entry, long piUid, long topSid, long subSid, long userUid) {
        // This stays empty for keys the switch does not match (ture_love_new_web,
        // true_love_person_fans_web, first_recharge), and the result is then only the query
        // string.
        String string = "";
        switch (entry) {
            case profile:
                string = EntIdentity.NOBLE_PROFILE;
                break;
            case moreItemNobleGrowup:
                string = EntIdentity.NOBLE_MORE_GROW;
                break;
            case moreItemNolbeGrowupHistory:
                string = EntIdentity.NOBLE_MORE_GROW_HISTORY;
                break;
            case moreItemNobleSet:
                string = EntIdentity.NOBLE_MORE_SET;
                break;
            case channelNobleOpen:
                string = EntIdentity.NOBLE_OPEN;
                break;
            case channelNobleRecharge:
                string = EntIdentity.NOBLE_RECHARGE;
                break;
            case channelTrueLoveOpen:
                string = EntIdentity.TRUELOVE_OPEN;
                break;
            case channelTrueLoveRecharge:
                string = EntIdentity.TRUELOVE_RECHARGE;
                break;
            case noble_grow_acount:
                string = EntIdentity.NOBLE_GROW_ACOUNT;
                break;
            case open_noble:
                string = EntIdentity.NOBLE_OPEN;
                break;
            case truelove_introduce:
                string = EntIdentity.TRUELOVE_INTRODUCE;
                break;
            case noble_center:
                string = EntIdentity.NOBLE_CENTER;
                break;
            case lamp_web:
                string = EntIdentity.LAMP_WEB;
                break;
            case star_task_web:
                string = EntIdentity.STAR_TASK_WEB_URL;
                break;
            case recharge_task_web:
                string = EntIdentity.RECHARGE_TASK_WEB_RUL;
                break;
            case task_list_web:
                string = EntIdentity.TASK_LIST_WEB_URL;
                break;
            case true_love_person_center_web:
                string = EntIdentity.TRUELOVE_PERSON_CENTER_URL;
                break;
            case week_task_reward_web:
                string = WEEK_TASK_WEB_URL;
                break;
            case task_shop_web:
                string = TASK_SHOP_URL;
                break;
            case online_business_portait:
                string = EntIdentity.OLBUSINESS_WEB_URL_PORTAIT;
                break;
            case online_business_landspace:
                string = EntIdentity.OLBUSINESS_WEB_URL_LANDSPACE;
                break;

        }

        StringBuffer buffer = new StringBuffer(string);
        // For example, profile with piUid 5, topSid 10, subSid 20, userUid 7 while inside a
        // channel gives the profile page plus "?piUid=5&topSid=10&subSid=20&userUid=7&fromPage=1".
        buffer.append("?");
        buffer.append("piUid=" + piUid);
        buffer.append("&topSid=" + topSid);
        buffer.append("&subSid=" + subSid);
        buffer.append("&userUid=" + userUid);
        // fromPage is 1 only when ChannelModel reports In_Channel; any other state, including
        // joining or left, gives 2.
        if (ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
            buffer.append("&fromPage=1");
        } else {
            buffer.append("&fromPage=2");
        }
        // Only the true-love introduction page gets these three extra fixed parameters, after
        // fromPage.
        if (entry == WebEntry.truelove_introduce) {
            buffer.append("&idx=2&allShow=0&subIdx=1");
        }

		// The guard skips building the log string when debug output is off.
		if(!MLog.isLogLevelAboveDebug ()){
			MLog.debug("EntIdentity","noble web url=" + buffer.toString());
		}
        return buffer.toString();
    }

    public static String appendTreasureUrlParams(WebEntry entry, long piUid, long topSid, long subSid, long userUid) {

        String string = "";
        switch (entry) {
            case ture_love_new_web:
                string = LinkUriProvider.TURE_LOVE_NEW_ENTRY;
                break;

        }

        // Unlike appendUrlParams, no "?" is added: each parameter starts with "&" right after the
        // base, and "#/index" is appended last as a fragment. For a key other than
        // ture_love_new_web the base is empty, and the result begins with "&piUid=".
        StringBuffer buffer = new StringBuffer(string);
        buffer.append("&piUid=" + piUid);
        buffer.append("&topSid=" + topSid);
        buffer.append("&subSid=" + subSid);
        buffer.append("&userUid=" + userUid);
        buffer.append("#/index");
		if(!MLog.isLogLevelAboveDebug ()){
			MLog.debug("EntIdentity","truelove new web url=" + buffer.toString());
		}
        return buffer.toString();
    }

    /**
     * @param medal     勋章等级
     */
    public static String appendTureLoveFansUrlParams(WebEntry entry, long piUid, long topSid, long subSid, long userUid,
                                                     String isAnchor, String medal) {
        // Only true_love_person_fans_web selects a base; other keys yield just the query string.
        String string = "";
        switch (entry) {
            case true_love_person_fans_web:
                string = EntIdentity.TRUELOVE_PERSON_FANS_URL;
                break;
        }

        // isAnchor comes first, then piUid, userUid and medal; topSid and subSid are accepted but
        // never appended. A null isAnchor or medal is concatenated as the text "null".
        StringBuffer buffer = new StringBuffer(string);
        buffer.append("?");
        buffer.append("isAnchor=" + isAnchor);
        buffer.append("&piUid=" + piUid);
        buffer.append("&userUid=" + userUid);
        buffer.append("&medal=" + medal);
		if(!MLog.isLogLevelAboveDebug()) {
			MLog.debug("EntIdentity", "[appendTureLoveFansUrlParams],url=" + buffer.toString());
		}
        return buffer.toString();
    }

    /**
     * Only first_recharge selects a base address. resignDay is appended as given, so a null
     * becomes "resignDay=null".
     */
    public static String appendFirstReChargeUrlParams(WebEntry entry,String resignDay) {
        String string = "";
        switch (entry) {
            case first_recharge:
                string = EntIdentity.FIRST_RECHARGE_URL;
                break;

        }

        StringBuffer buffer = new StringBuffer(string);
        buffer.append("?");
        buffer.append("resignDay=" + resignDay);
        return buffer.toString();
    }

    public static String appendWeekStarParams() {

        StringBuffer buffer = new StringBuffer(WEEK_STAR_URL);
        return buffer.toString();
    }

    /**
     * It scales the value by 0.1 and picks a unit. For example, value 50 gives 5.0, which prints
     * as "5". Value 59 gives 5.9, which the int cast truncates to "5". Value 5 gives 0.5, printed
     * as "0.500". Value 200000 gives 20000, printed as "2.000万". Value 200000000 gives 20000000,
     * printed as "2.00千万". Exactly 10000 after scaling is not above 10000, so it prints "10000".
     * String.format uses the default locale, so the decimal separator can vary.
     */
    public static String getMathValue(long value) {
        String temp = "";
        double javavalue = value * 0.1;
		if(!MLog.isLogLevelAboveDebug()) {
			MLog.debug("EntIdentity", "[getMathValue] value=" + javavalue);
		}
        if (javavalue > 10000000) {
            temp = String.format("%.2f", (javavalue / 10000000.0d)) + "千万";
        } else if (javavalue > 10000) {
            temp = String.format("%.3f", (javavalue / 10000d)) + "万";
        } else {
            // Values below 1 keep three decimals because the int cast would print 0; negative
            // inputs also fall here, e.g. -25 gives "-2.500".
            if (javavalue < 1) {
                temp = String.format("%.3f", javavalue);
            } else {
                temp = String.format("%d", (int) javavalue);
            }
        }
        return temp;
    }

    /**
     * It collapses every type-0 honour card into one. honour is summed, and the other fields come
     * from the last type-0 card met in list order. The result is pushed at the head. For example,
     * [type0 honour 10, type1, type0 honour 5] becomes [type0 honour 15, type1]. When no card has
     * type 0, the list is left unchanged.
     */
    public static void mergeComboHonour() {

        if (EntIdentity.myNobleHonour.size() == 0) {
            return;
        }

		if(!MLog.isLogLevelAboveDebug ()){
			MLog.debug("merge","merge front size=" + EntIdentity.myNobleHonour.size());
		}

        // The accumulator starts with type -1, which is what lets the check after the loop tell
        // whether any type-0 card was folded in.
        NobelCardHonour firstNobleHonour = new NobelCardHonour();
        Iterator<NobelCardHonour> iterator = EntIdentity.myNobleHonour.iterator();
        while (iterator.hasNext()) {
            NobelCardHonour nobleHonour = iterator.next();
            if (nobleHonour.type == 0) {
                firstNobleHonour.type = nobleHonour.type;
                firstNobleHonour.myuid = nobleHonour.myuid;
                firstNobleHonour.honour += nobleHonour.honour;
                firstNobleHonour.source = nobleHonour.source;
                firstNobleHonour.hasHonourCap = nobleHonour.hasHonourCap;
                firstNobleHonour.showTime = nobleHonour.showTime;
                firstNobleHonour.presentid = nobleHonour.presentid;
                // Removing through the iterator is required here; calling remove on the list
                // during the loop would break the iteration.
                iterator.remove();
            }
        }
        if (firstNobleHonour.type == 0) {
            // push inserts at the head, so the merged card is the first one read from the queue.
            EntIdentity.myNobleHonour.push(firstNobleHonour);
        }
		
		if(!MLog.isLogLevelAboveDebug ()){
			MLog.debug("merge","merge last size=" + EntIdentity.myNobleHonour.size());
		}

    }

    /**
     * Any level outside 1 to 7, including 0, gets the default name 普通用户.
     */
    public static String getNobleName(int level) {
        String name = "普通用户";
        switch (level) {
            case KING:
                name = "国王";
                break;
            case DUKE:
                name = "公爵";
                break;
            case MARQUIS:
                name = "侯爵";
                break;
            case EARL:
                name = "伯爵";
                break;
            case VICOMTE:
                name = "子爵";
                break;
            case BARON:
                name = "男爵";
                break;
            case LORD:
                name = "勋爵";
                break;
        }
        return name;
    }

    /**
     * 贵族是否过期
     *
     * @param nobleLevel         贵族等级
     * @param nobleUnvalidTime   贵族过期时间（过期返回剩余时间非过期事件为0无意义）
     * @param nobleEnd           贵族到期时间
     */
    public static boolean isNobleOverDue(int nobleLevel, long nobleUnvalidTime, long nobleEnd) {
        if (nobleLevel > 0 && (nobleUnvalidTime > 0 && nobleEnd <= 0)) {
            return true;
        }
        return false;
    }

    /**
     * 贵族是否过期
     */
    public static boolean isNobleOverDue() {
        if (EntIdentity.currentNobleGrowthInfo != null && EntIdentity.currentNobleGrowthInfo.nobelLevel > 0) {
            if (EntIdentity.currentNobleGrowthInfo.nobleUnvalidTime > 0 && EntIdentity.currentNobleGrowthInfo.nobleEndTime <= 0) {
                return true;
            }

        }
        return false;
    }

    /**
     * 获取过期的时间
     *
     */
    public static String getOverDueDateString() {
        long second = EntIdentity.currentNobleGrowthInfo.nobleUnvalidTime;
        StringBuffer buffer = new StringBuffer();
        if (second > 30 * 24 * 60 * 60) {
            buffer.append("已过期");
        } else if (second > 60 * 60 * 24) {
            int day = (int) Math.ceil(second * 1.0d / (60 * 60 * 24));
            buffer.append("已过期" + day + "天");
        } else {
            buffer.append("已过期");
        }
        return buffer.toString();
    }

    //过期超过一天才出红点，该函数返回过期天数，没有过期超过一天则返回0，用于统计贵族仓库过期抽屉出现时的过期天数
    public static int getOverDueDay() {
        long day = EntIdentity.currentNobleGrowthInfo.nobleUnvalidTime;
        if (day > 60 * 60 * 24) {
            return (int) Math.ceil(day * 1.0d / (60 * 60 * 24));
        } else {
            return 0;
        }
    }

    /**
     * It returns true only when the current noble is overdue, holds no vouchers and expired more
     * than 30 days ago (2592000 s). For example, unvalid 2600000 with voucherNum 0 gives true, and
     * the same with voucherNum 1 gives false.
     */
    public static boolean isNobleOpen() {
        if (isNobleOverDue()) {
            long day = EntIdentity.currentNobleGrowthInfo.nobleUnvalidTime;
            if (EntIdentity.currentNobleGrowthInfo.voucherNum > 0) {
                return false;
            }
            if (day > 30 * 24 * 60 * 60) {
                return true;
            }
        }
        return false;
    }

    /**
     * This maps levels 1 to 7 to fixed display strings; any other level, including 0, gives "".
     */
    public static String getNobleDiamondByLevel(int level) {
        String str = "";
        switch (level) {
            case KING:
                str = "3500万";
                break;
            case DUKE:
                str = "350万";
                break;
            case MARQUIS:
                str = "175万";
                break;
            case EARL:
                str = "70万";
                break;
            case VICOMTE:
                str = "14万";
                break;
            case BARON:
                str = "11万";
                break;
            case LORD:
                str = "2.2万";
                break;
        }
        return str;
    }

    /**
     * A noble stays effective unless isNobleOpen is true. So a noble overdue by 30 days or less,
     * or one holding vouchers, still counts as effective.
     */
    public static boolean isEffectiveNoble() {
        if (EntIdentity.currentNobleGrowthInfo != null && EntIdentity.currentNobleGrowthInfo.nobelLevel > 0) {
            return !isNobleOpen();
        }
        return false;
    }


    /**
     * It inserts all of srcInfo right after the first dstInfo entry whose uid matches the
     * logged-in user, or at index 0 if there is none, and then empties srcInfo. For example, with
     * dst [A, me, B] and src [X, Y], dst becomes [A, me, X, Y, B]. A null for either list makes it
     * return without changing anything.
     */
    public static void addAllMySelf(LinkedList<NobleGrowthInfo> dstInfo, LinkedList<NobleGrowthInfo> srcInfo) {
        if (dstInfo == null || srcInfo == null) {
            return;
        }
        int pos = 0;

        for (int i = 0; i < dstInfo.size(); i++) {
            if (dstInfo.get(i).uid == LoginUtil.INSTANCE.getUid()) {
                pos = i + 1;
                break;
            }
        }
        dstInfo.addAll(pos, srcInfo);
        srcInfo.clear();
    }

    /**
     * This is the one-character form of getNobleName for the current user; any level outside 1 to
     * 7 gives "" rather than a default name.
     */
    public static String getCurrentUserNobleSimpleLevelName() {
        switch (currentNobleGrowthInfo.nobelLevel) {
            case KING:
                return "王";
            case DUKE:
                return "公";
            case MARQUIS:
                return "侯";
            case EARL:
                return "伯";
            case VICOMTE:
                return "子";
            case BARON:
                return "男";
            case LORD:
                return "勋";
            default:
                return "";
        }
    }

}
