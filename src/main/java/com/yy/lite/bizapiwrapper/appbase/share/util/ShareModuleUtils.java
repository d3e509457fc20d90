/*
 * Builds the title, body text and weibo topic of a share from up to three sources: a personal
 * template passed in by the caller, the server default template held by ShareModel, and fixed
 * local text from ShareConstant. A template may contain an anchor-name placeholder and an
 * object-title placeholder. If the template uses a placeholder whose value is empty, the whole
 * template is dropped for the next source, so the raw tag is never substituted in. Anchor names
 * longer than five characters are cut to five plus "..." before substitution. Each server lookup
 * maps contentType 4 to sub type 1 and every other type to 0.
 */
package com.yy.lite.bizapiwrapper.appbase.share.util;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.appbase.share.data.ShareConstant;
import com.yy.lite.bizapiwrapper.appbase.share.data.ShareInfo;
import com.yy.lite.bizapiwrapper.appbase.share.data.ShareLanguageDefaultInfo;
import com.yy.lite.bizapiwrapper.appbase.share.data.ShareLanguagePersonalInfo;
import com.yy.lite.bizapiwrapper.appbase.share.model.ShareModel;

public class ShareModuleUtils {

    /**
     * Topic attached to every result built from local text.
     */
    private static final String WEIBO_TOPIC = "#追看视频#";

    /**
     * Keeps the first five UTF-16 chars and appends "...". For example, a seven-char name becomes
     * its first five chars plus "...", while null, empty or short input (up to five chars) is
     * returned unchanged.
     */
    private static String handleLongString(String content) {
        if (!FP.empty(content) && content.length() > 5) {
            return content.substring(0, 5) + "...";
        } else {
            return content;
        }
    }

    /**
     * 获取分享语ID（模版ID）
     *
     * @return
     */
    public static int getShareInfoId(int shareType, int contentType) {
        // Only contentType 4 uses sub type 1, and every other type queries with 0, so server
        // entries must follow the same convention to be found.
        int contentTypeSub = 0;
        if (contentType == 4) {
            contentTypeSub = 1;
        }

        ShareLanguageDefaultInfo pInfo = ShareModel.INSTANCE.getShareLanguageDefaultInfo(contentType, contentTypeSub, shareType);
        if (pInfo != null) {
            // Returns the template id of the matching server entry. 0 means the map has no entry
            // for this triple, including the case where nothing has loaded yet.
            return pInfo.id;
        }
        return 0;
    }

    /**
     * Fills the local placeholder templates. If either template uses a placeholder whose value is
     * empty, the plain default title and summary are returned instead, without substitution.
     */
    private static ShareInfo getShareInfoFromLocalRules(String anchorName, String objTitle, String localTitle, String localSummary, String defaultTitle, String defaultSummary) {
        ShareInfo info = new ShareInfo();

        // Because && binds tighter than ||, each line is one placeholder-without-value test. For
        // example, if localTitle holds the anchor tag and anchorName is "", the defaults are used.
        if (localTitle.contains(ShareConstant.TAG_REPLACE_ANCHOR_NAME) && FP.empty(anchorName)
                || localTitle.contains(ShareConstant.TAG_REPLACE_OBJ_TITLE) && FP.empty(objTitle)
                || localSummary.contains(ShareConstant.TAG_REPLACE_ANCHOR_NAME) && FP.empty(anchorName)
                || localSummary.contains(ShareConstant.TAG_REPLACE_OBJ_TITLE) && FP.empty(objTitle)) {
            info.titile = defaultTitle;
            info.content = defaultSummary;
        } else {
            info.titile = localTitle;
            info.content = localSummary;

            if (!FP.empty(objTitle)) {
                // Here the object title is substituted before the anchor name, the reverse of the
                // server paths. The two orders differ only when one value itself contains the
                // other tag.
                info.titile = info.titile.replace(ShareConstant.TAG_REPLACE_OBJ_TITLE, objTitle);
                info.content = info.content.replace(ShareConstant.TAG_REPLACE_OBJ_TITLE, objTitle);
            }

            if (!FP.empty(anchorName)) {
                // Only the local copy used for substitution is truncated.
                anchorName = ShareModuleUtils.handleLongString(anchorName);
                info.titile = info.titile.replace(ShareConstant.TAG_REPLACE_ANCHOR_NAME, anchorName);
                info.content = info.content.replace(ShareConstant.TAG_REPLACE_ANCHOR_NAME, anchorName);
            }
        }

        return info;
    }

    /**
     * Prefers the server entry's shareTitle and shareSummary with placeholders filled in.
     * Otherwise it uses pTextTitle and pTextSummary as they are. Otherwise it uses the local text
     * for contentType 1 (live), 2 (replay) or 3 (moment).
     */
    private static ShareInfo getShareInfoFromDefaultRules(int shareType, int contentType, String anchorName, String objTitle) {
        int contentTypeSub = 0;
        if (contentType == 4) {
            contentTypeSub = 1;
        }

        ShareLanguageDefaultInfo pInfo = ShareModel.INSTANCE.getShareLanguageDefaultInfo(contentType, contentTypeSub, shareType);
        // Without a server entry for the triple, the content type picks the local rules.
        if (pInfo == null) {
            //如果获取不到就默认使用本地不走配置的中的
            if (contentType == 1) {
                //直播
                return getLiveShareLoaclInfo(shareType, anchorName, objTitle);
            } else if (contentType == 2) {
                //回放
                return getReplayShareLoaclInfo(shareType, anchorName, objTitle);

            } else if (contentType == 3) {
                //时刻
                return getTimeShareLoaclInfo(shareType, anchorName, objTitle);
            }
        }

        ShareInfo info = new ShareInfo();
        // Both share fields must be non-empty to be used. If either one is empty, the pText pair
        // is tried next.
        if (!FP.empty(pInfo.shareTitle) && !FP.empty(pInfo.shareSummary)) {   //读取默认规则（标题和内容）

            // A placeholder without a value sends contentType 1 to 3 to local text, which has its
            // own default-text fallback.
            if (pInfo.shareTitle.contains(ShareConstant.TAG_REPLACE_ANCHOR_NAME) && FP.empty(anchorName)
                    || pInfo.shareTitle.contains(ShareConstant.TAG_REPLACE_OBJ_TITLE) && FP.empty(objTitle)
                    || pInfo.shareSummary.contains(ShareConstant.TAG_REPLACE_ANCHOR_NAME) && FP.empty(anchorName)
                    || pInfo.shareSummary.contains(ShareConstant.TAG_REPLACE_OBJ_TITLE) && FP.empty(objTitle)) {

                //如果分享语存在“主播名”或者“直播名&视频名”的变量，但是又没有 主播名或者直播名&视频名的时候，我们内部拼装的默认规则
                if (contentType == 1) {
                    //直播
                    return getLiveShareLoaclInfo(shareType, anchorName, objTitle);
                } else if (contentType == 2) {
                    //回放
                    return getReplayShareLoaclInfo(shareType, anchorName, objTitle);

                } else if (contentType == 3) {
                    //时刻
                    return getTimeShareLoaclInfo(shareType, anchorName, objTitle);
                }
            } else {
                info.titile = pInfo.shareTitle;
                info.content = pInfo.shareSummary;

                // The anchor name is substituted first, then the object title.
                if (!FP.empty(anchorName)) {
                    anchorName = ShareModuleUtils.handleLongString(anchorName);
                    info.titile = info.titile.replace(ShareConstant.TAG_REPLACE_ANCHOR_NAME, anchorName);
                    info.content = info.content.replace(ShareConstant.TAG_REPLACE_ANCHOR_NAME, anchorName);
                }

                if (!FP.empty(objTitle)) {
                    info.titile = info.titile.replace(ShareConstant.TAG_REPLACE_OBJ_TITLE, objTitle);
                    info.content = info.content.replace(ShareConstant.TAG_REPLACE_OBJ_TITLE, objTitle);
                }

            }

        } else if (!FP.empty(pInfo.pTextTitle) && !FP.empty(pInfo.pTextSummary)) {   //读取 pText 标题和内容
            // The pText pair is copied without any placeholder substitution.
            info.titile = pInfo.pTextTitle;
            info.content = pInfo.pTextSummary;
        } else {
            //如果全都获取不到，那么就进入本地的由于默认又走配置的文案

            if (contentType == 1) {
                //直播
                return getLiveShareLoaclInfo(shareType, anchorName, objTitle);
            } else if (contentType == 2) {
                //回放

                return getReplayShareLoaclInfo(shareType, anchorName, objTitle);

            } else if (contentType == 3) {
                //时刻
                return getTimeShareLoaclInfo(shareType, anchorName, objTitle);

            }

        }

        // Results built from the server take the server's weiboTitle instead of WEIBO_TOPIC.
        info.weiboTopic = pInfo.weiboTitle;

        return info;
    }


    //******************************* 直播文案
    /**
     * 直播分享
     * 如果根据规则在拼接时，看是不是都没有内容
     * @param shareType 分享的地方
     * @return
     */
    public static ShareInfo getLiveShareLoaclInfo(int shareType, String anchorName, String objTitle) {
        // shareType 1 selects the OTHERS constants, and any other value selects the ME constants.
        // This choice applies both to the fallback defaults and to the placeholder templates
        // passed to getShareInfoFromLocalRules.
        String defaultTitie;
        String defaultSummary;

        //别人看直播
        if (shareType == 1) {
            defaultTitie = ShareConstant.SHARE_OTHERS_LIVE_DEFAULT_TITLE;
            defaultSummary = ShareConstant.SHARE_OTHERS_LIVE_DEFAULT_SUMMARY;
        } else { //真人看直播
            defaultTitie = ShareConstant.SHARE_ME_LIVE_DEFAULT_TITLE;
            defaultSummary = ShareConstant.SHARE_ME_LIVE_DEFAULT_SUMMARY;
        }


        String localTitle;
        String localSummary;

        //别人看直播
        if (shareType == 1) {
            localTitle = ShareConstant.SHARE_OTHERS_LIVE_REPLACE_TITLE;
            localSummary = ShareConstant.SHARE_OTHERS_LIVE_REPLACE_SUMMARY;
        } else { //真人看直播
            localTitle = ShareConstant.SHARE_ME_LIVE_REPLACE_TITLE;
            localSummary = ShareConstant.SHARE_ME_LIVE_REPLACE_SUMMARY;
        }

        ShareInfo info = getShareInfoFromLocalRules(anchorName, objTitle, localTitle, localSummary, defaultTitie, defaultSummary);

        // Local text always carries the fixed topic, whichever template was chosen.
        info.weiboTopic = WEIBO_TOPIC;

        return info;
    }


    /**
     * 获取直播分享的默认语言
     *
     * @param shareType   分享地点（真人看直播主题、别人看直播主题）
     * @param contentType
     * @return 如果走到这里都被没有被赋值，那么就说明服务端下来的默认文案有问题或者服务端没给文案，就让它走本地默认的，从此也就说明要走这个方法所有的东西的前提都是服务端给的，有规范定义的，要走这个逻辑合理（有变量）
     */
    public static ShareInfo getLiveShareDefaultInfo(int shareType, int contentType) {
        int contentTypeSub = 0;
        if (contentType == 4) {
            contentTypeSub = 1;
        }

        // Unlike the rules-based path, this uses only the pText pair and never fills placeholders,
        // so anchorName and objTitle are not needed.
        ShareLanguageDefaultInfo pInfo = ShareModel.INSTANCE.getShareLanguageDefaultInfo(contentType, contentTypeSub, shareType);

        ShareInfo info = new ShareInfo();
        // Any server entry wins, even one whose pText fields are empty, which then gives empty
        // text.
        if (pInfo != null) {
            info.titile = pInfo.pTextTitle;
            info.content = pInfo.pTextSummary;
            info.weiboTopic = pInfo.weiboTitle;
        } else {
            MLog.info("ShareModuleUtils", "share - fail to load DefaultInfo from server, use local default");
            // Without server data, hardcoded text is chosen by contentType. Types 3 and 4 ignore
            // shareType, and any other type leaves title and content unset while still setting the
            // topic.
            if (contentType == 1) {
                info.titile = shareType == 1 ? "用追看视频看直播太爽了！" : "我在直播，来看我吧！";
                info.content = shareType == 1 ? "快来下载追看视频！" : "下载追看视频，关注我";
            } else if (contentType == 2) {
                info.titile = shareType == 1 ? "精彩回放，重拾快乐！" : "我的回放，给你精彩！";
                info.content = shareType == 1 ? "下载追看视频，享受秒开超清体验！" : "下载追看视频，看直播超爽！";
            } else if (contentType == 3) {
                info.titile = "这个【时刻】，一起分享";
                info.content = "精彩视频，一起分享一起看！";
            } else if (contentType == 4) {
                info.titile = "帅哥靓妹尽在追看视频";
                info.content = "精彩视频，一起分享一起看！";
            }
            info.weiboTopic = WEIBO_TOPIC;
        }
        return info;
    }


    /**
     * 获取直播分享的个人定制语言
     *
     * @param shareType
     * @param contentType
     * @return
     */
    public static ShareInfo getLiveSharePersonalInfo(int shareType, int contentType, String anchorName, String objTitle, ShareLanguagePersonalInfo shareInfo) {
        // Null personal info returns null, so the caller can decide which other source to use.
        if (shareInfo != null) {
            ShareInfo info = new ShareInfo();
            // Personal text is used only when both fields are present and every placeholder it
            // uses has a value. Otherwise the method falls back to getLiveShareDefaultInfo, which
            // uses the pText pair only.
            if (!FP.empty(shareInfo.shareTitle) && !FP.empty(shareInfo.shareSummary)) {
                if (shareInfo.shareTitle.contains(ShareConstant.TAG_REPLACE_ANCHOR_NAME) && FP.empty(anchorName)
                        || shareInfo.shareTitle.contains(ShareConstant.TAG_REPLACE_OBJ_TITLE) && FP.empty(objTitle)
                        || shareInfo.shareSummary.contains(ShareConstant.TAG_REPLACE_ANCHOR_NAME) && FP.empty(anchorName)
                        || shareInfo.shareSummary.contains(ShareConstant.TAG_REPLACE_OBJ_TITLE) && FP.empty(objTitle)) {
                    return getLiveShareDefaultInfo(shareType, contentType);
                }

                info.titile = shareInfo.shareTitle;
                info.content = shareInfo.shareSummary;

                if (!FP.empty(anchorName)) {
                    anchorName = ShareModuleUtils.handleLongString(anchorName);
                    info.titile = info.titile.replace(ShareConstant.TAG_REPLACE_ANCHOR_NAME, anchorName);
                    info.content = info.content.replace(ShareConstant.TAG_REPLACE_ANCHOR_NAME, anchorName);
                }

                if (!FP.empty(objTitle)) {
                    info.titile = info.titile.replace(ShareConstant.TAG_REPLACE_OBJ_TITLE, objTitle);
                    info.content = info.content.replace(ShareConstant.TAG_REPLACE_OBJ_TITLE, objTitle);
                }

                // The topic comes from the personal template, even when its weiboTitle is empty.
                info.weiboTopic = shareInfo.weiboTitle;
            } else {
                return getLiveShareDefaultInfo(shareType, contentType);
            }
            return info;
        } else {
            return null;
        }
    }


    //******************************* 回放文案

    private static ShareInfo getReplayShareLoaclInfo(int shareType, String anchorName, String objTitle) {
        // Same selection as the live version, using the REPLAY constants: shareType 1 picks
        // OTHERS, and anything else picks ME.
        String defaultTitie;
        String defaultSummary;

        //别人看直播
        if (shareType == 1) {
            defaultTitie = ShareConstant.SHARE_OTHERS_REPLAY_DEFAULT_TITLE;
            defaultSummary = ShareConstant.SHARE_OTHERS_REPLAY_DEFAULT_SUMMARY;
        } else { //真人看直播
            defaultTitie = ShareConstant.SHARE_ME_REPLAY_DEFAULT_TITLE;
            defaultSummary = ShareConstant.SHARE_ME_REPLAY_DEFAULT_SUMMARY;
        }


        String localTitle;
        String localSummary;

        //别人看直播
        if (shareType == 1) {
            localTitle = ShareConstant.SHARE_OTHERS_REPLAY_REPLACE_TITLE;
            localSummary = ShareConstant.SHARE_OTHERS_REPLAY_REPLACE_SUMMARY;
        } else { //真人看直播
            localTitle = ShareConstant.SHARE_ME_REPLAY_REPLACE_TITLE;
            localSummary = ShareConstant.SHARE_ME_REPLAY_REPLACE_SUMMARY;
        }

        ShareInfo info = getShareInfoFromLocalRules(anchorName, objTitle, localTitle, localSummary, defaultTitie, defaultSummary);

        // Local replay text also carries the fixed topic.
        info.weiboTopic = WEIBO_TOPIC;

        return info;
    }

    /**
     * 获取回放分享的默认语言
     *
     * @param shareType
     * @param contentType
     * @return 如果走到这里都被没有被赋值，那么就说明服务端下来的默认文案有问题或者服务端没给文案，就让它走本地默认的，从此也就说明要走这个方法所有的东西的前提都是服务端给的，有规范定义的，要走这个逻辑合理（有变量）
     */
    private static ShareInfo getReplayShareDefaultInfo(int shareType, int contentType, String anchorName, String objTitle) {
        // Routes replay defaults through the rules-based server path. That path fills placeholders
        // and can still fall back to local text.
        return getShareInfoFromDefaultRules(shareType, contentType, anchorName, objTitle);
    }

    /**
     * 获取回放分享的个人定制语言
     *
     * @param shareType
     * @param contentType
     * @param pInfo
     * @return
     */
    public static ShareInfo getReplaySharePersonalInfo(int shareType, int contentType, String anchorName, String objTitle, ShareLanguagePersonalInfo pInfo) {
        // Mirrors the live personal path, but its fallback is getShareInfoFromDefaultRules. So a
        // rejected personal template can still be replaced by the server shareTitle with
        // placeholders filled.
        if (pInfo != null) {
            ShareInfo info = new ShareInfo();
            if (!FP.empty(pInfo.shareTitle) && !FP.empty(pInfo.shareSummary)) {
                if (pInfo.shareTitle.contains(ShareConstant.TAG_REPLACE_ANCHOR_NAME) && FP.empty(anchorName)
                        || pInfo.shareTitle.contains(ShareConstant.TAG_REPLACE_OBJ_TITLE) && FP.empty(objTitle)
                        || pInfo.shareSummary.contains(ShareConstant.TAG_REPLACE_ANCHOR_NAME) && FP.empty(anchorName)
                        || pInfo.shareSummary.contains(ShareConstant.TAG_REPLACE_OBJ_TITLE) && FP.empty(objTitle)) {
                    return getReplayShareDefaultInfo(shareType, contentType, anchorName, objTitle);
                }

                info.titile = pInfo.shareTitle;
                info.content = pInfo.shareSummary;

                if (!FP.empty(anchorName)) {
                    anchorName = ShareModuleUtils.handleLongString(anchorName);
                    info.titile = info.titile.replace(ShareConstant.TAG_REPLACE_ANCHOR_NAME, anchorName);
                    info.content = info.content.replace(ShareConstant.TAG_REPLACE_ANCHOR_NAME, anchorName);
                }

                if (!FP.empty(objTitle)) {
                    info.titile = info.titile.replace(ShareConstant.TAG_REPLACE_OBJ_TITLE, objTitle);
                    info.content = info.content.replace(ShareConstant.TAG_REPLACE_OBJ_TITLE, objTitle);
                }

                // The topic comes from the personal template.
                info.weiboTopic = pInfo.weiboTitle;
            } else {
                return getReplayShareDefaultInfo(shareType, contentType, anchorName, objTitle);
            }
            return info;
        } else {
            return null;
        }
    }

    //******************************* 时刻文案

    private static ShareInfo getTimeShareLoaclInfo(int shareType, String anchorName, String objTitle) {
        // Same selection as the live version, using the TIME constants: shareType 1 picks OTHERS,
        // and anything else picks ME.
        String defaultTitie;
        String defaultSummary;

        //别人看直播
        if (shareType == 1) {
            defaultTitie = ShareConstant.SHARE_OTHERS_TIME_DEFAULT_TITLE;
            defaultSummary = ShareConstant.SHARE_OTHERS_TIME_DEFAULT_SUMMARY;
        } else { //真人看直播
            defaultTitie = ShareConstant.SHARE_ME_TIME_DEFAULT_TITLE;
            defaultSummary = ShareConstant.SHARE_ME_TIME_DEFAULT_SUMMARY;
        }


        String localTitle;
        String localSummary;

        //别人看直播
        if (shareType == 1) {
            localTitle = ShareConstant.SHARE_OTHERS_TIME_REPLACE_TITLE;
            localSummary = ShareConstant.SHARE_OTHERS_TIME_REPLACE_SUMMARY;
        } else { //真人看直播
            localTitle = ShareConstant.SHARE_ME_TIME_REPLACE_TITLE;
            localSummary = ShareConstant.SHARE_ME_TIME_REPLACE_SUMMARY;
        }

        ShareInfo info = getShareInfoFromLocalRules(anchorName, objTitle, localTitle, localSummary, defaultTitie, defaultSummary);

        // Local moment text also carries the fixed topic.
        info.weiboTopic = WEIBO_TOPIC;

        return info;
    }

    /**
     * 获取时刻分享的默认语言
     *
     * @param shareType
     * @param contentType
     * @return 如果走到这里都被没有被赋值，那么就说明服务端下来的默认文案有问题或者服务端没给文案，就让它走本地默认的，从此也就说明要走这个方法所有的东西的前提都是服务端给的，有规范定义的，要走这个逻辑合理（有变量）
     */
    public static ShareInfo getTimeShareDefaultInfo(int shareType, int contentType, String anchorName, String objTitle) {
        // Public entry point to the rules-based server path for moments. contentType is passed
        // through unchanged, so the caller decides which type is looked up.
        return getShareInfoFromDefaultRules(shareType, contentType, anchorName, objTitle);
    }


}
