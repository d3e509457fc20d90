/*
 * Supplies the send quantities a gift picker offers: a default preset list capped by grade or by
 * an explicit maximum, a gift's own list when it has one, and fixed noble and AR lists. The static
 * presets are built once at class load with labels from string resources and are not handed out
 * directly; each call returns a new list of clones, so callers can change entries, as
 * getArAmountList does with isLock, without touching the presets. Each preset list starts with an
 * AMOUNT_TITLE entry, then amounts in descending order.
 */
package com.yy.live.module.gift.info.amount;

import android.util.SparseIntArray;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftAmountModel {
    private static final String TAG = "GiftAmountModel";
    /**
     * Amount of the heading entry; getMaxAmount never returns below 0, so the -1 title passes the
     * max filter for any grade.
     */
    public final static int AMOUNT_TITLE = -1;
    private final static List<AmountInfo> AMOUNT_INFOS = new ArrayList<AmountInfo>() {
        {
            add(new AmountInfo(AMOUNT_TITLE, ResourceUtils.getString(R.string.str_gift_amount_other)));
            add(new AmountInfo(1314, ResourceUtils.getString(R.string.str_gift_amount_1314)));
            add(new AmountInfo(520, ResourceUtils.getString(R.string.str_gift_amount_520)));
            add(new AmountInfo(188, ResourceUtils.getString(R.string.str_gift_amount_188)));
            add(new AmountInfo(66, ResourceUtils.getString(R.string.str_gift_amount_66)));
            add(new AmountInfo(30, ResourceUtils.getString(R.string.str_gift_amount_30)));
            add(new AmountInfo(10, ResourceUtils.getString(R.string.str_gift_amount_10)));
            add(new AmountInfo(1, ResourceUtils.getString(R.string.str_gift_amount_1)));
        }
    };
    private final static List<ArAmountInfo> AR_AMOUNT_INFOS = new ArrayList<ArAmountInfo>() {
        {
            add(new ArAmountInfo(AMOUNT_TITLE, ResourceUtils.getString(R.string.str_ar_gift_level_introduce), -1));
            add(new ArAmountInfo(100, ResourceUtils.getString(R.string.str_ar_gift_three_level), 3));
            add(new ArAmountInfo(10, ResourceUtils.getString(R.string.str_ar_gift_two_level), 2));
            add(new ArAmountInfo(1, ResourceUtils.getString(R.string.str_ar_gift_one_level), 1));
        }
    };

    private final static List<NobleAmountInfo> NOBLE_AMOUNT_INFOS = new ArrayList<NobleAmountInfo>() {
        {
            add(new NobleAmountInfo(AMOUNT_TITLE, ResourceUtils.getString(R.string.str_only_noble_gift)));
            add(new NobleAmountInfo(100, ResourceUtils.getString(R.string.str_noble_gift_final_level)));
            add(new NobleAmountInfo(10, ResourceUtils.getString(R.string.str_noble_gift_middle_level)));
            add(new NobleAmountInfo(1, ResourceUtils.getString(R.string.str_noble_gift_no_level)));
        }
    };

    /**
     * Maps grade to maximum quantity; only keys 1 to 6 exist, so grade 0 reads the SparseIntArray
     * default of 0.
     */
    private final static SparseIntArray GRADE_MAX_AMOUNT = new SparseIntArray() {
        {
            put(1, 1314);
            put(2, 1314);
            put(3, 1314);
            put(4, 520);
            put(5, 188);
            put(6, 66);
        }
    };

    /**
     * Example: grade 5 gives max 188, so the result is the title, 188, 66, 30, 10 and 1; grade 0
     * gives max 0 and leaves only the title.
     */
    public static List<AmountInfo> getAmountListWithGrade(int grade) {
        final int max = getMaxAmount(grade);
        return getAmountListWithMax(max);
    }

    public static List<AmountInfo> getAmountListWithMax(int amountMax) {
        List<AmountInfo> list = new ArrayList<AmountInfo>();

        for (AmountInfo info : AMOUNT_INFOS) {
            if (info.amount > amountMax)
                continue;
            AmountInfo clone = cloneAmountInfo(info);
            if (clone == null)
                continue;
            list.add(clone);
        }
        return list;
    }

    public static List<AmountInfo> getAmountListWithGrade(int grade, BaseGiftInfo info) {
        final int max = getMaxAmount(grade);
        return getAmountListWithMax(max, info);
    }

    /**
     * Uses the gift's own sendNumList, which genResources fills in descending order with no title
     * entry, and falls back to the presets when info is null or its list is empty;
     * info.sendNumList must not be null. Either list is filtered by amountMax and cloned.
     */
    public static List<AmountInfo> getAmountListWithMax(int amountMax, BaseGiftInfo info) {
        List<AmountInfo> list = new ArrayList<AmountInfo>();

        List<AmountInfo> baseList;
        if (info != null && !info.sendNumList.isEmpty()){
            baseList = info.sendNumList;
        }else{
            baseList = AMOUNT_INFOS;
        }
        for (AmountInfo amountInfo : baseList) {
            if (amountInfo.amount > amountMax)
                continue;
            AmountInfo clone = cloneAmountInfo(amountInfo);
            if (clone == null)
                continue;
            list.add(clone);
        }
        return list;
    }

    /**
     * Returns all four noble entries, unfiltered and cloned, in preset order.
     */
    public static List<AmountInfo> getNobleAmountList() {
        List<AmountInfo> list = new ArrayList<>(AR_AMOUNT_INFOS.size());
        for (AmountInfo amountInfo : NOBLE_AMOUNT_INFOS) {
            AmountInfo clone = cloneAmountInfo(amountInfo);
            if (clone == null)
                continue;
            list.add(clone);
        }
        return list;
    }

    /**
     * Locks each entry whose level exceeds nobleLevel: with nobleLevel 2 the 100 entry (level 3)
     * is locked while 10 and 1 are not; the title has level -1, so it stays unlocked for any
     * nobleLevel of -1 or more.
     */
    public static List<AmountInfo> getArAmountList(int nobleLevel) {
        List<AmountInfo> list = new ArrayList<>(AR_AMOUNT_INFOS.size());
        for (ArAmountInfo info : AR_AMOUNT_INFOS) {
            ArAmountInfo clone = cloneAmountInfo(info);
            if (clone == null)
                continue;
            if (nobleLevel < clone.level)
                clone.isLock = true;
            list.add(clone);
        }
        return list;
    }

    /**
     * Clamps grade into 0..6 before the lookup: grade 9 becomes 6 and gives 66, and grade -3
     * becomes 0 and gives 0.
     */
    public static int getMaxAmount(int grade) {
        if (grade < 0)
            grade = 0;
        if (grade > 6)
            grade = 6;
        return GRADE_MAX_AMOUNT.get(grade);
    }

    /**
     * 复制指定的amountinfo对象
     */
    private static <T extends AmountInfo> T cloneAmountInfo(T info) {
        // Returns null when info is null or cloning throws, after logging; every caller skips null
        // results. The unchecked cast holds because Object.clone returns an object of the same
        // runtime class.
        if (info == null)
            return null;
        try {
            return (T) info.clone();
        } catch (CloneNotSupportedException e) {
            MLog.error(TAG, "cloneAmountInfo.", e);
        }
        return null;
    }
}
