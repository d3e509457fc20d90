/*
 * Gift record for AR gifts that adds resource paths for three levels to the common fields.
 * fixGiftType creates it from a plain BaseGiftInfo, and genResources then resolves the level paths
 * from attribute ids through the resource map. clone and equals take the level paths into account.
 */
package com.yy.live.module.gift.info.bean;

import com.yy.base.utils.DontProguardClass;
import com.yy.live.module.gift.info.GiftType;

import java.util.Map;

@DontProguardClass
public class ARGiftInfo extends BaseGiftInfo {

    /**
     * Empty until genResources, or convertTagToInfo from another ARGiftInfo, sets them.
     */
    public String srcLv1 = "";
    public String srcLv2 = "";
    public String srcLv3 = "";

    @Override
    public GiftType getGiftType() {
        return GiftType.PAID_AR;
    }

    @Override
    public void convertTagToInfo(BaseGiftInfo source) {
        // Common fields are copied from any source, level paths only from another ARGiftInfo; a
        // plain BaseGiftInfo source, as in fixGiftType, leaves them empty.
        super.convertTagToInfo(source);
        if (source instanceof ARGiftInfo) {
            ARGiftInfo arGiftInfo = (ARGiftInfo) source;
            this.srcLv1 = arGiftInfo.srcLv1;
            this.srcLv2 = arGiftInfo.srcLv2;
            this.srcLv3 = arGiftInfo.srcLv3;
        }
    }

    @Override
    public void genResources(Map<Integer,ResourceEntry> resMap) {
        // Base resolution runs first, so gifPath, iconPath and sendNumList are set as well; attr1
        // to attr3 are then read as resource ids, and an id missing from resMap keeps the earlier
        // path.
        super.genResources(resMap);
        if (resMap != null && attrInfo != null) {

            if (attrInfo.attr1 != null) {
                ResourceEntry resourceEntry = resMap.get(TypeUtil.toInt(attrInfo.attr1));
                if (resourceEntry != null) {
                    this.srcLv1 = resourceEntry.getPath();
                }
            }

            if (attrInfo.attr2 != null) {
                ResourceEntry resourceEntry = resMap.get(TypeUtil.toInt(attrInfo.attr2));
                if (resourceEntry != null) {
                    this.srcLv2 = resourceEntry.getPath();
                }
            }
            if (attrInfo.attr3 != null) {
                ResourceEntry resourceEntry = resMap.get(TypeUtil.toInt(attrInfo.attr3));
                if (resourceEntry != null) {
                    this.srcLv3 = resourceEntry.getPath();
                }
            }

        }
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ARGiftInfo) {
            ARGiftInfo info = (ARGiftInfo) o;
            if (this.giftId != info.giftId)
                return false;
            if (this.srcLv1 != null && !this.srcLv1.equals(info.srcLv1))
                return false;
            if (this.srcLv2 != null && !this.srcLv2.equals(info.srcLv2))
                return false;
            if (this.srcLv3 != null && !this.srcLv3.equals(info.srcLv3))
                return false;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field; the level path Strings are shared with the original.
        ARGiftInfo arGiftInfo = (ARGiftInfo) super.clone();

        arGiftInfo.giftId = giftId;
        arGiftInfo.srcLv1 = srcLv1;
        arGiftInfo.srcLv2 = srcLv2;
        arGiftInfo.srcLv3 = srcLv3;
        return arGiftInfo;
    }

    @Override
    public boolean isFreeGift() {
        return false;
    }
}
