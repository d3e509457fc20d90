/*
 * Caches gift definitions from GiftConfigModel for each GiftType in two forms: id-keyed
 * SparseArrays in mGiftInfo and ordered lists in mGiftInfoOrderList. Getters return results
 * through the GiftUtils clone helpers. Loading is lazy: lookups call updateAllInfoFromConfig,
 * which loads the paid, package, AR, big and lucky types once and loads them again only after a
 * template change clears both caches. Week-star ids and the user's package counts come from the
 * server and go into the same maps. Package and config changes are posted to the listener on the
 * main thread. Template switches reach the cache only after registerConfigChange has been called.
 */
package com.yy.live.module.gift.info;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.gift.config.GiftConfigModel;
import com.yy.live.module.gift.config.OnGiftConfigChangeObservable;
import com.yy.live.module.gift.info.bean.ARGiftInfo;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.BigGiftInfo;
import com.yy.live.module.gift.info.bean.FlowerGiftInfo;
import com.yy.live.module.gift.info.bean.PackageGiftInfo;
import com.yy.live.module.gift.info.bean.PaidLuckyGiftInfo;
import com.yy.live.module.gift.info.bean.WeekStarGiftInfo;
import com.yy.live.module.gift.protocol.PackageGiftProtocol;
import com.yy.live.module.gift.utils.GiftUtils;
import com.yy.live.module.richtop.model.TrueLoveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum GiftInfoModel {
    INSTANCE;
    private static final String TAG = "GiftInfoModel";
    /**
     * Id-keyed lookup per type. It backs week-star tagging, finding the config entry for a package
     * id, and getGiftInfoWithId.
     */
    private final ConcurrentHashMap<GiftType, SparseArray<IGiftInfo>> mGiftInfo = new ConcurrentHashMap<GiftType, SparseArray<IGiftInfo>>(GiftType.size());
    /**
     * Ordered lists per type, the form the list getters return. The PACKAGE entry is kept sorted
     * with packageGiftComparator.
     */
    private final ConcurrentHashMap<GiftType, List<IGiftInfo>> mGiftInfoOrderList = new ConcurrentHashMap<GiftType, List<IGiftInfo>>(GiftType.size());

    /**
     * Sort order: non-package entries go last. Then available gifts with isCountDown set come
     * first, then PRE_PAID types, then ascending orderId, with giftId breaking ties. For example,
     * orderIds 5 and 2 sort 2 first, and equal orderId 3 with giftIds 40 and 12 sorts 12 first.
     */
    private final Comparator<IGiftInfo> packageGiftComparator = new Comparator<IGiftInfo>() {
        @Override
        public int compare(IGiftInfo info1, IGiftInfo info2) {
            PackageGiftInfo gift1 = null;
            PackageGiftInfo gift2 = null;
            if (info1 instanceof PackageGiftInfo) {
                gift1 = (PackageGiftInfo) info1;
            }
            if (info2 instanceof PackageGiftInfo) {
                gift2 = (PackageGiftInfo) info2;
            }
            if (gift1 == null) {
                return 1;
            } else if (gift2 == null) {
                return -1;
            }
            boolean countDown1 = gift1.isAvailable && gift1.isCountDown;
            boolean countDown2 = gift2.isAvailable && gift2.isCountDown;
            if (countDown1 && !countDown2) {
                return -1;
            } else if (!countDown1 && countDown2) {
                return 1;
            }
            if (gift1.type == PackageGiftInfo.Type.PRE_PAID && gift2.type != PackageGiftInfo.Type.PRE_PAID) {
                return -1;
            } else if (gift1.type != PackageGiftInfo.Type.PRE_PAID && gift2.type == PackageGiftInfo.Type.PRE_PAID) {
                return 1;
            }
            int value1 = 0;
            int value2 = 0;
            if (gift1.orderId == gift2.orderId) {
                value1 = gift1.giftId;
                value2 = gift2.giftId;
            } else {
                value1 = gift1.orderId;
                value2 = gift2.orderId;

            }
            // Negative when value1 is smaller, so lower order values, or lower ids on a tie, come
            // first.
            return value1 - value2;
        }
    };

    private OnGiftInfoChangedListener mInfoChangeListener;

    /**
     * Set once updateAllInfoFromConfig has run and reset on a template change. While it is false,
     * getPaidGiftList returns null for any non-empty template id.
     */
    private volatile boolean hadUpdateConfig = false;
    /**
     * Template id from the last config change. The no-argument paid and package getters pass it as
     * their default.
     */
    private String mCurTemplateId = "";

    /**
     * Delivers the change on the main thread, whichever thread made it. With no listener set, the
     * notice is dropped.
     */
    private void onGiftInfoChange(final String templateId) {
        if (mInfoChangeListener != null) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    mInfoChangeListener.onGiftInfoChanged(templateId);
                }
            });
        }
    }

    private void onPackageInfoChange() {
        if (mInfoChangeListener != null) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    mInfoChangeListener.onPackageInfoChanged();
                }
            });
        }
    }

    /**
     * On a template switch, records the new id and forces a reload that wipes both caches. That
     * includes week-star, package and flower data parsed earlier, which must be supplied again.
     * The listener is notified only after the reload.
     */
    private OnGiftConfigChangeObservable mObservable = new OnGiftConfigChangeObservable() {
        @Override
        public void onGiftConfigChange(String templateId) {
            mCurTemplateId = templateId;
            hadUpdateConfig = false;
            updateAllInfoFromConfig(true);
            onGiftInfoChange(templateId);
        }
    };

    /**
     * Until this runs, config changes reach neither the cache nor the listener.
     */
    public void registerConfigChange() {
        GiftConfigModel.INSTANCE.registerObserver(mObservable);
    }

    public void setInfoChangeListener(OnGiftInfoChangedListener mInfoChangeListener) {
        this.mInfoChangeListener = mInfoChangeListener;
    }

    /**
     * Replaces the week-star set. The old entry is removed first, so an empty list leaves no
     * week-star gifts. Ids that parse to 0 or less are skipped, and later duplicates overwrite
     * earlier ones. Only the id map is filled, not an ordered list.
     */
    public void parseWeekStarGiftInfo(List<Map<String, String>> starList) {
        mGiftInfo.remove(GiftType.WEEK_STAR);
        if (FP.empty(starList)) {
            return;
        }
        SparseArray<IGiftInfo> array = new SparseArray<IGiftInfo>(starList.size());
        for (Map<String, String> map : starList) {
            WeekStarGiftInfo giftInfo = new WeekStarGiftInfo();
            giftInfo.startTime = map.get("type_weekstar_gift_starttime");
            //获得结束时间
            giftInfo.endTime = map.get("type_weekstar_gift_endtime");
            //获得礼物id
            giftInfo.giftId = StringUtils.safeParseInt(map.get("type_weekstar_gift_id"));

            if (giftInfo.giftId > 0) {
                array.put(giftInfo.giftId, giftInfo);
            }
        }

        mGiftInfo.put(GiftType.WEEK_STAR, array);
    }

    /**
     * Rebuilds the user's package list from a map of id strings to counts. Each id must have a
     * PACKAGE config entry, whose fields are copied into a new PackageGiftInfo; other ids are
     * logged and dropped. The list is stored, sorted and then announced. A null response clears
     * the list without notifying anyone.
     */
    public void parsePackageGiftInfo(PackageGiftProtocol.MobFreePropsRsp rsp) {
        mGiftInfoOrderList.remove(GiftType.PACKAGE);
        if (rsp == null) {
            return;
        }
        int key;
        // The PACKAGE entry was removed just above, so a new list is normally created here.
        List<IGiftInfo> infoList = mGiftInfoOrderList.get(GiftType.PACKAGE);
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        infoList.clear();
        for (Map.Entry<String, String> entry : rsp.propsInfoArray.entrySet()) {
            String keyStr = entry.getKey();
            key = StringUtils.safeParseInt(keyStr);
            // This lookup also triggers the lazy config load, so PACKAGE config is ready before
            // matching.
            IGiftInfo giftInfo = getGiftInfoWithTypeAndId(GiftType.PACKAGE, key);
            if (giftInfo instanceof BaseGiftInfo) {
                PackageGiftInfo info = new PackageGiftInfo();
                info.convertTagToInfo((BaseGiftInfo) giftInfo);
                info.giftId = StringUtils.safeParseInt(keyStr);
                info.num = StringUtils.safeParseInt(entry.getValue());

                String timeStr = getMapValue(rsp.countDownArray, keyStr);
                // "FFFF" 表示礼物被冻结
                if ("FFFF".equals(timeStr)) {
                    info.isAvailable = false;
                    info.freezeMsg = getMapValue(rsp.extData, "freeze_" + keyStr);
                } else {
                    // A count-down of 0 or less sets isCountDown, which moves the gift to the
                    // front when sorting.
                    info.countDown = StringUtils.safeParseInt(timeStr);
                    info.isAvailable = true;
                    info.isCountDown = info.countDown <= 0;
                }
                infoList.add(info);
            } else {
                MLog.error(TAG, "con not find config of gift id: %d", key);
            }
        }
        mGiftInfoOrderList.put(GiftType.PACKAGE, infoList);
        sortPackageGift();

        onPackageInfoChange();
    }

    /**
     * 获得付费礼物，前面会有一个template id的判断
     */
    @Nullable
    public List<IGiftInfo> getPaidGiftList() {
        return getPaidGiftList(mCurTemplateId);
    }

    @Nullable
    public List<IGiftInfo> getPaidGiftList(String templateId) {
        MLog.info(TAG, "getPaidGiftList templateId: %s, mCurTemplateId: %s, hadUpdateConfig: %s",
                templateId, mCurTemplateId, hadUpdateConfig);
        // Returns null when the caller names a template whose type differs from the current one,
        // or when config is not loaded yet. An empty templateId skips both checks.
        if (!TextUtils.isEmpty(templateId)
                && (!GiftUtils.isSameTypeYYTemplate(mCurTemplateId, templateId) || !hadUpdateConfig)) {
            return null;
        }
        // The ordered list is built from config on first use and cached. The id map is also filled
        // if it is missing.
        List<IGiftInfo> result = mGiftInfoOrderList.get(GiftType.PAID_ALL);
        if (result == null) {
            result = getGiftInfoFromConfig(GiftType.PAID_ALL);
            if (!FP.empty(result)) {
                mGiftInfoOrderList.put(GiftType.PAID_ALL, result);
                checkGiftInfo(GiftType.PAID_ALL, result);
            }
        }

        // Gives paid gifts whose id is in the week-star set the show type WEEK_STAR. The tag is
        // written onto the cached objects, so it stays on them for later calls.
        if (!FP.empty(result)) {
            for (IGiftInfo info : result) {
                if (info instanceof BaseGiftInfo) {
                    BaseGiftInfo giftInfo = (BaseGiftInfo) info;
                    if (getGiftInfoWithTypeAndId(GiftType.WEEK_STAR, giftInfo.giftId) != null) {
                        giftInfo.setShowGiftType(GiftType.WEEK_STAR);
                    }
                }
            }
        }
        return GiftUtils.cloneGiftInfoList(result);
    }

    /**
     * Returns the cached flower list. On first use it creates one flower entry with count 3, whose
     * iconPath is a drawable resource id as text: the rose icon when true-love auto-flower
     * applies, otherwise the plain one. The icon is chosen only at creation and stays until a
     * config change clears the lists.
     */
    public List<IGiftInfo> getFlowerGiftInfo() {
        List<IGiftInfo> flowerGiftList = mGiftInfoOrderList.get(GiftType.FLOWER);
        if (!FP.empty(flowerGiftList)) {
            return GiftUtils.cloneGiftInfoList(flowerGiftList);
        } else {
            List<IGiftInfo> newFlowerList = new ArrayList<>();
            mGiftInfoOrderList.put(GiftType.FLOWER, newFlowerList);
            FlowerGiftInfo flowerInfo = new FlowerGiftInfo();
            if (TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserAutoFlower()) {
                flowerInfo.iconPath = String.valueOf(R.drawable.live_icon_hua_rose);
            } else {
                flowerInfo.iconPath = String.valueOf(R.drawable.live_icon_hua);
            }
            flowerInfo.num = 3;
            newFlowerList.add(flowerInfo);
            return GiftUtils.cloneGiftInfoList(newFlowerList);
        }
    }

    /**
     * 获得免费礼物
     */
    @Nullable
    public List<IGiftInfo> getPackageGiftList() {
        return getPackageGiftList(mCurTemplateId);
    }

    @Nullable
    public List<IGiftInfo> getPackageGiftList(String templateId) {
        MLog.info(TAG, "getPackageGiftList templateId: %s, mCurTemplateId: %s, hadUpdateConfig: %s",
                templateId, mCurTemplateId, hadUpdateConfig);
        List<IGiftInfo> result = mGiftInfoOrderList.get(GiftType.PACKAGE);
        return GiftUtils.cloneGiftInfoList(result);
    }

    /**
     * 获得背包礼物的信息
     *
     * @param giftId 礼物id
     * @return 礼物信息
     */
    @Nullable
    public BaseGiftInfo getPackageGiftWithId(int giftId) {
        // Searches the user's parsed package list, not the config, and returns a copy of the first
        // entry with a matching id.
        List<IGiftInfo> list = getPackageGiftList("");
        if (list != null && !list.isEmpty()) {
            for (IGiftInfo info : list) {
                if (info.getGiftId() == giftId && info instanceof BaseGiftInfo) {
                    return GiftUtils.cloneGiftInfo((BaseGiftInfo) info);
                }
            }
        }
        return null;
    }

    @Nullable
    public List<IGiftInfo> getGiftListWithType(GiftType type) {
        // PAID_ALL and PACKAGE are delegated with the current template.
        if (type == GiftType.PAID_ALL) {
            return getPaidGiftList();
        } else if (type == GiftType.PACKAGE) {
            return getPackageGiftList();
        }
        // Other types read the id map in ascending id order, as SparseArray stores keys. If the
        // map is empty, the type is loaded from config and cached.
        SparseArray<IGiftInfo> map = mGiftInfo.get(type);
        List<IGiftInfo> result = null;
        if (!FP.empty(map)) {
            int size = map.size();
            result = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                result.add(map.valueAt(i));
            }
            return GiftUtils.cloneGiftInfoList(result);
        }
        result = getGiftInfoFromConfig(type);

        if (!FP.empty(result)) {
            mGiftInfoOrderList.put(type, result);
            checkGiftInfo(type, result);
        }
        return GiftUtils.cloneGiftInfoList(result);
    }

    /**
     * 在付费礼物和背包礼物的配置中按id查找礼物，查找前会先确保配置已载入
     *
     * @param giftId 礼物id
     * @return 礼物信息的副本，找不到时为null
     */
    @Nullable
    public BaseGiftInfo getGiftInfoWithId(int giftId) {
        // Searches only the paid and package maps. ConcurrentHashMap gives no iteration order, so
        // an id present in both may be found in either.
        updateAllInfoFromConfig(false);
        for (Map.Entry<GiftType, SparseArray<IGiftInfo>> entry : mGiftInfo.entrySet()) {
            GiftType type = entry.getKey();
            if (type == GiftType.PAID_ALL || type == GiftType.PACKAGE) {
                SparseArray<IGiftInfo> map = entry.getValue();
                IGiftInfo info = map.get(giftId);
                if (info instanceof BaseGiftInfo) {
                    return GiftUtils.cloneGiftInfo((BaseGiftInfo) info);
                }
            }
        }
        return null;
    }

    /**
     * Loads config first if needed. Returns null when the type has no entries.
     */
    public IGiftInfo getGiftInfoWithTypeAndId(GiftType type, int id) {
        updateAllInfoFromConfig(false);
        SparseArray<IGiftInfo> map = mGiftInfo.get(type);
        if (!FP.empty(map)) {
            return GiftUtils.cloneGiftInfo(map.get(id));
        }
        return null;
    }


    /**
     * Sorts the stored list in place, so later package getters see the sorted order.
     */
    private void sortPackageGift() {
        List<IGiftInfo> packageGiftList = mGiftInfoOrderList.get(GiftType.PACKAGE);
        if (FP.empty(packageGiftList)) {
            return;
        }
        Collections.sort(packageGiftList, packageGiftComparator);
    }

    /**
     * 是否更新所有的礼物数据
     *
     * @param isChangeChannel 为true时先清除已有数据再重新载入
     */
    private void updateAllInfoFromConfig(boolean isChangeChannel) {
        // Does nothing once loaded, unless forced. A forced call clears both caches before
        // reloading.
        if (hadUpdateConfig && !isChangeChannel) {
            return;
        }
        MLog.info(TAG, "updateAllInfoFromConfig clear: %b, hadUpdateConfig: %b",
                isChangeChannel, hadUpdateConfig);
        if (isChangeChannel) {
            mGiftInfo.clear();
            mGiftInfoOrderList.clear();
        }
        // Each type loads only if its id map is absent. getGiftInfoFromConfig stores the map
        // itself through checkGiftInfo, so the returned list is not needed here. Ordered lists are
        // filled later, on demand, by the list getters.
        if (!mGiftInfo.containsKey(GiftType.PAID_ALL)) {
            getGiftInfoFromConfig(GiftType.PAID_ALL);
        }
        if (!mGiftInfo.containsKey(GiftType.PACKAGE)) {
            getGiftInfoFromConfig(GiftType.PACKAGE);
        }
        if (!mGiftInfo.containsKey(GiftType.PAID_AR)) {
            getGiftInfoFromConfig(GiftType.PAID_AR);
        }
        if (!mGiftInfo.containsKey(GiftType.PAID_BIG)) {
            getGiftInfoFromConfig(GiftType.PAID_BIG);
        }
        if (!mGiftInfo.containsKey(GiftType.PAID_LUCKY)) {
            getGiftInfoFromConfig(GiftType.PAID_LUCKY);
        }
        // Set even when some types came back empty, so this method does not try those types again
        // until the next template change.
        hadUpdateConfig = true;
    }

    /**
     * 把礼物列表按id缓存起来，已有该类型的缓存时不覆盖
     */
    private void checkGiftInfo(GiftType type, List<IGiftInfo> result) {
        // A null type or empty result stores nothing, so the type stays absent and is loaded again
        // on the next demand.
        if (type == null || FP.empty(result)) {
            return;
        }
        if (!mGiftInfo.containsKey(type)) {
            SparseArray<IGiftInfo> infos = convertListToMap(result);
            if (!FP.empty(infos)) {
                mGiftInfo.put(type, infos);
            }
        }
    }

    /**
     * Only the five config-backed types have a source. Any other type returns null and is logged
     * as empty.
     */
    private List<IGiftInfo> getGiftInfoFromConfig(GiftType type) {
        if (type == null) {
            return null;
        }
        List<IGiftInfo> result = null;
        if (type == GiftType.PAID_ALL) {
            result = getPaidGiftInfoFromConfig();
        } else if (type == GiftType.PACKAGE) {
            result = getFreeGiftInfoFromConfig();
        } else if (type == GiftType.PAID_AR) {
            result = getArGiftInfoFromConfig();
        } else if (type == GiftType.PAID_BIG) {
            result = getBigGiftInfoFromConfig();
        } else if (type == GiftType.PAID_LUCKY) {
            result = getLuckyInfoFromConfig();
        }
        checkGiftInfo(type, result);
        if (FP.empty(result)) {
            MLog.error(TAG, "getGiftInfoFromConfig is empty with typ: %s", type);
        }
        return result;
    }

    /**
     * If ids repeat, the later entry replaces the earlier one in the map.
     */
    private SparseArray<IGiftInfo> convertListToMap(List<IGiftInfo> list) {
        if (FP.empty(list)) {
            return null;
        }
        SparseArray<IGiftInfo> map = new SparseArray<IGiftInfo>(list.size());
        for (IGiftInfo info : list) {
            map.put(info.getGiftId(), info);
        }
        return map;
    }

    private List<IGiftInfo> getPaidGiftInfoFromConfig() {
        return getGiftInfoFromConfigWithClass(new BaseGiftInfo(), GiftType.PAID_ALL);
    }

    private List<IGiftInfo> getFreeGiftInfoFromConfig() {
        return getGiftInfoFromConfigWithClass(new BaseGiftInfo(), GiftType.PACKAGE);
    }

    private List<IGiftInfo> getArGiftInfoFromConfig() {
        return getGiftInfoFromConfigWithClass(new ARGiftInfo(), GiftType.PAID_AR);
    }

    private List<IGiftInfo> getBigGiftInfoFromConfig() {
        return getGiftInfoFromConfigWithClass(new BigGiftInfo(), GiftType.PAID_BIG);
    }

    private List<IGiftInfo> getLuckyInfoFromConfig() {
        return getGiftInfoFromConfigWithClass(new PaidLuckyGiftInfo(), GiftType.PAID_LUCKY);
    }

    /**
     * The template object supplies only a type. If that type is UNKNOWN, each clone keeps its own
     * config type; otherwise every clone is forced to the template's type. Null entries are
     * skipped with a warning. An exception ends the loop and returns the entries collected so far.
     */
    private List<IGiftInfo> getGiftInfoFromConfigWithClass(BaseGiftInfo info, GiftType type) {
        List<BaseGiftInfo> giftList = GiftConfigModel.INSTANCE.getConfigWithType(type);
        if (FP.empty(giftList)) {
            return null;
        }
        List<IGiftInfo> result = new ArrayList<>(giftList.size());
        try {
            for (BaseGiftInfo tag : giftList) {
                if (tag == null) {
                    MLog.warn(TAG, "getGiftInfoFromConfigWithClass tag is null type: %s", type);
                } else {
                    BaseGiftInfo giftInfo = (BaseGiftInfo) tag.clone();
                    GiftType fixType = info.getGiftType();
                    if (fixType == GiftType.UNKNOWN) {
                        fixType = tag.getGiftType();
                    }
                    result.add(giftInfo.fixGiftType(fixType));
                }
            }
        } catch (Exception e) {
            MLog.warn(TAG, "getGiftInfoFromConfigWithClass type: %s, info: %s", type, info);
        }
        return result;
    }

    /**
     * Returns an empty string for an empty map or key. Otherwise it returns map.get, which is null
     * for an absent key.
     */
    private String getMapValue(Map<String, String> map, String key) {
        if (FP.empty(map) || TextUtils.isEmpty(key)) {
            return "";
        } else {
            return map.get(key);
        }
    }
}
