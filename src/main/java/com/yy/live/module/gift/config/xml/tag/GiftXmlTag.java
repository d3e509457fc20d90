/*
 * Maps the section names resData and giftData to the two parser sections. withTag returns null for
 * an empty name or any other name, so the parser treats those tags as neither opening nor closing
 * a section.
 */
package com.yy.live.module.gift.config.xml.tag;

import android.text.TextUtils;

public enum GiftXmlTag {
    RESOURCES("resData"),// 资源
    ITEMS("giftData");//礼物信息

    private String tag;

    GiftXmlTag(String tag) {
        this.tag = tag;
    }

    public static GiftXmlTag withTag(String tagStr) {
        if (TextUtils.isEmpty(tagStr)) {
            return null;
        } else if (RESOURCES.tag.equals(tagStr)) {
            return RESOURCES;
        } else if (ITEMS.tag.equals(tagStr)) {
            return ITEMS;
        }
        return null;
    }

    public String tag() {
        return tag;
    }

    public static int size() {
        return values().length;
    }
}
