/*
 * Holds nine untyped gift attribute slots plus a video flag; isValid reports whether at least one
 * slot is set.
 */
package com.yy.live.module.gift.info.bean;

import com.yy.base.utils.DontProguardClass;

@DontProguardClass
public class GiftAttrInfo {
    public Object attr1 = null;
    public Object attr2 = null;
    public Object attr3 = null;
    public Object attr4 = null;
    public Object attr5 = null;
    public Object attr6 = null;
    public Object attr7 = null;
    public Object attr8 = null;
    public Object attr9 = null;
    public int video = 0;

    /**
     * video is not checked here, so an instance with only video set still counts as invalid.
     */
    public boolean isValid() {
        return (attr1 != null || attr2 != null || attr3 != null
                || attr4 != null || attr5 != null || attr6 != null
                || attr7 != null || attr8 != null || attr9 != null);
    }
}
