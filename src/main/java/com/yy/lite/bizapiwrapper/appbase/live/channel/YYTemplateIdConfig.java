/*
 * Defines the template IDs as decimal strings, with static predicates that sort a template ID into
 * groups: voice room, gift support, game and entertainment. Each predicate matches the exact
 * string with String.equals and never parses it as a number, so "033554519" matches no constant.
 * The methods share no state and can be called in any order.
 */
package com.yy.lite.bizapiwrapper.appbase.live.channel;

import android.text.TextUtils;

/**
 * prime yytemplateid 配置
 */
public class YYTemplateIdConfig {
    public static final String TEMPLATE_BASIC = "0";
    public static final String TEMPLATE_MOBILE_LIVE = "1";
    public static final String TEMPLATE_GAME_VOICE = "2";
    public static final String TEMPLATE_MOBILE_LIVE_HOST = "3";
    public static final String TEMPLATE_ENTERTAINMENT = "16777217"; //公版模板
    public static final String TEMPLATE_EDUCATION = "33554434";//教育模板：中
    public static final String TEMPLATE_RUI_XUE = "33554487";
    public static final String TEMPLATE_CONCERT = "33554490";
    public static final String TEMPLATE_NEW_1931 = "33554493";//1931：新
    public static final String TEMPLATE_JU_BA = "33554494";//聚巴：中
    public static final String TEMPLATE_ONE_PIECE = "33554514";
    public static final String TEMPLATE_VOICE_ROOM = "33554519";//语音房模板
    public static final String TEMPLATE_VOICE_HOME = "33554520";
    public static final String TEMPLATE_GAME_LIVE_YY = "33554521";//yy直播游戏模板
    public static final String TEMPLATE_MULTIPLE = "33554524";//多人连麦主播端模板：小
    public static final String TEMPLATE_ENT_1931 = "33554452";
    public static final String TEMPLATE_FINANCE = "268435457";//财经教育模板：小
    public static final String TEMPLATE_WO_DI = "268435465";
    public static final String TEMPLATE_FRIEND = "268435460";
    public static final String TEMPLATE_PK = "33554465";
    public static final String TEMPLATE_GAME_LIVE_HUYA = "67108867";//虎牙游戏模板：小
    /**
     * 语音房模板判断
     */
    public static boolean isVoiceRoomTemplate(String templatId) {
        // A null or empty ID gives false before either comparison runs. Otherwise the result is
        // true only for 33554519 or 33554520.
        return !TextUtils.isEmpty(templatId) &&
                ((TEMPLATE_VOICE_ROOM.equals(templatId)) || TEMPLATE_VOICE_HOME.equals(templatId));
    }

    public static boolean isYYLiteGiftSuportTemplate(String templateId) {
        // Null or empty counts as supported, which is the opposite default from the other
        // predicates. The early return is also required because the templateId.equals calls below
        // would throw on null.
        if(TextUtils.isEmpty(templateId))
            return true;
        boolean isSupport=true;
        // These five IDs are the only ones that return false. For example, "33554519" gives false,
        // while "16777217" or any unlisted ID gives true.
        if(templateId.equals(TEMPLATE_GAME_LIVE_HUYA)||templateId.equals(TEMPLATE_FRIEND)||templateId.equals(TEMPLATE_PK)||templateId.equals(TEMPLATE_VOICE_ROOM)||templateId.equals(TEMPLATE_VOICE_HOME)){
            isSupport=false;
        }
        return isSupport;
    }

    public static boolean isYYGameTemplate(String templateId) {
        // Calling equals on the constant lets a null templateId return false without throwing.
        return TEMPLATE_GAME_LIVE_YY.equals(templateId);
    }

    /**
     * 游戏模板
     */
    public static boolean isGameTemplate(String templateId) {
        // True only for the two game constants, "33554521" and "67108867". Null gives false.
        return TEMPLATE_GAME_LIVE_YY.equals(templateId) || TEMPLATE_GAME_LIVE_HUYA.equals(templateId);
    }

    /**
     * 娱乐版模板
     */
    public static boolean isEntTemplate(String templateId) {
        // Five IDs qualify. For example, "1" (TEMPLATE_MOBILE_LIVE) gives true, while "3"
        // (TEMPLATE_MOBILE_LIVE_HOST) and "33554452" (TEMPLATE_ENT_1931) give false.
        return TEMPLATE_MOBILE_LIVE.equals(templateId) || TEMPLATE_ENTERTAINMENT.equals(templateId) || TEMPLATE_CONCERT.equals(templateId)
                ||TEMPLATE_NEW_1931.equals(templateId)||TEMPLATE_JU_BA.equals(templateId);
    }
}
