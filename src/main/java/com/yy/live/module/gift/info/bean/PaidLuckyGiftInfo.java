/*
 * Describes a paid lucky gift whose five numeric ranges are read from resource paths. genResources
 * looks up each of attrInfo's first five slots in the resource map and parses the matching entry
 * path into one row of attr. convertTagToInfo and clone carry the attr array across, and equals
 * compares the gift id and the array contents.
 */
package com.yy.live.module.gift.info.bean;

import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.StringUtils;
import com.yy.live.module.gift.info.GiftType;

import java.util.Arrays;
import java.util.Map;

@DontProguardClass
public class PaidLuckyGiftInfo extends BaseGiftInfo {
    // 五组属性，每组为 [起始值, 结束值, 分号后的数值]，由资源路径解析得到
    public int attr[][] = new int[5][3];

    @Override
    public GiftType getGiftType() {
        return GiftType.PAID_LUCKY;
    }

    @Override
    public boolean isFreeGift() {
        return false;
    }

    @Override
    public void convertTagToInfo(BaseGiftInfo srcGiftInfo) {
        super.convertTagToInfo(srcGiftInfo);

        if (srcGiftInfo instanceof PaidLuckyGiftInfo) {
            PaidLuckyGiftInfo srcLuckyGiftInfo = (PaidLuckyGiftInfo) srcGiftInfo;
            // Assigns the source's array reference, so both objects share the same rows
            // afterwards.
            attr = srcLuckyGiftInfo.attr;
        }
    }

    @Override
    public void genResources(Map<Integer, ResourceEntry> map) {
        // The base generation runs first. Without a map or attrInfo, the attr rows stay as they
        // were. Each attribute object is used directly as a map key, and a slot with no matching
        // entry leaves its row untouched.
        super.genResources(map);

        if (map == null || attrInfo == null) {
            return;
        }

        if (attrInfo.attr1 != null) {
            ResourceEntry entry = map.get(attrInfo.attr1);
            if (entry != null) {
                attr[0] = parse(entry.getPath());
            }
        }
        if (attrInfo.attr2 != null) {
            ResourceEntry entry = map.get(attrInfo.attr2);
            if (entry != null) {
                attr[1] = parse(entry.getPath());
            }
        }
        if (attrInfo.attr3 != null) {
            ResourceEntry entry = map.get(attrInfo.attr3);
            if (entry != null) {
                attr[2] = parse(entry.getPath());
            }
        }
        if (attrInfo.attr4 != null) {
            ResourceEntry entry = map.get(attrInfo.attr4);
            if (entry != null) {
                attr[3] = parse(entry.getPath());
            }
        }
        if (attrInfo.attr5 != null) {
            ResourceEntry entry = map.get(attrInfo.attr5);
            if (entry != null) {
                attr[4] = parse(entry.getPath());
            }
        }
    }

    /**
     * Reads a path of the form start-end;value. For example, "10-20;5" gives [10, 20, 5]. "100;3"
     * has no end part and gives [100, Integer.MAX_VALUE, 3], an open-ended range. A path that does
     * not split into exactly two parts at ';' returns [0, 0, 0].
     */
    private int[] parse(String path) {
        int ret[] = new int[3];
        String numeberArray[] = path.split(";");
        if (numeberArray.length == 2) {
            ret[2] = StringUtils.safeParseInt(numeberArray[1]);
            String startAndEnd[] = numeberArray[0].split("-");
            if (startAndEnd.length == 2) {
                ret[1] = StringUtils.safeParseInt(startAndEnd[1]);
            } else if (startAndEnd.length == 1) {
                ret[1] = Integer.MAX_VALUE;
            }
            ret[0] = StringUtils.safeParseInt(startAndEnd[0]);
        }
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PaidLuckyGiftInfo)) {
            return false;
        }

        PaidLuckyGiftInfo other = (PaidLuckyGiftInfo) o;
        if (giftId != other.giftId) {
            return false;
        }
        // When this side's attr is null the arrays are not compared; otherwise Arrays.deepEquals
        // compares every row element by element.
        if (attr != null && !Arrays.deepEquals(attr, other.attr)) {
            return false;
        }
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PaidLuckyGiftInfo target = (PaidLuckyGiftInfo) super.clone();
        target.giftId = giftId;
        // Assigns the same array reference as the original, so the clone and the original share
        // the rows.
        target.attr = attr;
        return target;
    }
}
