/*
 * Helpers for the gift module that locate gift config files, check downloaded config files by
 * size, compare and deep-copy gift info lists, and check noble level for noble gifts. They also
 * format amounts into short strings and carry true-love medal data between string maps and chat
 * messages. A config path joins a cached config directory, a "game" or "other" subfolder chosen by
 * template type, and the last path segment of the download URL. getTrueLoveExtendInfo writes every
 * key that appendTrueLoveToMessage reads, so a map built by one can fill a message through the
 * other. All members are static, and the only mutable state is the cached directory path.
 */
package com.yy.live.module.gift.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yy.appbase.live.richtext.TreasureCBAMedal;
import com.yy.appbase.truelove.TreasureGroupData;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.YYFileUtils;
import com.yy.lite.bizapiwrapper.appbase.live.channel.YYTemplateIdConfig;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.noble.NobleModel;
import com.yy.live.module.noble.model.bean.NobleInfoBean;
import com.yy.live.module.truelove.TreasureMedal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftUtils {
    private static final String TAG = "GiftUtils";
    private static final String GIFT_CONFIG_DIR = "gift";
    private static final String GIFT_CONFIG_GAME_DIR = "game";
    private static final String GIFT_CONFIG_OTHER_DIR = "other";

    /**
     * Stays empty until getConfigFileDir first runs, and then holds the absolute path of the gift
     * config directory.
     */
    private static String mGiftConfigDirPath = "";

    public GiftUtils() {
    }

    public static String getConfigFileDir(String templateId) {
        if (TextUtils.isEmpty(mGiftConfigDirPath)) {
            mGiftConfigDirPath = YYFileUtils.getConfigDir(GIFT_CONFIG_DIR).getAbsolutePath();
        }

        // For example, a game template gives "<gift dir>/game" and any other template gives "<gift
        // dir>/other".
        return mGiftConfigDirPath + File.separator + getGiftConfigSubDir(templateId);
    }

    public static String getGiftConfigSubDir(String templateId) {
        return YYTemplateIdConfig.isYYGameTemplate(templateId) ? GIFT_CONFIG_GAME_DIR : GIFT_CONFIG_OTHER_DIR;
    }

    public static String getGiftConfigFileName(String urlValue) {
        // Keeps only the part after the last separator, so ".../res/gift_list.json" becomes
        // "gift_list.json". A value with no separator is returned whole.
        int startpos = urlValue.lastIndexOf(File.separatorChar);
        if (startpos != -1) {
            urlValue = urlValue.substring(startpos + 1);
        }

        return urlValue;
    }

    public static String getGiftConfigFilePath(String templateId, String url) {
        return getConfigFileDir(templateId) + File.separatorChar + getGiftConfigFileName(url);
    }

    public static boolean isGiftConfigFileInvalidWithPath(String path) {
        // An empty path returns false without touching the disk.
        if (FP.empty(path)) {
            return false;
        }

        // File.length() returns 0 for a missing file, so a missing file takes the else branch and
        // returns false without deleting anything.
        long fileLength = (new File(path)).length();
        // A file over 1000 bytes counts as usable and returns true. A file at or below that size,
        // such as an 800-byte file, is deleted and returns false.
        if (fileLength > 1000L) {//1KB
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "file valid, length = %s byte", fileLength);
            }

            return true;
        } else {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                MLog.error(TAG, "file inValid, length = %s byte, delete it!", fileLength);
            }

            return false;
        }
    }

    public static boolean isGiftConfigFileInvalidWithUrl(String templateId, String url) {
        String filePath = getGiftConfigFilePath(templateId, url);
        return isGiftConfigFileInvalidWithPath(filePath);
    }

    /**
     * Two nulls are equal and a single null is not. Otherwise the lists must match in size and in
     * equals() at each index, so the same gifts in a different order count as different.
     */
    public static boolean isGiftListEquals(List<IGiftInfo> oldGiftInfoList, List<IGiftInfo> newGiftInfoList) {
        if (oldGiftInfoList == null && newGiftInfoList == null) {
            return true;
        } else if (oldGiftInfoList != null && newGiftInfoList != null) {
            if (oldGiftInfoList.size() != newGiftInfoList.size()) {
                return false;
            } else {
                int size = oldGiftInfoList.size();

                for (int i = 0; i < size; ++i) {
                    if (!oldGiftInfoList.get(i).equals(newGiftInfoList.get(i))) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Nullable
    public static <T extends IGiftInfo> T cloneGiftInfo(T info) {
        if (info == null) {
            return null;
        } else {
            try {
                // Casts the result of clone() back to T. A CloneNotSupportedException is logged
                // and returns null.
                return (T) info.clone();
            } catch (CloneNotSupportedException e) {
                MLog.warn(TAG, "copyGiftInfo error: %s", e);
                return null;
            }
        }
    }

    @Nullable
    public static <T extends IGiftInfo> List<T> cloneGiftInfoList(List<T> list) {
        // A null or empty list returns null rather than an empty list. Items that fail to clone
        // are dropped, so the copy can be shorter than the input.
        if (FP.empty(list)) {
            return null;
        } else {
            List<T> copyList = new ArrayList<>(list.size());

            for (T info : list) {
                T copyInfo = cloneGiftInfo(info);
                if (copyInfo != null) {
                    copyList.add(copyInfo);
                }
            }

            return copyList;
        }
    }

    public static boolean checkNobleGift(boolean showToast) {
        // Returns false with a toast when there is no noble info, and with a different toast when
        // both isOldNoble and oldNobleStatus are 1. showToast controls only the toasts, not the
        // result.
        NobleInfoBean nobleInfoBean = NobleModel.instance.getNobleInfoBean();
        if (nobleInfoBean == null) {
            if (showToast) {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.gift_belongto_level_more_hou), 0);
            }

            return false;
        } else if (nobleInfoBean.isOldNoble == 1 && nobleInfoBean.oldNobleStatus == 1) {
            if (showToast) {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.frozen_oldnoble_shoud_charge), 0);
            }

            return false;
        } else {
            int nobleLevel = NobleModel.instance.getLoginAccountNobleLevel(LoginUtil.INSTANCE.getUid());
            // Only a non-zero level of at most 3 passes. A level of 0 fails with the same toast as
            // missing noble info.
            if (nobleLevel != 0 && nobleLevel <= 3) {
                return true;
            } else {
                if (showToast) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.gift_belongto_level_more_hou), 0);
                }

                return false;
            }
        }
    }

    public static String getMathValue(float value) {
        return getMathValue(value, 1);
    }

    public static String getMathValue(double value) {
        return getMathValue(value, 1);
    }

    public static String getMathValue(float value, int number) {
        // Going through Float.toString keeps the short decimal form, so 0.1f becomes 0.1 rather
        // than the 0.10000000149011612 that direct widening gives.
        double d = Double.valueOf(Float.toString(value));
        return getMathValue(d, number);
    }

    public static String getMathValue(double value, int number) {
        // At 10,000,000 and above, the value is counted in tens of millions with two decimals cut
        // off. For example, 12,345,678 gives floor(123.45678) = 123, then 1.23, followed by the
        // first suffix.
        if (value >= 1.0E7D) {
            String str = String.valueOf(Math.floor(value / 1.0E5D) / 100.0D);
            return subZeroAndDot(str) + "\u5343\u4e07";
        } else if (value >= 1000000.0D) {
            String str = String.valueOf(Math.floor(value / 10000.0D));
            return subZeroAndDot(str) + "\u4e07";
        } else if (value >= 10000.0D) {
            String str = String.valueOf(Math.floor(value / 100.0D) / 100.0D);
            return subZeroAndDot(str) + "\u4e07";
        } else {
            // Below 10,000, the value is cut, not rounded, to `number` decimals: 3.14159 with 1
            // gives floor(31.4159) / 10 = 3.1. Negative values move downward, so -1.25 gives -1.3.
            int n = (int) Math.pow(10.0D, number);
            value = Math.floor(value * (double) n) / (double) n;
            String str = String.valueOf(value);
            return subZeroAndDot(str);
        }
    }

    /**
     * Only when a dot is present, trailing zeros and then a bare trailing dot are removed. So
     * "1.50" becomes "1.5" and "234.0" becomes "234", while "100" keeps its zeros.
     */
    private static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }

        return s;
    }

    public static boolean isSameTypeYYTemplate(String templateIdA, String templateIdB) {
        // Returns true when both ids are game templates or neither is.
        return YYTemplateIdConfig.isYYGameTemplate(templateIdA) == YYTemplateIdConfig.isYYGameTemplate(templateIdB);
    }

    public static void appendTrueLoveToMessage(Map<String, String> params, ChannelMessage msg) {
        String trueloveMedal = params.get("treasureGroupMedalName");
        String medalType = params.get("treasureGroupMedalType");
        int trueLoveLevel = StringUtils.safeParseInt(params.get("treasureFansLevel"));
        String m5fansLv = params.get("treasureFansLevelV2");
        String treasureBgUrlV2MO = params.get("treasureBgUrlV2MO");
        String truelovev5duanweiLv = params.get("treasureGroupLevelV2");
        // An explicit medal type takes precedence, with "1" meaning CBA. Without it, the medal
        // name decides.
        if (medalType == null) {
            msg.isCBA = TreasureCBAMedal.isCBATreasure(trueloveMedal);
        } else {
            msg.isCBA = "1".equals(medalType);
        }

        // Missing string values are stored as empty strings, so these message fields are never
        // null.
        if (trueloveMedal == null) {
            trueloveMedal = "";
        }

        msg.trueloveMedal = trueloveMedal;
        msg.trueLoveLevel = trueLoveLevel;
        if (m5fansLv == null) {
            m5fansLv = "";
        }

        msg.treasureFansLevelV2 = m5fansLv;
        if (treasureBgUrlV2MO == null) {
            treasureBgUrlV2MO = "";
        }

        msg.treasureBgUrlV2MO = treasureBgUrlV2MO;
        if (truelovev5duanweiLv == null) {
            truelovev5duanweiLv = "";
        }

        msg.truelovev5duanweiLv = truelovev5duanweiLv;
    }

    public static HashMap<String, String> getTrueLoveExtendInfo() {
        HashMap<String, String> extendInfo = new HashMap<>();
        TreasureGroupData treasureGroupData = TreasureMedal.Companion.getTrueLoveInfo();
        // Without true-love info, all medal keys are left out. superStarLevelV2 is added only when
        // bgLevel is non-empty.
        if (treasureGroupData != null) {
            extendInfo.put("treasureFansLevelV2", treasureGroupData.v5fansLv);
            extendInfo.put("treasureBgUrlV2_PC", treasureGroupData.v5fansMURLP);
            extendInfo.put("treasureBgUrlV2MO", treasureGroupData.v5fansMURLM);
            extendInfo.put("treasureAnchorUidV2", "" + treasureGroupData.aid);
            extendInfo.put("treasureGroupLevelV2", "" + treasureGroupData.v5duanweiLv);
            extendInfo.put("treasureGroupOWNick", treasureGroupData.nick);
            extendInfo.put("treasureGroupMedalName", treasureGroupData.actualMedal);
            extendInfo.put("treasureFansLevel", treasureGroupData.actualFansLevel);
            extendInfo.put("treasureGroupMedalType", treasureGroupData.isCBA ? "1" : "0");
            if (!TextUtils.isEmpty(treasureGroupData.bgLevel)) {
                extendInfo.put("superStarLevelV2", treasureGroupData.bgLevel);
            }
        }

        // The room id is added only while a current channel exists, so the returned map can be
        // empty.
        if (ChannelModel.instance.getCurrentChannelInfo() != null) {
            extendInfo.put("treasureGroupRoomId", "" + ChannelModel.instance.getCurrentChannelInfo().topSid);
        }

        return extendInfo;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String hostUrl(String bgMURLP) {
        return bgMURLP;
    }
}
