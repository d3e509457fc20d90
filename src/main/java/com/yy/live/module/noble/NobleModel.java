/*
 * Keeps the logged-in user's noble state and small per-uid caches of other users' noble data, and
 * turns server replies and broadcasts into app notifications. Outgoing requests are forwarded to a
 * registered INobleController, whose replies come back through parserNoble, parseNobleInfo and
 * setUserNobleTypeBean, while onNobleCommon handles pushed broadcasts. The user's state lives in
 * two beans: a type bean set by setUserNobleTypeBean and an info bean replaced by parseNobleInfo.
 * Broadcasts for the own uid change them only once the info bean exists, and notice handling also
 * needs the type bean. The single enum constant shares all of this state with every caller.
 */
package com.yy.live.module.noble;

import android.content.SharedPreferences;

import androidx.collection.LongSparseArray;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.logger.MLog;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.envsetting.BaseEnvSettings;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.module.noble.NobleUpGradeEvent;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.module.model.event.noble.OnNobleInfoRsp;
import com.yy.live.module.model.event.noble.OnQueryNobleInfoByUidsEvent;
import com.yy.live.module.noble.model.EntIdentity;
import com.yy.live.module.noble.model.NNobleProtocol;
import com.yy.live.module.noble.model.NobleInfo;
import com.yy.live.module.noble.model.NobleProtocol;
import com.yy.live.module.noble.model.bean.NobleCommenBCBean;
import com.yy.live.module.noble.model.bean.NobleInfoBean;
import com.yy.live.module.noble.model.bean.NobleTypeBean;
import com.yy.live.module.noble.util.NobleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：贵族总管类
 */
public enum NobleModel {
  instance;

  private static final String TAG = "NobleModel";

  /**
   * Capacity shared by the three LongSparseArray caches; once a cache holds this many entries, the
   * entry at index 0 (the smallest uid key, since the array is kept sorted by key) is dropped
   * before the next put.
   */
  private static final int MAX_CACHE_SIZE = 40;

  /**
   * The three notify values are matched against NobleCommenBCBean.noticeType in handleNotice.
   */
  private final int nobleLevelUpNotify = 1;
  private final int assetChangeNofity = 2;
  private final int nobleUpgradeNotify = 3;
  private final int vulgarTag = 1000;

  /**
   * Minimum gap in milliseconds between two query rounds in doQueryNobleTask.
   */
  private long intervalTime = 60000L;
  private long preQueryTime = 0L;

  /**
   * Read once when the enum constant is created; when true, doQueryNobleTask skips the time
   * throttle.
   */
  private boolean isDev = BaseEnvSettings.instance().shouldUseTestEnv();

  //基础类型的bean
  private NobleTypeBean userBaseNobleInfoBean;
  // 当前用户的贵族信息
  private NobleInfoBean userNobleInfoBean;

  /**
   * Set when checkUserDownGradeState sends an info query after expiry, so only one such query goes
   * out until parseNobleInfo clears it.
   */
  private boolean mCheckQueryExpireTime = false;
  /**
   * Lets onDoneSelfBCInfo copy asset into upgradeValue just once, on the first own broadcast that
   * finds an info bean.
   */
  private boolean resetTreasureValue = true;

  private LongSparseArray<CachedNobleInfo> mCachedNobleInfos = new LongSparseArray<>();
  private LongSparseArray<CachedNobleInfo> mCachedNobleInfos2 = new LongSparseArray<>();
  private LongSparseArray<NobleInfo> mCachedNobleLevelArray = new LongSparseArray<>();
  /**
   * Target of every outgoing request; while it is null, reqNobleV2Type, reqNobleV2Info and
   * queryNobleInfoByUidsFromServer do nothing.
   */
  private INobleController mCallback;

  /**
   * Presence of the first_noble or from_old key sets the flag, whatever its value. Broadcasts for
   * the logged-in uid go through onDoneSelfBCInfo; for a first or from-old noble, assetGet is then
   * zeroed, which also overrides any asset_get value that refreshUserNobleBean copied during that
   * call.
   */
  void onNobleCommon(NNobleProtocol.NobleCommonBC nobleBCMsg) {
    NobleCommenBCBean bn = nobleBCMsg.bean;
    if (!MLog.isLogLevelAboveDebug()) {
      MLog.debug(TAG, "wwd noble=>" + bn.toString());
    }
    boolean firstNoble = false;
    boolean fromOld = false;
    if (bn.extendInfo.containsKey("first_noble")) {
      MLog.debug(TAG, "wwd noble first_noble=" + bn.extendInfo.get("first_noble"));
      firstNoble = true;
    }
    if (bn.extendInfo.containsKey("from_old")) {
      MLog.debug(TAG, "wwd noble from_old=" + bn.extendInfo.get("from_old"));
      fromOld = true;
    }
    if (bn.uid == LoginUtil.INSTANCE.getUid()) {
      onDoneSelfBCInfo(bn, firstNoble, fromOld);
      if (firstNoble || fromOld) {
        if (userNobleInfoBean != null) {
          userNobleInfoBean.assetGet = 0;
        }
      }
    } else {
      if (fromOld || firstNoble) {
        nobleEffectInit(bn, false);
      }
    }
  }

  public void register(INobleController callback) {
    mCallback = callback;
  }

  public void unRegister() { mCallback = null; }

  public void reqNobleV2Type(long uid) {
    if (mCallback != null) {
      mCallback.reqNobleV2Type(uid);
    }
  }

  private void reqNobleV2Info(long uid) {
    if (mCallback != null) {
      mCallback.reqNobleV2Info(uid);
    }
  }

  public void queryNobleInfoByUidsFromServer(long sid, List<Uint32> uids, int optType) {
    if (mCallback != null) {
      mCallback.queryNobleInfoByUidsFromServer(sid, uids, optType);
    }
  }

  /**
   * An optType of 3 goes through onNobleInfoRsp, and an optType of 2 with exactly one info map is
   * cached raw in mCachedNobleInfos2 under its parsed uid. Any optType ends in an
   * ONQUERY_NOBLE_INFO_BY_UIDS post carrying the unchanged info list.
   */
  void parserNoble(NobleProtocol.PNobleMobQueryInfoByUidsRsp rsp) {
    if (rsp.optType.intValue() == 3) {
      onNobleInfoRsp(rsp);
    }
    if (rsp.optType.intValue() == 2) {
      if (rsp.infos.size() == 1) {
        if (mCachedNobleInfos2.size() >= MAX_CACHE_SIZE) {
          mCachedNobleInfos2.removeAt(0);
        }
        CachedNobleInfo cachedNobleInfo = new CachedNobleInfo();
        cachedNobleInfo.saveTime = System.currentTimeMillis();
        cachedNobleInfo.map2 = rsp.infos.get(0);
        mCachedNobleInfos2.put(StringUtils.safeParseLong(rsp.infos.get(0).get("uid")),
            cachedNobleInfo);
      }
    }

    NotificationCenter.getInstance().post(Notification2.obtain(NotificationIdDef.ONQUERY_NOBLE_INFO_BY_UIDS,
        new OnQueryNobleInfoByUidsEvent(rsp.result.longValue(), rsp.optType.intValue(), rsp.infos)));
  }

  /**
   * Converts each string-keyed info map into a Uint32-keyed map, copying only keys that are
   * present and non-null, so the posted list keeps the response order but its maps can lack keys.
   * Each entry with a positive uid also goes into the level cache, and for the logged-in uid it
   * updates the static EntIdentity.UserNobleInfo fields.
   */
  private void onNobleInfoRsp(NobleProtocol.PNobleMobQueryInfoByUidsRsp rsp) {
    List<Map<Uint32, String>> tempMapList = new ArrayList<>();
    for (Map<String, String> map : rsp.infos) {
      Map<Uint32, String> tempMap = new HashMap<>();
      if (map.get("uid") != null) {
        tempMap.put(NobleProtocol.NobleInfoRsp.KEY_UID, map.get("uid"));
      }
      if (map.get("nick") != null) {
        tempMap.put(NobleProtocol.NobleInfoRsp.KEY_NICK, map.get("nick"));
      }
      if (map.get("nobelLevel") != null) {
        tempMap.put(NobleProtocol.NobleInfoRsp.KEY_NOBLE_LEVEL, map.get("nobelLevel"));
      }
      if (map.get("hasSeat") != null) {
        tempMap.put(NobleProtocol.NobleInfoRsp.KEY_NOBLE_HAS_SEAT, map.get("hasSeat"));
      }
      if (map.get("actNobleType") != null) {
        tempMap.put(NobleProtocol.NobleInfoRsp.KEY_NOBLE_ACTNOBLETYPE, map.get("actNobleType"));
      }
      long uid = StringUtils.safeParseLong(map.get("uid"));
      if (uid > 0) {
        int level = StringUtils.safeParseInt(map.get("nobelLevel"));
        if (uid == LoginUtil.INSTANCE.getUid()) {
          EntIdentity.UserNobleInfo.uid = uid;
          EntIdentity.UserNobleInfo.level = level;
          // Missing nick becomes an empty string and missing actNobleType becomes 0, so the static
          // fields are always overwritten.
          EntIdentity.UserNobleInfo.nick = map.get("nick") != null ? map.get("nick") : "";
          EntIdentity.UserNobleInfo.actNobleType =
              map.get("actNobleType") != null ? StringUtils.safeParseInt(map.get("actNobleType")) : 0;
        }

        if (mCachedNobleLevelArray.size() >= MAX_CACHE_SIZE) {
          mCachedNobleLevelArray.removeAt(0);
        }
        NobleInfo info = new NobleInfo();
        info.uid = uid;
        info.level = level;
        info.actNobleType  = map.get("actNobleType") != null ? StringUtils.safeParseInt(map.get("actNobleType")) : 0;
        mCachedNobleLevelArray.put(uid, info);
      }

      tempMapList.add(tempMap);

      // Only single-user replies are cached as a whole map, keyed by the parsed uid; multi-user
      // replies only reach the level cache.
      if (rsp.infos.size() == 1) {
        if (mCachedNobleInfos.size() >= MAX_CACHE_SIZE) {
          mCachedNobleInfos.removeAt(0);
        }
        CachedNobleInfo cachedNobleInfo = new CachedNobleInfo();
        cachedNobleInfo.saveTime = System.currentTimeMillis();
        cachedNobleInfo.map = tempMap;
        mCachedNobleInfos.put(uid, cachedNobleInfo);
      }
    }

    NotificationCenter.getInstance().post(Notification2.obtain(NotificationIdDef.ONNOBLE_INFO_RSP,
        new OnNobleInfoRsp(rsp.result.intValue(), tempMapList)));
  }

  //入场特效
  private void nobleEffectInit(NobleCommenBCBean bn, boolean isUserInfo){
    if(!MLog.isLogLevelAboveDebug()){
      MLog.debug(TAG, "wwd noble nobleEffectInit");
    }
    Map map = new HashMap<>();
    map.put(NobleProtocol.BuyNobleBc.UID,String.valueOf(bn.uid));
    map.put(NobleProtocol.BuyNobleBc.NICK, bn.extendInfo.get("nick"));
    map.put(NobleProtocol.BuyNobleBc.LEVEL,String.valueOf(bn.type));
  }

  /**
   * Order matters: upgradeValue is snapshotted first, then FIRST_ASSET is set, and then
   * FIRST_NOBLE overwrites it for first or from-old broadcasts. Without the type bean it returns
   * before handleNotice, so the notice and the rebate are both ignored.
   */
  private void onDoneSelfBCInfo(NobleCommenBCBean bn, boolean firstNoble, boolean fromOld) {
    if (bn == null) return;
    // 检查自己的信息并刷新
    if (userNobleInfoBean != null) {
      if (resetTreasureValue) {
        resetTreasureValue = false;
        userNobleInfoBean.upgradeValue = userNobleInfoBean.asset;
      }
      if (bn.extendInfo.containsKey("first_asset")) {
        userNobleInfoBean.animationType = NobleInfoBean.AnimationType.FIRST_ASSET;
      }
      if (firstNoble || fromOld) {
        userNobleInfoBean.animationType = NobleInfoBean.AnimationType.FIRST_NOBLE;
        nobleEffectInit(bn, true);
      }
      if (userBaseNobleInfoBean == null) {
        MLog.info(TAG, "[onDoneSelfBCInfo] bn.notice_type = %d", bn.noticeType);
        return;
      }
      handleNotice(bn);
      if (bn.rebate > 0) {
          userNobleInfoBean.rebate = (int)bn.rebate;
          userNobleInfoBean.notice = 0;
      }
    }
  }

  /**
   * Callers must ensure both beans are non-null. asset and expireTime only grow, so a smaller
   * value in the broadcast is ignored. Type changes unless getUpdateType returns 2. Level changes
   * when that result is 1, or when it is 0 and the broadcast level is higher. The type bean gets 0
   * instead while isOldNobleExpired is 1.
   */
  private void refreshUserNobleBean(NobleCommenBCBean bn) {
    if (!MLog.isLogLevelAboveDebug()) {
      MLog.debug(TAG, "wwd noble old=>" + userNobleInfoBean.toString());
    }
    //能量
    if (bn.asset > userNobleInfoBean.asset) {
      userNobleInfoBean.asset = bn.asset;
    }
    //贵族等级
    int changeState = NobleUtil.getUpdateType(userBaseNobleInfoBean.type, bn.type);
    if (changeState != 2) {
      userNobleInfoBean.type = bn.type;
      if (userNobleInfoBean.isOldNobleExpired == 1) {
        userBaseNobleInfoBean.type = 0;
      } else {
        userBaseNobleInfoBean.type = bn.type;
      }
    }
    if (!MLog.isLogLevelAboveDebug()) {
      MLog.debug(TAG, "wwd noble changeState=" + changeState);
    }
    // && binds tighter than ||, so this reads (changeState == 0 && lower level) || changeState ==
    // 1.
    if (changeState == 0 && userNobleInfoBean.level < bn.level || changeState == 1) {
      userNobleInfoBean.level = bn.level;
      if (userNobleInfoBean.isOldNobleExpired == 1) {
        userBaseNobleInfoBean.level = 0;
      } else {
        userBaseNobleInfoBean.level = bn.level;
      }
    }
    //下一等级 -》贵族类型
    int nextType = StringUtils.safeParseInt(bn.extendInfo.get("next_type"));
    if (nextType > 0) {
      userNobleInfoBean.nextType = nextType;
    }
    //下一等级-»贵族等级
    int nextLevel = StringUtils.safeParseInt(bn.extendInfo.get("next_level"));
    if (nextLevel > 0) {
      userNobleInfoBean.nextLevel = nextLevel;
    }
    //下一等级能量
    int nextAsset = StringUtils.safeParseInt(bn.extendInfo.get("next_asset"));
    if (nextAsset > 0) {
      userNobleInfoBean.nextAsset = nextAsset;
    }
    //到期时间
    long expireTime = StringUtils.safeParseLong(bn.extendInfo.get("expire_time"));
    if (expireTime > userNobleInfoBean.expireTime) {
      userNobleInfoBean.expireTime = expireTime;
    }
    //贵族卡入账金额
    int assetGet = StringUtils.safeParseInt(bn.extendInfo.get("asset_get"));
    // A missing or non-positive asset_get clears the previous value rather than keeping it.
    if (assetGet > 0) {
      userNobleInfoBean.assetGet = assetGet;
    } else {
      userNobleInfoBean.assetGet = 0; // 重置
    }
    int assetThreshold = StringUtils.safeParseInt(bn.extendInfo.get("retain_num"));
    if (assetThreshold > 0) {
      userNobleInfoBean.assetThreshold = assetThreshold;
    }
    if (!MLog.isLogLevelAboveDebug()) {
      MLog.debug(TAG, "wwd noble refreshData=> " + userNobleInfoBean.toString());
    }
  }

  void setUserNobleTypeBean(NobleTypeBean nobleInfoBean){
    userBaseNobleInfoBean = nobleInfoBean;
  }

  /**
   * Answers only for the uid held by the type bean, otherwise 0. For types 1001 and 1002 the level
   * is folded in: type 1002 at level 3 gives 1002 + 3 * 10000 = 31002.
   */
  public int getLoginAccountNobleLevel(long uid) {
    if (uid > 0 && userBaseNobleInfoBean != null && userBaseNobleInfoBean.uid == uid ) {
      if(userBaseNobleInfoBean.type != 1001 &&  userBaseNobleInfoBean.type != 1002) {
        return userBaseNobleInfoBean.type;
      } else {
        return userBaseNobleInfoBean.type  + userBaseNobleInfoBean.level * 10000;
      }
    }
    return 0;
  }

  /**
   * The parameter is separate from the live login check: it still needs LoginUtil to report a
   * logged-in user, but passing false skips the 60-second throttle, as do the first call and the
   * dev environment.
   */
  void doQueryNobleTask(boolean isLogined){
    if (LoginUtil.INSTANCE.isLogined()) {
      long now = System.currentTimeMillis();
      if (preQueryTime == 0 || (now - preQueryTime) > intervalTime || isDev || !isLogined) {
        preQueryTime = now;
        reqNobleV2Type(LoginUtil.INSTANCE.getUid());
        reqNobleV2Info(LoginUtil.INSTANCE.getUid());
      }
    }
  }

  /**
   * expireTime is compared against the clock in seconds (milliseconds / 1000), so it is held in
   * seconds; a value of 0 or less skips the check.
   */
  public void checkUserDownGradeState(){
    if(userNobleInfoBean != null){
      if(userNobleInfoBean.expireTime > 0){
        long currentTime = System.currentTimeMillis();
        MLog.debug(TAG, "wwd noble currentTime=" + currentTime);
        if (((currentTime / 1000L) < userNobleInfoBean.expireTime)) {
        } else {
          if (!mCheckQueryExpireTime) {
            mCheckQueryExpireTime = true;
            reqNobleV2Info(LoginUtil.INSTANCE.getUid());
          }
        }
      }
    }
  }

  /**
   * A reply for the same uid as the current bean is compared against the old type first. With the
   * new noble type and a result of 2 from getUpdateType, the from and to types are written to
   * default SharedPreferences under keys prefixed with the uid. The incoming bean then replaces
   * the current one even when the uid differs.
   */
  void parseNobleInfo(NobleInfoBean nobleInfoBean){
    if(nobleInfoBean == null) return;
    if(mCheckQueryExpireTime){
      mCheckQueryExpireTime = false;
    }
    //设置状态与相关信息
    if(userNobleInfoBean != null && userNobleInfoBean.uid == nobleInfoBean.uid){
      int isDownLevel = NobleUtil.getUpdateType(userNobleInfoBean.type,nobleInfoBean.type);
      MLog.debug(TAG, "wwd noble userNobleInfoBean.type="
          + userNobleInfoBean.type + "|bn.type=" + nobleInfoBean.type
          + "|DownLevelType=" + isDownLevel);
      //状态持久化到本地
      if(isNewNobleType() && isDownLevel == 2){
        long sid = LoginUtil.INSTANCE.getUid();
        String DownGradeTypeFromKey = LoginUtil.INSTANCE.getUid() + "DownGradeTypeFromKey";
        String DownGradeTypeToKey = LoginUtil.INSTANCE.getUid() + "DownGradeTypeToKey";
        SharedPreferences.Editor editor = SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit();
        editor.putBoolean(sid+"DownGradeStateKey",true);
        if(!MLog.isLogLevelAboveDebug()){
          MLog.debug(TAG, "wwd noble downGrade from="+userNobleInfoBean.type+", to="+nobleInfoBean.type);
        }
        editor.putInt(DownGradeTypeFromKey,userNobleInfoBean.type);
        editor.putInt(DownGradeTypeToKey,nobleInfoBean.type);
        editor.apply();
      }

      if(userBaseNobleInfoBean != null){
        // An expired old noble resets the shared type and level to 0 instead of copying them.
        if(nobleInfoBean.isOldNobleExpired == 0){
          userBaseNobleInfoBean.type = nobleInfoBean.type;
          userBaseNobleInfoBean.level = nobleInfoBean.level;
        } else {
          userBaseNobleInfoBean.type = 0;
          userBaseNobleInfoBean.level = 0;
        }
      }
    }

    userNobleInfoBean = nobleInfoBean;
    if(userNobleInfoBean.firstIn&&userNobleInfoBean.firstInValue == 1){
      userNobleInfoBean.animationType = NobleInfoBean.AnimationType.FIRST_IN;
    }

    if(userBaseNobleInfoBean != null){
      //更新老贵族的身份
      userBaseNobleInfoBean.isOldNoble = userNobleInfoBean.isOldNoble;
      //更新状态
      userBaseNobleInfoBean.oldNobleStatus = userNobleInfoBean.isOldNobleExpired;
    }
  }

  /**
   * Reads the type bean's old type and level before refreshUserNobleBean changes them, so the
   * events can carry before and after values. Type 2 only refreshes the data; types 1 and 3 also
   * post events unless rebate is positive and the refreshed type is 5 to 7.
   */
  private void handleNotice(NobleCommenBCBean bn) {
    if (bn.noticeType == nobleLevelUpNotify) {
      int oldType = userBaseNobleInfoBean.type;
      int oldLevel = userBaseNobleInfoBean.level;
      if(userNobleInfoBean.needPlayIconEffect && (userNobleInfoBean.animationType == NobleInfoBean.AnimationType.FIRST_ASSET)){
        userNobleInfoBean.animationType = NobleInfoBean.AnimationType.FIRST_NOBLE;
      }
      userBaseNobleInfoBean.oldNobleStatus = 0;
      userBaseNobleInfoBean.isOldNoble = 0;
      userNobleInfoBean.oldNobleStatus = 0;
      userNobleInfoBean.isOldNobleExpired = 0;
      refreshUserNobleBean(bn);
      if(bn.rebate > 0 && userNobleInfoBean.type >= 5 && userNobleInfoBean.type <= 7){

      } else {
        NobleUpGradeEvent upGradeEvent = new NobleUpGradeEvent(oldType, oldLevel, userNobleInfoBean.type,userNobleInfoBean.level,true);
        MLog.info(TAG, "oldType:" + oldType + " oldLevel" + oldLevel + " newType:" + userNobleInfoBean.type + " newLevel:" + userNobleInfoBean.level);
        NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.LEVEL_UP, upGradeEvent));
      }
    } else if (bn.noticeType == assetChangeNofity) {
      refreshUserNobleBean(bn);
    } else if (bn.noticeType == nobleUpgradeNotify) {
      int oldType = userBaseNobleInfoBean.type;
      int oldLevel = userBaseNobleInfoBean.level;
      int nextType = StringUtils.safeParseInt(bn.extendInfo.get("next_type"));
      int btype;
      // For the new type, the target is next_type when next_type is 3 and asset has reached
      // next_asset, or when next_level is above 1; otherwise it is next_type + 1. For example,
      // next_type 2 with next_level 1 gives 3.
      if (isNewNobleType()) {
        if ((nextType == 3 && bn.asset >= StringUtils.safeParseInt(bn.extendInfo.get("next_asset"))) || //下一等级类型为3，并且能量值达到门槛
            StringUtils.safeParseInt(bn.extendInfo.get("next_level")) > 1) {
          btype = nextType;
        } else {
          btype = nextType + 1;
        }
      } else { //旧版
        btype = StringUtils.safeParseInt(bn.extendInfo.get("reach_type"));
      }
      refreshUserNobleBean(bn);
      if (!MLog.isLogLevelAboveDebug()) {
        MLog.debug(TAG, "wwd noble bn.nextType = " + nextType + ",new noble type =" + btype);
        MLog.debug(TAG, "wwd noble oldNobleStatus=" + userBaseNobleInfoBean.oldNobleStatus + "|isOldStatus=" + userBaseNobleInfoBean.isOldNoble);
      }
      // An old noble whose status is also 1 gets no upgrade animation event.
      if(userBaseNobleInfoBean != null && (userBaseNobleInfoBean.oldNobleStatus == 1 && userBaseNobleInfoBean.isOldNoble == 1)){
      } else {
          //动画通知
          if(isNewNobleType()){
            if(bn.rebate > 0 && userNobleInfoBean.type >= 5 && userNobleInfoBean.type <= 7){

            } else {
              NobleUpGradeEvent upGradeEvent = new NobleUpGradeEvent(1002, 4, btype, 0,true);
              NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.NOBLE_UP, upGradeEvent));
            }
          } else {
            if(bn.rebate > 0 && userNobleInfoBean.type >= 5 && userNobleInfoBean.type <= 7){

            } else {
              NobleUpGradeEvent upGradeEvent = new NobleUpGradeEvent(oldType, oldLevel, btype, 0,true);
              NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.NOBLE_UP, upGradeEvent));
            }
          }
      }
    }
  }

  //判断当前是否是新版状态
  public boolean isNewNobleType(){
    String isOldNoble = "";
    if(userNobleInfoBean != null){
      isOldNoble = userNobleInfoBean.extendInfo.get("isOldNobleKey");
    }
    return !(isOldNoble != null && isOldNoble.equals("1"));
  }

  public NobleInfoBean getNobleInfoBean() { return userNobleInfoBean; }

  public int getVulgarTag() {
    return vulgarTag;
  }

  /**
   * saveTime is in milliseconds. map holds a converted optType 3 reply and map2 the raw optType 2
   * reply; each entry fills only one of the two.
   */
  class CachedNobleInfo {
    long saveTime;

    Map<Uint32, String> map;

    Map<String, String> map2;
  }
}
