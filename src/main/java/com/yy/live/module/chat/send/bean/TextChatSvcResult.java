/*
 * Carries the result the chat service returns for a sent text message: the channel ids and user id
 * it concerns, an integer reason and a sparse table of extra properties held as raw bytes. It
 * extends MessageBase, so it travels wherever other message beans do. The integer constants give
 * names to the property keys (the PROP_ group) and to the result codes (PASS onward).
 */
package com.yy.live.module.chat.send.bean;

import android.util.SparseArray;

import com.yy.live.module.chat.model.bean.MessageBase;

public class TextChatSvcResult extends MessageBase {
    /**
     * Keys into props. They are not declared in value order: PROP_TEXT_LIMIT_LENGTH is 3 but is
     * declared after 4 and 5.
     */
    public static final int PROP_ACCESS_WAITING_TIME = 1;
    public static final int PROP_INTERVAL_LEFT_TIME = 2;
    public static final int PROP_FILTER_LIMIT_REASON = 4;
    public static final int PROP_GLOBAL_FILTER_RESCODE = 5;
    public static final int PROP_TEXT_LIMIT_LENGTH = 3;
    /**
     * Result codes start at PASS = 0. REN_PIN_LIMITED (23) and REN_BAN_TIME_SEC (24) are declared
     * after the value 34, so the list is not sorted by value.
     */
    public static final int PASS = 0;
    public static final int GLOBAL_BLACK_LIST = 1;
    public static final int TID_NOT_FOUND = 2;
    public static final int SID_NOT_FOUND = 3;
    public static final int USER_NOT_EXIST = 4;
    public static final int CHAN_DISABLE_TEXT = 5;
    public static final int USR_DISABLE_TEXT = 6;
    public static final int VISITOR_DISALBE_TEXT = 7;
    public static final int ACCESS_TIME_LIMIT = 8;
    public static final int INTERVAL_TIME_LIMIT = 9;
    public static final int BIND_PHONE_LIMIT = 10;
    public static final int TEXT_COUNTER_LIMITED = 11;
    public static final int FILTER_LIMITED = 12;
    public static final int CHAN_TIMEOUT = 13;
    public static final int ROLE_TIMEOUT = 14;
    public static final int ONLINE_TIMEOUT = 15;
    public static final int DISABLE_TIMEOUT = 16;
    public static final int ANONYMOUS_UID = 17;
    public static final int REQ_LIMITED = 18;
    public static final int TEXT_MAX_LONG_LIMITED = 19;
    public static final int TEXT_LENGTH_LIMITED = 20;
    public static final int TICKET_OR_URL_LIMITED = 21;
    public static final int POLICE_LIMITED = 25;
    public static final int VIP_EXPRESSION_TOO_MUCH_LIMITED = 26;
    public static final int TICKET_TOO_MUCH = 27;
    public static final int SPECIFIC_TICKET_TOO_MUCH = 28;
    public static final int TICK_LIMITED = 29;
    public static final int URL_LIMITED = 30;
    public static final int NORNAL_TEXT_INTERVAL_LIMITED = 31;
    public static final int MANAGER_TEXT_INTERVAL_LIMITED = 32;
    public static final int RENPIN_UNIFY_RES = 34;
    public static final int REN_PIN_LIMITED = 23;
    public static final int REN_BAN_TIME_SEC = 24;
    public static final String UINFO_INVALID_STR = "";
    public long sid;
    public long topSid;
    public long uid;
    public int reason;
    /**
     * Sparse map from a PROP_ key to that property's raw bytes. This class does no decoding;
     * readers must know each key's byte layout.
     */
    public SparseArray<byte[]> props;

    public TextChatSvcResult() {
    }

}
