/*
 * Gift record for big animated gifts that adds animation URLs, frame rate, duration, size and a
 * play location to the common fields. fixGiftType creates it from a plain BaseGiftInfo, and
 * genResources then reads the gift's attribute values: some as plain numbers, some as resource ids
 * resolved through the resource map. equals and clone cover the animation fields as well as
 * giftId.
 */
package com.yy.live.module.gift.info.bean;

import com.yy.base.utils.DontProguardClass;
import com.yy.live.module.gift.info.GiftType;

import java.util.Map;

/**
 * Big animated gift. location holds one of the ANIM_LOCATION_* values; only FULL and BOTTOM are
 * assigned here, and until genResources sets it or it is copied, location stays 0 (CENTER).
 */
@DontProguardClass
public class BigGiftInfo extends BaseGiftInfo {

    /**
     * Resolved from attr1 to attr4 and video by genResources; empty until that call, or a copy
     * from another BigGiftInfo, sets them.
     */
    public String zipUrl = "";
    public String iconUrl = "";
    public String mobileUrl = "";
    public String mobileSvgUrl = "";
    public String mobileMp4Url = "";//mp4动画的地址
    /**
     * frame comes from attr5 and duration from attr6, both converted with TypeUtil.toInt.
     */
    public int frame;//动效帧率
    public int duration;
		public int location; // 播放位置

    /**
     * Come from attr8 and attr9 through TypeUtil.safeParseInt; both must be positive for
     * full-screen play.
     */
    public int width;    // 素材的宽
    public int height;   // 素材的高

		public static final int ANIM_LOCATION_CENTER = 0;
		public static final int ANIM_LOCATION_TOP = 1;
		public static final int ANIM_LOCATION_BOTTOM = 2;
		public static final int ANIM_LOCATION_FULL = 3;

    @Override
    public GiftType getGiftType() {
        return GiftType.PAID_BIG;
    }

    @Override
    public void convertTagToInfo(BaseGiftInfo source) {
        // When fixGiftType passes a plain BaseGiftInfo, only the common fields arrive; the
        // animation fields keep their defaults until genResources runs.
        super.convertTagToInfo(source);
        // Copies from another BigGiftInfo, including mobileMp4Url and location.
        if (source instanceof BigGiftInfo) {
            BigGiftInfo info = (BigGiftInfo) source;
            this.zipUrl = info.zipUrl;
            this.iconUrl = info.iconUrl;
            this.mobileUrl = info.mobileUrl;
            this.mobileSvgUrl = info.mobileSvgUrl;
            this.mobileMp4Url = info.mobileMp4Url;
            this.frame = info.frame;
            this.duration = info.duration;
            this.location = info.location;
            this.width = info.width;
            this.height = info.height;
        }
    }

    @Override
    public void genResources(Map<Integer, ResourceEntry> resMap) {
        // Base resolution runs first; nothing below happens when resMap or attrInfo is null, and
        // location then keeps its value.
        super.genResources(resMap);
        if (resMap != null && attrInfo != null) {

            if (attrInfo.attr5 != null) this.frame = TypeUtil.toInt(attrInfo.attr5);
            if (attrInfo.attr6 != null) this.duration = TypeUtil.toInt(attrInfo.attr6);
            if (attrInfo.attr8 != null) this.width = TypeUtil.safeParseInt(attrInfo.attr8);
            if (attrInfo.attr9 != null) this.height = TypeUtil.safeParseInt(attrInfo.attr9);

            //有素材宽高时全屏播放，否则底部播放
            if (width > 0 && height > 0) {
                location = ANIM_LOCATION_FULL;
            } else {
                location = ANIM_LOCATION_BOTTOM;
            }

            if (attrInfo.attr1 != null) {
                ResourceEntry resourceEntry = resMap.get(TypeUtil.toInt(attrInfo.attr1));
                if (resourceEntry != null) {
                    this.zipUrl = resourceEntry.getPath();
                }
            }

            if (attrInfo.attr2 != null) {
                ResourceEntry resourceEntry = resMap.get(TypeUtil.toInt(attrInfo.attr2));
                if (resourceEntry != null) {
                    this.iconUrl = resourceEntry.getPath();
                }
            }
            if (attrInfo.attr3 != null) {
                ResourceEntry resourceEntry = resMap.get(TypeUtil.toInt(attrInfo.attr3));
                if (resourceEntry != null) {
                    this.mobileUrl = resourceEntry.getPath();
                }
            }
            if (attrInfo.attr4 != null) {
                ResourceEntry resourceEntry = resMap.get(TypeUtil.toInt(attrInfo.attr4));
                if (resourceEntry != null) {
                    this.mobileSvgUrl = resourceEntry.getPath();
                }
            }
            // video is numeric, so 0 rather than null means no MP4; a non-zero id goes through
            // TypeUtil.toInt and resMap like the others.
            if (attrInfo.video != 0) {
                ResourceEntry resourceEntry = resMap.get(TypeUtil.toInt(attrInfo.video));
                if (resourceEntry != null) {
                    this.mobileMp4Url = resourceEntry.getPath();
                }
            }


        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field; the URL Strings are shared with the original.
        BigGiftInfo info = (BigGiftInfo) super.clone();

        info.giftId = giftId;
        info.zipUrl = zipUrl;
        info.iconUrl = iconUrl;
        info.mobileUrl = mobileUrl;
        info.mobileSvgUrl = mobileSvgUrl;
        info.mobileMp4Url = mobileMp4Url;
        info.frame = frame;
        info.duration = duration;
				info.location = location;

        info.width = width;
        info.height = height;

        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof BigGiftInfo) {
            BigGiftInfo info = (BigGiftInfo) o;
            if (this.giftId != info.giftId)
                return false;
            if (this.frame != info.frame)
                return false;
            if (this.duration != info.duration)
                return false;
						if (this.location != info.location)
							return false;
            if (this.width != info.width)
                return false;
            if (this.height != info.height)
                return false;
            if (this.zipUrl != null && !this.zipUrl.equals(info.zipUrl))
                return false;
            if (this.iconUrl != null && !this.iconUrl.equals(info.iconUrl))
                return false;
            if (this.mobileUrl != null && !this.mobileUrl.equals(info.mobileUrl))
                return false;
            if (this.mobileSvgUrl != null && !this.mobileSvgUrl.equals(info.mobileSvgUrl))
                return false;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean isFreeGift() {
        // Always reported as paid, in line with the fixed PAID_BIG category.
        return false;
    }
}
