/*
 * String keys used by the gift module for text prefixes and suffixes, name colours, hidden gift
 * types, noble level, animation style and gift message sending. It holds constants only and has no
 * logic.
 */
package com.yy.live.module.gift;

public interface GiftConstant {

    String KEY_STREAM_TO_NAME = "KEY_STREAM_TO_NAME";//送礼页送首条流将收礼人nick加上前缀 + 收礼人nick + 后缀
    String KEY_STREAM_TO_NAME_PREFIX = "KEY_STREAM_TO_NAME_PREFIX";//送首条流礼物文字前缀
    String KEY_STREAM_TO_NAME_SUFFIX = "KEY_STREAM_TO_NAME_SUFFIX";//送首条流礼物文字后缀

    String KEY_FROM_NAME_COLOR = "KEY_FROM_NAME_COLOR";
    String KEY_TO_NAME_COLOR = "KEY_TO_NAME_COLOR";

    /**
     * The name and the value differ: lookups through this constant use the string
     * "KEY_DISPLAY_TYPE".
     */
    String KEY_UNDISPLAY_TYPE = "KEY_DISPLAY_TYPE"; //不显示某种或几种礼物

    String KEY_SLOGAN_PREFIX = "slogan_prefix";//前缀
    String KEY_SLOGAN_SUFFIX = "slogan_suffix";//后缀

    String NOBLE_LEVEL = "noble_level";//贵族等级

    String VULGAR_LEVEL = "nobleV2";

    String KEY_CLIENT_SHOW_STYLE_TAG = "client_show_style_tag";//动画的特技标识
    String KEY_CLIENT_SHOW_STYLE_TAG_ONE = "1";

    /**
     * The stored key is spelled "subfix", so any lookup must match that exact string.
     */
    String KEY_GIFT_ICON_SUFFIX = "gift_icon_subfix";//礼物图标后缀

    String KEY_TO_NAME_SUFFIX = "to_name_subfix";//接收礼物人的昵称后缀

    String KEY_SEND_GIFTMSG = "KEY_SEND_GIFTMSG";//发送礼物消息
}
