/*
 * Turns one cross-channel PK notify message into flat public fields that UI code reads directly.
 * setPkData copies the message's typed fields first, then pulls many optional values out of its
 * string-keyed extendInfo map, parsing numbers with StringUtils.safeParse*. setMvpData and
 * setLuckyZoneData first raise a static flag on M_One and then delegate to setPkData; the
 * lucky-zone path also reads round data and rebuilds the two seat lists. An instance is meant to
 * be refilled by later notifies, and several fields keep their earlier value when a key is absent
 * or an id is zero, so the order in which notifies arrive matters.
 */
package com.yy.live.module.channelpk.core;

import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.live.module.channelpk.M_One;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelPkNotifyInfo {

  public static final int STATE_CLOSE = 0;//PK时间段外
  public static final int STATE_OPEN = 1;//PK时间段内
  public static final int STATE_SHOW_INVITE = 2;//PK时间段内且有人可以被邀请

  public static final int TYPE_PK_PREPARE = 4; //等待PK对应的状态
  public static final int TYPE_PK_ING = 5; //PK 中对应的状态
  public static final int TYPE_PK_RESULT = 6; //出结果对应的状态

  /**
   * Copied straight from notifyInfo.state on every setPkData call, and is expected to hold one of
   * the STATE_* values above.
   */
  public int state;
  public int type;
  public int result;
  public String title;
  public String pntitle;
  /**
   * Fields starting with l describe the left side and r the right side, as the code's own comments
   * on lEffect and extraBagLNum show and as covertSeatList's isL flag confirms.
   */
  public long luid;
  public String lnick;
  public String mLheadUrl;
  public long ruid;
  public String rnick;
  public String mRheadUrl;
  public int lnum;
  public int rnum;
  public int ltime;
  public long now;
  public int tlen;
  /**
   * The four channel ids are only overwritten by a nonzero incoming value, so a later notify that
   * sends 0 keeps the ids from an earlier one.
   */
  public long ltopcid;
  public long lsubcid;
  public long rtopcid;
  public long rsubcid;
  public int ppDuration;
  public int pkDuration;
  public int pnDuration;
  public String errDesc;
  public int lstatus;
  public int rstatus;
  public long mIvUid;
  public long mIvTopId;
  public long mIvSubId;
  public String mIvName;
  public String mIvHeadUrl;
  //iv_left_sec 面板剩余显示时间（包括隐身），默认15s
  public int mIvLeftSec = 15;
  //pk_type，0 对方同意，1 对方拒绝，2 对方忙碌
  public int mPkType;
  public int simpleVer;
  /**
   * setPkData replaces this with the message's own map reference, so it can become null; every
   * value derived from it then keeps its previous state.
   */
  public Map<String, String> extendInfo = new HashMap<>();
  public String pkWin;
  public List<PkMvpSeatRankItem> leftList = new ArrayList<>();
  public List<PkMvpSeatRankItem> rightList = new ArrayList<>();
  public int ace = -1;

  /**
   * Set to true only when the isRankMatch key exists and parses to exactly 1; it decides whether
   * the division fields below get real values or -1.
   */
  public boolean isRankMode = false;
  public int lDivision;
  public int lPhase;
  public int lStarNum;
  public int rDivision;
  public int rPhase;
  public String lMobCoolPKUrl;
  public String rMobCoolPKUrl;

  public long minTicketForStar;
  public int effectType = -1;//排位特效
  /**
   * Stays 1 unless the divisionVer key is present; lgrowthValue is only read when this becomes 2.
   */
  public int divisionVer = 1; //段位版本号
  public long lgrowthValue;
  public long wQuitNum = 0;
  public long wAcceptNum = 0;

  //胜者为王
  public long maxBWNum;
  public long payBWNum;
  public int payBWLTime;

  public int acceptAvgLTime;
  //广播
  public String broadcastCont;
  public int broadcastPri;
  public int broadcastShowSec;
  public int broadcastType;
  public long recCombatValue;
  public long curCombatValue;
  public int isRespond;

  public int lbye;
  public int rbye;
  public int phase;
  public int totalPhase;
  public int pkRes;
  public int giveUpCount;//投降次数
  public List<PkMvpSeatRankItem> lseats = new ArrayList<>();
  public List<PkMvpSeatRankItem> rseats = new ArrayList<>();

  public int sanction;//发送弹幕：0表示不禁止；1：固定弹幕；2：禁止其他消息
  public int arActNo;
  public int arActType;
  public int extraActType;
  public String portrait;
  public String mUserNick;
  public String mUserUid;

  /**
   * The whole egg and extra-bag group below is read only when an eggStatus key exists; otherwise
   * only eggStatus is reset to 0 and the rest keep older values.
   */
  public int eggStatus;//toubao状态0：非投暴状态，1：投暴状态
  public String eggsTagCont;//pk区域争夺特效文案
  public int eggsType;//投暴玩法类型
  public int eTagLTime;//抢夺状态广播剩余时间
  public int eTagMaxTime;//抢夺状态持续总时间
  //counter  pk动态彩蛋包
  public int extraBagPKLTime; //pk动态彩蛋包剩余时间
  public int extraBagPKMaxTime; //pk动态彩蛋包总时间
  public int extraBagLNum;//pk动态彩蛋包总数量 左边
  public int extraBagRNum;//pk动态彩蛋包总数量 右边
  /**
   * Starts as an empty string, and objectToString keeps it non-null after parsing as well.
   */
  public String extraBagOwner = "";//攻城主
  public int extraBagWinSide;//pk结束后获得胜利方 1：左 2：右 0：平 -1：无
  public long extraBagOwUid;//攻城主ID
  public int extraBagRelLTime;//释放剩余时间
  public int extraBagRelMaxTime;//释放持续总时间
  public int extrabagAddPercent;//鲜花加成百分比
  public int extrabagNotify;//抢夺状态通知类型  1:开始  2：结束
  public int eLnum;//红包彩蛋左侧具体数量
  public int eRnum;//红包彩蛋右侧具体数量

  public String actAdditionGrowth = "1.1";
  public boolean isActMode = false;

  public boolean isPushScreen;//是否竖屏pk
  /**
   * 0.6 when the notify has no scrRatioConstraint key, 0.125 when the value is malformed,
   * otherwise computed by convertScrRatioConstraint.
   */
  public float scrRatioConstraint;//pk竖屏 人放强弱相关
  public String pkBarBgUrl;//pk血条背景图
  public String pkAnchorTitleBg;//pk标题面板主播背景图
  public String pkAudienceTitleBg;//pk标题面板观众背景图
  public String pkLogoUrl;//pk竖屏logo地址
  public String bizType;

  /**
   * These string defaults only hold before parsing: setPkData assigns the raw map values, so a
   * missing key leaves null here, not "0" or "1".
   */
  public String lwinStreak = "0";
  public String lwinStyle = "1";
  public String lHStar = "0";
  public String rwinStreak = "0";
  public String rwinStyle = "1";
  public String rHStar = "0";
  public String showWinStar = "0";

  public String funMode;
  public String funWinTicket;
  public String pkstate;//0结束，1开始

  public String firstBloodArUrl;

  public int firstBloodLeftTime;//一血状态剩余时间

  public int firstBloodAddRate;//一血加成系数

  public String firstBloodWinner;

  public String firstBloodWinSide;

  public int netWinPercent;//近20场胜率大于这个值时上墙
  public int nextAvg;//下轮平均值 0：无平均值
  public int avgRes;//0结束 1进行中
  public int avgNotify;//轮询平均值 提示用户
  public int avgLeftSec;//挑战剩余时间
  public int effectTypeV2;
  public int challengeNotify;
  public int avgMod;//默认0
  public long avgMinTicket;//默认 0
  public int lEffect;//左特效
  public int rEffect;
  public int lEffectV2;
  public int rEffectV2;

  public int lSpecialStyle;
  public int rSpecialStyle;


  /**
   * Precondition: the typed fields read by intValue and longValue must be non-null, since calling
   * those on a null reference throws before any extendInfo parsing happens.
   */
  public void setPkData(ChannelPKProtocol.PCrossPKNotify notifyInfo) {
    extendInfo = notifyInfo.extendInfo;
    state = notifyInfo.state.intValue();
    result = notifyInfo.result.intValue();
    lnick = notifyInfo.lnick;
    mLheadUrl = notifyInfo.mLheadUrl;
    rnick = notifyInfo.rnick;
    mRheadUrl = notifyInfo.mRheadUrl;
    lnum = notifyInfo.lnum.intValue();
    luid = notifyInfo.luid.longValue();
    ruid = notifyInfo.ruid.longValue();
    rnum = notifyInfo.rnum.intValue();
    ltime = notifyInfo.ltime.intValue();
    now = notifyInfo.now.longValue();
    tlen = notifyInfo.tlen.intValue();

    // A zero id is treated as "not sent", which keeps the last known channel instead of clearing
    // it.
    if (notifyInfo.ltopcid.longValue() != 0) {
      ltopcid = notifyInfo.ltopcid.longValue();
    }
    if (notifyInfo.lsubcid.longValue() != 0) {
      lsubcid = notifyInfo.lsubcid.longValue();
    }
    if (notifyInfo.rtopcid.longValue() != 0) {
      rtopcid = notifyInfo.rtopcid.longValue();
    }
    if (notifyInfo.rsubcid.longValue() != 0) {
      rsubcid = notifyInfo.rsubcid.longValue();
    }

    ppDuration = notifyInfo.ppDuration.intValue();
    pkDuration = notifyInfo.pkDuration.intValue();
    pnDuration = notifyInfo.pnDuration.intValue();

    errDesc = notifyInfo.errDesc;
    pntitle = notifyInfo.pntitle;
    title = notifyInfo.title;
    type = notifyInfo.type.intValue();

    // When the message carries no extendInfo, only the typed fields above are refreshed.
    if (extendInfo != null) {
      lstatus = StringUtils.safeParseInt(extendInfo.get("lstatus"));
      rstatus = StringUtils.safeParseInt(extendInfo.get("rstatus"));
      mIvUid = StringUtils.safeParseLong(extendInfo.get("iv_uid"));
      mIvTopId = StringUtils.safeParseLong(extendInfo.get("iv_top_id"));
      mIvSubId = StringUtils.safeParseLong(extendInfo.get("iv_sub_id"));
      mIvName = extendInfo.get("iv_name");
      mIvHeadUrl = extendInfo.get("iv_head_url");
      mIvLeftSec = StringUtils.safeParseInt(extendInfo.get("iv_left_sec"));
      mPkType = StringUtils.safeParseInt(extendInfo.get("pk_type"));
      simpleVer = StringUtils.safeParseInt(extendInfo.get("simpleVer"));
      isRankMode =
          extendInfo.containsKey("isRankMatch") && StringUtils.safeParseInt(extendInfo.get("isRankMatch"))
              == 1;

      // A missing key keeps the URL from an earlier notify rather than clearing it.
      if (extendInfo.containsKey("lMobCoolPKUrl")) {
        lMobCoolPKUrl = extendInfo.get("lMobCoolPKUrl");
      }
      if (extendInfo.containsKey("rMobCoolPKUrl")) {
        rMobCoolPKUrl = extendInfo.get("rMobCoolPKUrl");
      }

      // In rank mode the division values come from the map; outside it they are set to -1 so
      // readers can tell there is no rank data, and effectType goes back to its -1 default.
      if (isRankMode) {
        lDivision = StringUtils.safeParseInt(extendInfo.get("lDivision"));
        lPhase = StringUtils.safeParseInt(extendInfo.get("lPhase"));
        lStarNum = StringUtils.safeParseInt(extendInfo.get("lStarNum"));
        rDivision = StringUtils.safeParseInt(extendInfo.get("rDivision"));
        rPhase = StringUtils.safeParseInt(extendInfo.get("rPhase"));
        minTicketForStar = StringUtils.safeParseLong(extendInfo.get("minTicketForStar"));
        effectType = StringUtils.safeParseInt(extendInfo.get("effectType"));
      } else {
        lDivision = -1;
        lPhase = -1;
        lStarNum = -1;
        rDivision = -1;
        rPhase = -1;
        minTicketForStar = -1;
        effectType = -1;
      }

      // If a later notify drops divisionVer, the last seen version and growth value stay in place.
      if (extendInfo.containsKey("divisionVer")) {
        divisionVer = StringUtils.safeParseInt(extendInfo.get("divisionVer"));
        if (divisionVer == 2) {
          lgrowthValue = StringUtils.safeParseLong(extendInfo.get("lgrowthValue"));
        }
      }

      // Both special styles keep their previous value when their key is missing.
      if (extendInfo.containsKey("lSpecialStyle")) {
        lSpecialStyle = StringUtils.safeParseInt(extendInfo.get("lSpecialStyle"));
      }

      if (extendInfo.containsKey("rSpecialStyle")) {
        rSpecialStyle = StringUtils.safeParseInt(extendInfo.get("rSpecialStyle"));
      }

      // Unlike the guarded fields above, these are assigned from safeParseInt every time, whether
      // or not the key is present.
      effectTypeV2 = StringUtils.safeParseInt(extendInfo.get("effectTypeV2"));

      challengeNotify = StringUtils.safeParseInt(extendInfo.get("challengeNotify"));

      avgMod = StringUtils.safeParseInt(extendInfo.get("avgMod"));
      avgMinTicket = StringUtils.safeParseLong(extendInfo.get("avgMinTicket"));
      netWinPercent = StringUtils.safeParseInt(extendInfo.get("netWinPercent"));
      avgLeftSec = StringUtils.safeParseInt(extendInfo.get("avgLeftSec"));
      nextAvg = StringUtils.safeParseInt(extendInfo.get("nextAvg"));
      avgRes = StringUtils.safeParseInt(extendInfo.get("avgRes"));
      lEffect = StringUtils.safeParseInt(extendInfo.get("lEffect"));
      rEffect = StringUtils.safeParseInt(extendInfo.get("rEffect"));
      lEffectV2 = StringUtils.safeParseInt(extendInfo.get("lEffectV2"));
      rEffectV2 = StringUtils.safeParseInt(extendInfo.get("rEffectV2"));

      // objectToString turns a missing broadcast text into an empty string instead of null.
      broadcastCont = objectToString(extendInfo.get("broadcastCont"));
      broadcastPri = StringUtils.safeParseInt(extendInfo.get("broadcastPri"));
      broadcastShowSec = StringUtils.safeParseInt(extendInfo.get("broadcastShowSec"));

      broadcastType = StringUtils.safeParseInt(extendInfo.get("broadcastType"));
      recCombatValue = StringUtils.safeParseLong(extendInfo.get("recCombatValue"));
      curCombatValue = StringUtils.safeParseLong(extendInfo.get("curCombatValue"));
      isRespond = StringUtils.safeParseInt(extendInfo.get("isRespond"));
      lEffectV2 = StringUtils.safeParseInt(extendInfo.get("lEffectV2"));
      rEffectV2 = StringUtils.safeParseInt(extendInfo.get("rEffectV2"));

      //////////////////////////   eggs  /////////////////////////
      if (extendInfo.containsKey("eggStatus")) {
        eggStatus = StringUtils.safeParseInt(extendInfo.get("eggStatus"));
        eggsTagCont = objectToString(extendInfo.get("eggsTagCont"));
        eTagLTime = StringUtils.safeParseInt(extendInfo.get("eTagLTime"));
        eTagMaxTime = StringUtils.safeParseInt(extendInfo.get("eTagMaxTime"));
        eggsType = StringUtils.safeParseInt(extendInfo.get("eggsType"));
        extraBagPKLTime = StringUtils.safeParseInt(extendInfo.get("extraBagPKLTime"));
        extraBagPKMaxTime = StringUtils.safeParseInt(extendInfo.get("extraBagPKMaxTime"));
        extraBagLNum = StringUtils.safeParseInt(extendInfo.get("extraBagLNum"));
        extraBagRNum = StringUtils.safeParseInt(extendInfo.get("extraBagRNum"));
        extraBagOwner = objectToString(extendInfo.get("extraBagOwner"));
        extraBagWinSide = StringUtils.safeParseInt(extendInfo.get("extraBagWinSide"));
        extraBagOwUid = StringUtils.safeParseLong(extendInfo.get("extraBagOwUid"));
        extraBagRelLTime = StringUtils.safeParseInt(extendInfo.get("extraBagRelLTime"));
        extraBagRelMaxTime = StringUtils.safeParseInt(extendInfo.get("extraBagRelMaxTime"));
        extrabagAddPercent = StringUtils.safeParseInt(extendInfo.get("extrabagAddPercent"));
        extrabagNotify = StringUtils.safeParseInt(extendInfo.get("extrabagNotify"));
        eLnum = StringUtils.safeParseInt(extendInfo.get("eLnum"));
        eRnum = StringUtils.safeParseInt(extendInfo.get("eRnum"));
      } else {
        eggStatus = 0;
      }

      // Winner-takes-all values, read unconditionally on every parse.
      maxBWNum = StringUtils.safeParseLong(extendInfo.get("maxBWNum"));
      payBWNum = StringUtils.safeParseLong(extendInfo.get("payBWNum"));
      payBWLTime = StringUtils.safeParseInt(extendInfo.get("payBWLTime"));
      acceptAvgLTime = StringUtils.safeParseInt(extendInfo.get("acceptAvgLTime"));
      wQuitNum = StringUtils.safeParseLong(extendInfo.get("wQuitNum"));
      wAcceptNum = StringUtils.safeParseLong(extendInfo.get("wAcceptNum"));
    avgNotify = StringUtils.safeParseInt(extendInfo.get("avgNotify"));
    isPushScreen = extendInfo.containsKey("isPushScreen")
            && StringUtils.safeParseInt(extendInfo.get("isPushScreen")) == 1;
    // The ternary keeps the 0.6 default for messages that predate or omit the key; a present key
    // always goes through the parser.
    scrRatioConstraint = extendInfo.containsKey("scrRatioConstraint") ?
            convertScrRatioConstraint(extendInfo.get("scrRatioConstraint")) : 0.6f;
    // The numbered map keys map as follows: 3 is the bar background, 1 the anchor title
    // background, 2 the audience title background.
    pkBarBgUrl = extendInfo.get("mobPKBGUrl3");
    pkAnchorTitleBg = extendInfo.get("mobPKBGUrl1");
    pkAudienceTitleBg = extendInfo.get("mobPKBGUrl2");
    pkLogoUrl = extendInfo.get("pkLogoUrl");
    bizType = extendInfo.get("bizType");

    lwinStreak = extendInfo.get("lwinStreak");
    lwinStyle = extendInfo.get("lwinStyle");
    lHStar = extendInfo.get("lHStar");
    rwinStreak = extendInfo.get("rwinStreak");
    rwinStyle = extendInfo.get("rwinStyle");
    rHStar = extendInfo.get("rHStar");
    showWinStar = extendInfo.get("showWinStar");
    funMode = extendInfo.get("funMode");
    funWinTicket = extendInfo.get("funWinTicket");
    pkstate = extendInfo.get("pkstate");
    // firstBloodLeftTime and firstBloodAddRate are parsed to ints, while the winner and side stay
    // raw strings, which may be null.
    firstBloodLeftTime = StringUtils.safeParseInt(extendInfo.get("firstBloodLeftTime"));
    firstBloodAddRate = StringUtils.safeParseInt(extendInfo.get("firstBloodAddRate"));
    firstBloodWinner = extendInfo.get("firstBloodWinner");
    firstBloodWinSide = extendInfo.get("firstBloodWinSide");
    // The first-blood animation URL comes from the generic comm_ar_url key.
    firstBloodArUrl = extendInfo.get("comm_ar_url");
    }
  }

  /**
   * 将string 转为float数值，如 0.3:0.7
   */
  private float convertScrRatioConstraint(String blueRedRadioString) {
    // Expects exactly two parts separated by a colon; any other count falls into the 0.125
    // fallback below.
    String[] bound = blueRedRadioString.split(":");
    float leftRadio;
    float rightRadio;
    if (bound.length == 2) {
      leftRadio = StringUtils.safeParseFloat(bound[0]);
      rightRadio = StringUtils.safeParseFloat(bound[1]);
      // A right part of 0 returns the same 0.125 fallback as a malformed string; the error is
      // logged with this class name as the tag.
      if (rightRadio == 0) {
        MLog.error("ChannelPkNotifyInfo", "[convertScrRatioConstraint][rightRadio] = 0");
        return 0.125f;
      }
    } else {
      // 容错机制，数据格式有问题
      MLog.error("ChannelPkNotifyInfo", "[convertScrRatioConstraint][bound.length] != 2");
      return 0.125f;
    }
    // The result is half the gap between the two parts relative to their sum, e.g. "0.3:0.7" gives
    // mid 1.0, differ 0.4, result 0.4 / 1.0 / 2 = 0.2; "1:3" gives 2 / 4 / 2 = 0.25; equal parts
    // give 0.
    float mid = (leftRadio + rightRadio);
    float differ = Math.abs(leftRadio - rightRadio);
    float res = differ / Math.abs(mid) / 2;
    return res;
  }

  /**
   * Sets the static M_One.isMvpModel flag before parsing, so the flag is shared by all instances
   * and is not reset anywhere in this class.
   */
  public void setMvpData(ChannelPKProtocol.PCrossPKNotify notifyInfo) {
    M_One.isMvpModel = 1;
    setPkData(notifyInfo);
  }

  /**
   * The lucky-zone notify is passed to setPkData, so it must be a PCrossPKNotify subtype; this
   * method raises M_One.luckyZoneModel first, then adds round, sanction and seat data.
   */
  public void setLuckyZoneData(ChannelPKProtocol.PCrossPKLuckyZoneNotify notifyInfo) {
    M_One.luckyZoneModel = 1;
    setPkData(notifyInfo);

    // This is the map setPkData has just stored, so the null check mirrors the one there.
    if (extendInfo != null) {
      lbye = StringUtils.safeParseInt(extendInfo.get("lbye"));
      rbye = StringUtils.safeParseInt(extendInfo.get("rbye"));
      phase = StringUtils.safeParseInt(extendInfo.get("phase"));
      totalPhase = StringUtils.safeParseInt(extendInfo.get("totalPhase"));
      pkRes = StringUtils.safeParseInt(extendInfo.get("pkRes"));
      giveUpCount = StringUtils.safeParseInt(extendInfo.get("giveUpCount"));
      sanction = StringUtils.safeParseInt(extendInfo.get("sanction"));
      arActNo = StringUtils.safeParseInt(extendInfo.get("arActNo"));
      arActType = StringUtils.safeParseInt(extendInfo.get("arActType"));
      extraActType = StringUtils.safeParseInt(extendInfo.get("extraActType"));
      portrait = extendInfo.get("portrait");
      mUserNick = extendInfo.get("user_nick");
      mUserUid = extendInfo.get("user_uid");
      // A missing or zero totalPhase falls back to five rounds, so round displays never divide or
      // count against zero.
      if (totalPhase == 0) {//默认总轮次
        totalPhase = 5;
      }
    }
    // leftSeatList and rightSeatList must be non-null, because covertSeatList calls size() on
    // them; left seats are marked as our team and right seats are not.
    covertSeatList(notifyInfo.leftSeatList, lseats, true);
    covertSeatList(notifyInfo.rightSeatList, rseats, false);
  }

  /**
   * Rebuilds the destination list in place, so any holder of lseats or rseats sees the new
   * contents without needing a new reference. Entries are built into tmp first, so an exception on
   * a bad entry leaves the destination unchanged. Rank is the 1-based position in the incoming
   * list: three maps give ranks 1, 2 and 3.
   */
  private void covertSeatList(List<Map<String, String>> list, List<PkMvpSeatRankItem> pkMvpSeatRankItems, boolean isL) {
    List<PkMvpSeatRankItem> tmp = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      Map<String, String> item = list.get(i);
      PkMvpSeatRankItem seatRankItem = new PkMvpSeatRankItem();
      seatRankItem.rank = i + 1;
      seatRankItem.uid = StringUtils.safeParseLong(item.get("uid"));
      // Both a null and an empty nick or head value become "", so views never receive null.
      seatRankItem.nick = StringUtils.isEmpty(item.get("nick")) ? "" : item.get("nick");
      seatRankItem.headUrl = StringUtils.isEmpty(item.get("head")) ? "" : item.get("head");
      // Only an exact 1 sets these flags; a missing or unparsable value leaves them false.
      seatRankItem.isSpecial = StringUtils.safeParseInt(item.get("special")) == 1;
      seatRankItem.isGuardian = StringUtils.safeParseInt(item.get("isTop")) == 1;
      seatRankItem.isOurTeam = isL;
      tmp.add(seatRankItem);
    }
    pkMvpSeatRankItems.clear();
    pkMvpSeatRankItems.addAll(tmp);
  }

  @Override
  public String toString() {
    return "ChannelPkNotifyInfo{" +
        "state=" + state +
        ", type=" + type +
        ", result=" + result +
        ", title='" + title + '\'' +
        ", pntitle='" + pntitle + '\'' +
        ", luid=" + luid +
        ", lnick='" + lnick + '\'' +
        ", lhead_url='" + mLheadUrl + '\'' +
        ", ruid=" + ruid +
        ", rnick='" + rnick + '\'' +
        ", rhead_url='" + mRheadUrl + '\'' +
        ", lnum=" + lnum +
        ", rnum=" + rnum +
        ", ltime=" + ltime +
        ", now=" + now +
        ", tlen=" + tlen +
        ", ltopcid=" + ltopcid +
        ", rsubcid=" + rsubcid +
        ", rtopcid=" + rtopcid +
        ", lsubcid=" + lsubcid +
        ", ppDuration=" + ppDuration +
        ", pkDuration=" + pkDuration +
        ", pnDuration=" + pnDuration +
        ", errDesc='" + errDesc + '\'' +
        ", lstatus=" + lstatus +
        ", rstatus=" + rstatus +
        ", iv_uid=" + mIvUid +
        ", iv_top_id=" + mIvTopId +
        ", iv_sub_id=" + mIvSubId +
        ", iv_name='" + mIvName + '\'' +
        ", iv_head_url='" + mIvHeadUrl + '\'' +
        ", iv_left_sec=" + mIvLeftSec +
        ", pk_type=" + mPkType +
        ", simpleVer=" + simpleVer +
        ", extendInfo=" + extendInfo +
        ", pkWin='" + pkWin + '\'' +
        ", leftList=" + leftList +
        ", rightList=" + rightList +
        ", ace=" + ace +
        ", isRankMode=" + isRankMode +
        ", lDivision=" + lDivision +
        ", lPhase=" + lPhase +
        ", lStarNum=" + lStarNum +
        ", rDivision=" + rDivision +
        ", rPhase=" + rPhase +
        ", lMobCoolPKUrl='" + lMobCoolPKUrl + '\'' +
        ", rMobCoolPKUrl='" + rMobCoolPKUrl + '\'' +
        ", minTicketForStar=" + minTicketForStar +
        ", effectType=" + effectType +
        ", divisionVer=" + divisionVer +
        ", lgrowthValue=" + lgrowthValue +
        ", lEffect=" + lEffect +
        ", rEffect=" + rEffect +
        ", lEffectV2=" + lEffectV2 +
        ", rEffectV2=" + rEffectV2 +
        ", broadcastCont='" + broadcastCont + '\'' +
        ", broadcastPri=" + broadcastPri +
        ", broadcastShowSec=" + broadcastShowSec +
        ", nextAvg=" + nextAvg +
        ", avgRes=" + avgRes +
        ", effectTypeV2=" + effectTypeV2 +
        ", challengeNotify=" + challengeNotify +
        ", avgMod=" + avgMod +
        ", avgMinTicket=" + avgMinTicket +
        ", netWinPercent=" + netWinPercent +
        ", avgLeftSec=" + avgLeftSec +
        ", lSpecialStyle=" + lSpecialStyle +
        ", rSpecialStyle=" + rSpecialStyle +
        ", recCombatValue=" + recCombatValue +
        ", curCombatValue=" + curCombatValue +
        ", isRespond=" + isRespond +
        ", lbye=" + lbye +
        ", rbye=" + rbye +
        ", phase=" + phase +
        ", totalPhase=" + totalPhase +
        ", pkRes=" + pkRes +
        ", giveUpCount=" + giveUpCount +
        ", lseats=" + lseats +
        ", rseats=" + rseats +
        ", sanction=" + sanction +
        ", arActNo=" + arActNo +
        ", arActType=" + arActType +
        ", extraActType=" + extraActType +
        ", portrait='" + portrait + '\'' +
        ", user_nick='" + mUserNick + '\'' +
        ", user_uid='" + mUserUid + '\'' +
        ", eggStatus=" + eggStatus +
        ", eggsTagCont='" + eggsTagCont + '\'' +
        ", eTagLTime=" + eTagLTime +
        ", eTagMaxTime=" + eTagMaxTime +
        ", eggsType=" + eggsType +
        ", extraBagPKLTime=" + extraBagPKLTime +
        ", extraBagPKMaxTime=" + extraBagPKMaxTime +
        ", extraBagLNum=" + extraBagLNum +
        ", extraBagRNum=" + extraBagRNum +
        ", extraBagOwner='" + extraBagOwner + '\'' +
        ", extraBagWinSide=" + extraBagWinSide +
        ", extraBagOwUid=" + extraBagOwUid +
        ", extraBagRelLTime=" + extraBagRelLTime +
        ", extraBagRelMaxTime=" + extraBagRelMaxTime +
        ", extrabagAddPercent=" + extrabagAddPercent +
        ", isPushScreen=" + isPushScreen +
        ", scrRatioConstraint=" + scrRatioConstraint +
        ", pkBarBgUrl=" + pkBarBgUrl +
        ", pkAnchorTitleBg=" + pkAnchorTitleBg +
        ", pkAudienceTitleBg=" + pkAudienceTitleBg +
        ", pkLogoUrl=" + pkLogoUrl +
        ", bizType=" + bizType +
        ", lwinStreak=" + lwinStreak +
        ", lwinStyle=" + lwinStyle +
        ", lHStar=" + lHStar +
        ", rwinStreak=" + rwinStreak +
        ", rwinStyle=" + rwinStyle +
        ", rHStar=" + rHStar +
        ", showWinStar=" + showWinStar +
        ", funMode=" + funMode +
        ", funWinTicket=" + funWinTicket +
        '}';
  }

  /**
   * Returns "" for null and the object's own toString otherwise; it is used for text fields that
   * should never be null.
   */
  public static String objectToString(Object o) {
    return o != null ? o.toString() : "";
  }
}
