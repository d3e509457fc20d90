/*
 * Holds shared constants for building share text. It defines numeric codes for what is shared and
 * who shares it, fixed fallback titles and summaries, and templates carrying ${...} tags that a
 * caller replaces with live values. The templates are built by concatenation when the class loads,
 * so each derived string captures the tag and text values of that moment. Every string here except
 * PLATFORM_ID is a non-final static.
 */
package com.yy.lite.bizapiwrapper.appbase.share.data;

public class ShareConstant {

    /**
     * Content types run from 0 to 7; 0 means none, and the others map to the kinds noted on each
     * line.
     */
    public static final int SHARE_LANGUAGE_TYPE_NONE        =  0;
    public static final int SHARE_LANGUAGE_TYPE_LIVE        =  1; //其他用户直播間
    public static final int SHARE_LANGUAGE_TYPE_REPLAY      =  2; //其他用户录播室
    public static final int SHARE_LANGUAGE_TYPE_TIME        =  3; //其他用户补天
    public static final int SHARE_LANGUAGE_TYPE_TINYVIDEO   =  4; //其他用户小视频（最新）
    public static final int SHARE_LANGUAGE_TYPE_PREVIEW     =  5; //自己主播预览
    public static final int SHARE_LANGUAGE_TYPE_TOPIC       =  6; //话题
    public static final int SHARE_LANGUAGE_TYPE_PERSONPAGE  =  7; //个人

    /**
     * Subtypes refine a content type, with 0 meaning none.
     */
    public static final int SHARE_LANGUAGE_SUB_TYPE_NONE            = 0;
    public static final int SHARE_LANGUAGE_SUB_TYPE_TINYVIDEO       = 1; //小视频
    public static final int SHARE_LANGUAGE_SUB_TYPE_PERFORM_GUESS   = 2; //表演猜
    public static final int SHARE_LANGUAGE_SUB_TYPE_PERFORM_TOGETHER= 3; //表演合
    public static final int SHARE_LANGUAGE_SUB_TYPE_SINGLE_BASKETBALL  = 4; //单人篮球
    public static final int SHARE_LANGUAGE_SUB_TYPE_PK_BASKETBALL  = 5; //pk篮球

    /**
     * A separate value set telling whether the sharer is another user or the user themself. Its
     * values overlap the content type numbers above, so the two sets must not be mixed.
     */
    public static final int SHARE_LANGUAGE_TYPE_OTHERS      =  1;
    public static final int SHARE_LANGUAGE_TYPE_ME          =  2;

    public static String DEFAULT_CONTENTD_ESC   = "这个视频有点意思！明明有才华，偏要靠颜值！";
    public static String DEFAULT_SHAREWORD      = "明明有才华，偏要靠颜值！";
    public static String DEFAULT_TITLE_DESC     = "追看视频";

    /**
     * Evaluated once at class load: with the default title text it yields that text wrapped in
     * '#'. Later changes to DEFAULT_TITLE_DESC do not update it.
     */
    public static String DEFAULT_WEIBOTOPIC_DESC = "#" + DEFAULT_TITLE_DESC + "#";
    public static String DEFAULT_SHARE_OBJECT_TITLE = "精彩视频";
    /**
     * Placeholder tags that templates embed and callers replace with the share word, object title,
     * anchor name and start time.
     */
    public static String TAG_REPLACE_SHARE_WORD = "${shareWord}";
    public static String TAG_REPLACE_OBJ_TITLE = "${objectTitle}";
    public static String TAG_REPLACE_ANCHOR_NAME = "${anchorName}";
    public static String TAG_REPLACE_START_TIME = "${startTime}";
    /**
     * The default title template is only the share-word tag, so the title becomes whatever share
     * word is substituted.
     */
    public static String DEFAULT_TITLE_FORMAT = TAG_REPLACE_SHARE_WORD;
    /**
     * Example: replacing the anchor tag with A, the object tag with T and the share-word tag with
     * W gives A带你走进Ta的直播【T】W.
     */
    public static String DEFAULT_CONTENT_FORMAT = TAG_REPLACE_ANCHOR_NAME
            +"带你走进Ta的直播【"+ TAG_REPLACE_OBJ_TITLE +"】"+TAG_REPLACE_SHARE_WORD;


    public final static String PLATFORM_ID = "platformId";

    //兜底用
    public static String SHARE_OTHERS_LIVE_DEFAULT_TITLE = "有你来围观，主播美得不要不要哒～";
    public static String SHARE_OTHERS_LIVE_DEFAULT_SUMMARY = "打开追看视频，才是打开世界的正途，速来围观吧！";

    /**
     * The REPLACE pairs carry tags to fill in once the live object title and anchor are known. The
     * DEFAULT pairs above have no tags and stand alone.
     */
    public static String SHARE_OTHERS_LIVE_REPLACE_TITLE = "【"+ TAG_REPLACE_OBJ_TITLE +"】正在直播，速来围观哦！";
    public static String SHARE_OTHERS_LIVE_REPLACE_SUMMARY = "【"+ TAG_REPLACE_ANCHOR_NAME +"】正在追看视频" +
            "【"+ TAG_REPLACE_OBJ_TITLE +"】，" +
            "打开追看视频，打开世界的正途！";


    //兜底用
    public static String SHARE_ME_LIVE_DEFAULT_TITLE = "我在直播，来围观的都好美！";
    public static String SHARE_ME_LIVE_DEFAULT_SUMMARY = "打开追看视频，才是打开世界的正途。我正在追看视频，速来围观吧！";

    public static String SHARE_ME_LIVE_REPLACE_TITLE = "我在直播【"+ TAG_REPLACE_OBJ_TITLE +"】速来围观哦！";
    public static String SHARE_ME_LIVE_REPLACE_SUMMARY ="我正在追看视频" +
            "【"+ TAG_REPLACE_OBJ_TITLE +"】，" +
            "打开追看视频，才是打开世界的正途！";

    /**
     * Replay texts for another user's content, again as a tag-free default pair and a tagged
     * replace pair.
     */
    public static String SHARE_OTHERS_REPLAY_DEFAULT_TITLE="这个直播之前没赶上，现在速速来～";
    public static String SHARE_OTHERS_REPLAY_DEFAULT_SUMMARY="这个视频，让你笑出苹果肌！";

    public static String SHARE_OTHERS_REPLAY_REPLACE_TITLE="【"+TAG_REPLACE_OBJ_TITLE+"】之前没赶上，现在速速来～";
    public static String SHARE_OTHERS_REPLAY_REPLACE_SUMMARY="【"+TAG_REPLACE_ANCHOR_NAME +"】的精彩回放"
            +"【"+TAG_REPLACE_OBJ_TITLE +"】，让你笑出苹果肌！";


    public static String SHARE_ME_REPLAY_DEFAULT_TITLE = "没想到我在这个直播里干出这种事儿！";
    public static String SHARE_ME_REPLAY_DEFAULT_SUMMARY = "来追看视频和我一起搞事情，就等你啦～";

    public static String SHARE_ME_REPLAY_REPLACE_TITLE = "没想到我在【"+TAG_REPLACE_OBJ_TITLE +"】里干出这种事儿！";
    public static String SHARE_ME_REPLAY_REPLACE_SUMMARY= "围观【"+TAG_REPLACE_OBJ_TITLE +"】和我一起搞事情，就等你啦～";




    /**
     * The TIME groups repeat the REPLAY groups' text word for word but in their own fields, so
     * editing one group leaves the other unchanged.
     */
    public static String SHARE_OTHERS_TIME_DEFAULT_TITLE="这个直播之前没赶上，现在速速来～";
    public static String SHARE_OTHERS_TIME_DEFAULT_SUMMARY="这个视频，让你笑出苹果肌！";

    public static String SHARE_OTHERS_TIME_REPLACE_TITLE="【"+TAG_REPLACE_OBJ_TITLE+"】之前没赶上，现在速速来～";
    public static String SHARE_OTHERS_TIME_REPLACE_SUMMARY="【"+TAG_REPLACE_ANCHOR_NAME +"】的精彩回放"
            +"【"+TAG_REPLACE_OBJ_TITLE +"】，让你笑出苹果肌！";


    public static String SHARE_ME_TIME_DEFAULT_TITLE = "没想到我在这个直播里干出这种事儿！";
    public static String SHARE_ME_TIME_DEFAULT_SUMMARY = "来追看视频和我一起搞事情，就等你啦～";

    public static String SHARE_ME_TIME_REPLACE_TITLE = "没想到我在【"+TAG_REPLACE_OBJ_TITLE +"】里干出这种事儿！";
    public static String SHARE_ME_TIME_REPLACE_SUMMARY= "围观【"+TAG_REPLACE_OBJ_TITLE +"】和我一起搞事情，就等你啦～";
}
