/*
 * Text message from a session with the sender's uid, nickname and text plus a subSid value.
 */
package com.yy.live.module.chat.model.bean;

import android.util.SparseArray;

public class SessOnText extends MessageBase {
    public static final int EXT_VIP_TYPE = 1;
    public static final int EXT_ROLE_TYPE = 2;
    public static final int EXT_GENDER = 3;
    public static final int EXT_IMID = 4;
    public static final int EXT_VIP_LIANGNO = 5;
    public static final int EXT_ACTIVE = 6;
    public static final int EXT_GAMING = 7;
    public static final int EXT_EXTENSION = 8;
    public static final String INVALID_VALUE = "";
    public long uid;
    public String nickname;
    public String text;
    public long subSid;
    /**
     * Maps integer keys, such as the EXT_ constants 1 to 8, to raw bytes; it starts as an empty
     * array.
     */
    public SparseArray<byte[]> extInfo = new SparseArray();

    public SessOnText() {
    }
}
