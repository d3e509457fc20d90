/*
 * Holds the fields common to every gift as Gson reads them from configuration, then turns raw ids
 * into usable paths and lists. fixGiftType swaps AR, big and lucky gifts for their subclass, and
 * only the subclass genResources fills the subclass fields, so genResources must run on the object
 * fixGiftType returns. genResources takes a map from resource id to ResourceEntry and fills
 * gifPath, iconPath and sendNumList. The category comes from payType and business through
 * GiftType.convertType unless a subclass fixes it, and a separate display category can override it
 * for placement.
 */
package com.yy.live.module.gift.info.bean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.yy.base.utils.DontProguardClass;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.amount.AmountInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.klog.api.KLog;

/**
 * 所有礼物共有的字段
 */
@DontProguardClass
public class BaseGiftInfo implements IGiftInfo {

    @SerializedName("gift_id")
    public int giftId = 0;
    public String name = "";
    public int price;
    public String iconPath = "";
    @SerializedName("icon_mob")
    public int iconId = 0;
    @SerializedName("icon_gif")
    public int gifId = 0;
    public String gifPath = ""; //已经拿到的资源路径，播放时直接使用
    public int grade = 0;
    public String description = "";
    @SerializedName("pay_type")
    public int payType = 0;  // 1: 收费礼物 2 免费礼物
    /**
     * Business code, which GiftType.convertType reads together with payType.
     */
    public int business = 0; //业务分类
    /**
     * Gson leaves this in whatever shape the JSON had; genResources uses it only when it is a
     * LinkedTreeMap.
     */
    @SerializedName("send_num")
    public Object sendNum = null;   //固定发礼数量及其描述
    /**
     * Filled by genResources in descending order; convertTagToInfo and clone pass the same list
     * instance on, so copies share it.
     */
    public List<AmountInfo> sendNumList = new ArrayList<>();

    @SerializedName("attribute")
    public GiftAttrInfo attrInfo = null;    //每种礼物特有属性
    private GiftType showGiftType = null; //这个表示展示专用，表示展示位置专用

    /**
     * Sorts in descending order: for amounts 10 and 520 it returns 520 - 10 = 510, which places
     * 520 first.
     */
    private final Comparator<AmountInfo> sendNumListComparator = new Comparator<AmountInfo>() {
        @Override
        public int compare(AmountInfo amountInfo, AmountInfo t1) {
            return t1.amount - amountInfo.amount;
        }
    };

    @Override
    public int getGiftId() {
        return giftId;
    }

    @Override
    public void convertTagToInfo(BaseGiftInfo source) {
        if (source != null) {
            giftId = source.giftId;
            name = source.name;
            price = source.price;
            iconPath = source.iconPath;
            iconId = source.iconId;
            gifId = source.gifId;
            gifPath = source.gifPath;
            grade = source.grade;
            description = source.description;
            payType = source.payType;
            business = source.business;
            attrInfo = source.attrInfo;
            sendNum = source.sendNum;
            sendNumList = source.sendNumList;
        }
    }

    /**
     * An id of 0 means none, and an id missing from resMap keeps the current path.
     */
    public void genResources(Map<Integer, ResourceEntry> resMap) {
        if (resMap != null) {
            if (gifId != 0) {
                ResourceEntry resourceEntry = resMap.get(gifId);
                if (resourceEntry != null) {
                    this.gifPath = resourceEntry.getPath();
                }
            }
            if (iconId != 0) {
                ResourceEntry resourceEntry = resMap.get(iconId);
                if (resourceEntry != null) {
                    this.iconPath = resourceEntry.getPath();
                }
            }

            //固定发礼数量
            if (sendNum instanceof LinkedTreeMap) {
                LinkedTreeMap numMap = (LinkedTreeMap) sendNum;
                // Cleared first so that calling genResources again rebuilds the list instead of
                // appending to it; copies that share this list see the change too.
                this.sendNumList.clear();
                Set<Map.Entry> entries = numMap.entrySet();
                for (Object e : entries) {
                    Map.Entry entry = (Map.Entry) e;
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    int amount = 0;
                    try {
                        amount = Integer.parseInt(key);
                    } catch (Exception ignored) {
                    }
                    // Keys that are not positive integers and empty labels are dropped: a map of
                    // "520" to "a", "x" to "b" and "10" to an empty string yields only 520.
                    if (amount > 0 && value != null && value.length() > 0) {
                        sendNumList.add(new AmountInfo(amount, value));
                    }
                }
                try {
                    //按数量从大到小排序
                    Collections.sort(sendNumList, sendNumListComparator);
                } catch (Throwable throwable) {
                    KLog.e("BaseGiftInfo", "Collections.sort: error, " + throwable);
                }
            }
        }
    }

    /**
     * For PAID_AR, PAID_BIG or PAID_LUCKY it returns a new ARGiftInfo, BigGiftInfo or
     * PaidLuckyGiftInfo and passes this object to its convertTagToInfo; for any other type it
     * returns this object. Callers must keep the returned object. showGiftType is not carried
     * over.
     */
    public BaseGiftInfo fixGiftType(GiftType giftType) {
        if (giftType == GiftType.PAID_AR) {
            ARGiftInfo arGiftInfo = new ARGiftInfo();
            arGiftInfo.convertTagToInfo(this);
            return arGiftInfo;
        }

        if (giftType == GiftType.PAID_BIG) {
            BigGiftInfo bigGiftInfo = new BigGiftInfo();
            bigGiftInfo.convertTagToInfo(this);
            return bigGiftInfo;
        }

        if (giftType == GiftType.PAID_LUCKY) {
            PaidLuckyGiftInfo luckyGiftInfo = new PaidLuckyGiftInfo();
            luckyGiftInfo.convertTagToInfo(this);
            return luckyGiftInfo;
        }

        return this;
    }

    /**
     * Only a non-zero gifId counts as valid; the icon and name are not checked.
     */
    public boolean isValid() {
        if (gifId != 0)
            return true;
        return false;
    }

    @Override
    public boolean isFreeGift() {
        return payType == 2;
    }

    public GiftType getGiftType() {
        return GiftType.convertType(payType, business);
    }

    /**
     * Without an override, falls back to the category derived from payType and business, or to the
     * subclass's fixed one.
     */
    public GiftType getShowGiftType() {
        if (showGiftType != null) {
            return showGiftType;
        }

        return getGiftType();
    }

    public void setShowGiftType(GiftType showGiftType) {
        this.showGiftType = showGiftType;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        BaseGiftInfo giftInfo = (BaseGiftInfo) super.clone();

        giftInfo.giftId = giftId;
        giftInfo.name = name;
        giftInfo.price = price;
        giftInfo.iconId = iconId;
        giftInfo.iconPath = iconPath;
        giftInfo.gifId = gifId;
        giftInfo.gifPath = gifPath;

        giftInfo.grade = grade;
        giftInfo.description = description;
        giftInfo.payType = payType;
        giftInfo.business = business;
        giftInfo.attrInfo = attrInfo;

        giftInfo.sendNum = sendNum;
        giftInfo.sendNumList = sendNumList;

        return giftInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof BaseGiftInfo) {
            BaseGiftInfo info = (BaseGiftInfo) o;
            if (this.giftId != info.giftId)
                return false;
            if (this.price != info.price)
                return false;
            if (this.grade != info.grade)
                return false;
            if (this.name != null && !this.name.equals(info.name))
                return false;
            if (this.iconPath != null && !this.iconPath.equals(info.iconPath))
                return false;
            if (this.gifPath != null && !this.gifPath.equals(info.gifPath))
                return false;
            if (this.description != null && !this.description.equals(info.description))
                return false;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "BaseGiftInfo{" +
                "giftId=" + giftId +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", iconPath='" + iconPath + '\'' +
                ", gifPath='" + gifPath + '\'' +
                ", grade=" + grade +
                ", payType=" + payType +
                ", business=" + business +
                ", description='" + description + '\'' +
                '}';
    }
}
