/*
 * Mutable record for one incoming gift shown in the stream-light animations: sender, receiver,
 * count, combo values, image and animation state. Callers fill the public fields directly. The
 * constructor only sets non-null names, a count of 1 and an empty, insertion-ordered numList.
 */
package com.yy.live.module.gift.streamlight;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 内部使用的礼物信息
 * GiftItem
 */
public class GiftItem {
    public long fromUid;

    public String fromName;
    public long toUid;
    public String toName;
    public int num;
    public int type;
    public int grade;// 道具的付费级别
    public int combo;
    public int nextCombo;
    public String giftName;
    public long stamp;// 收到礼物的时间戳
    public String imageUri;// 礼物图片
    public String key;
    public int firstNum;// 首条礼物个数
    public GiftFlashLevel giftFlashLevel;// 礼物动效等级
    public LinkedHashMap<Integer, Integer> numList;// 变幻时的数量从哪里到哪里， 以描述符的形式记录， 一定要求是LinkedHashMap, 以确保顺序
    public int shouldShowNum; // 要显示的数量
    public boolean isRunning; // 正在动画中

    public GiftItem() {
        fromName = "";
        toName = "";
        firstNum = 1;
        numList = new LinkedHashMap<Integer, Integer>();
        giftName = "";
        shouldShowNum = 1;
        isRunning = false;
    }

    @Override
    public String toString() {
        return "GiftItem{" + "from_uid=" + fromUid + ", from_name='" + fromName
                + '\'' + ", to_uid=" + toUid + ", to_name='" + toName + '\''
                + ", num=" + num + ", type=" + type + ", giftName='" + giftName
                + '\'' + ", grade=" + grade + "', combo=" + combo
                + "',nextCombo=" + nextCombo + "',imageUri=" + imageUri + "}";
    }

    /**
     * 组装缓存用的 key
     */
    public String getCachedKey() {
        // Builds fromUid_type_stamp using the default locale; for example, fromUid 12, type 3 and
        // stamp 1000 give "12_3_1000". Two gifts with the same sender, type and stamp share a key.
        return String.format(Locale.getDefault(), "%d_%d_%d", fromUid,
                type, stamp);
    }
}
