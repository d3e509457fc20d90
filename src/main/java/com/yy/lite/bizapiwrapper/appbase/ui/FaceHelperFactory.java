/*
 * Loads avatar images into a RecycleImageView through ImageLoader or ImageUtil, and builds avatar
 * URLs for sharing. Most loadFace overloads lead into the four-argument form. That form uses a URL
 * built from the str_friend_head_index_url_format resource whenever the index is above zero and
 * not 999, and the given URL otherwise. Before any URL reaches the loader, fliterYYBearAvator
 * turns an empty URL, or any of three fixed avatar URLs, into an empty string. getFriendHeadUrl
 * makes the same choice and applies the same filter, but falls back to SHARE_DEFAULT_FACE instead
 * of returning an empty result.
 */
package com.yy.lite.bizapiwrapper.appbase.ui;

import android.text.TextUtils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;
import com.yy.lite.bizapi.R;

/**
 * @file  FaceHelperFactory.java
 *
 * 头像加载工具类
 */

public class FaceHelperFactory
{
    public enum FaceType {
        FriendFace,
        GroupFace,
    }

    /**
     * Returned by getFriendHeadUrl whenever the chosen URL is empty after filtering.
     */
    public final static String SHARE_DEFAULT_FACE = "http://cdn.example/YmQ0MjA5MzEtY2EyMC00MzY3LThiN2MtMGE1OGM0YTE1NDQz.png";

    /**
     * 显示头像
     */
    public static void loadFace( String faceUrl, RecycleImageView imgVew){
        loadFace(faceUrl, imgVew, R.drawable.default_portrait);
    }


    public static void loadFace( String faceUrl, RecycleImageView imgVew, int defaultAvatar){
        // Index 0 fails the > 0 test, so faceUrl is used as given.
        loadFace(faceUrl, 0, imgVew, defaultAvatar);
    }

    public static void loadFace(String faceUrl, int sid,
                                FaceType faceType, RecycleImageView imageView, ImageConfig imageConfig,
                                int defaultResourceId) {

        // sid is passed on as the index of the four-argument form.
        loadFace(faceUrl, sid, imageView, defaultResourceId);
    }



    public static void loadFace( String faceUrl, int currentUid, RecycleImageView imgVew) {
        loadFace(faceUrl, currentUid, imgVew, R.drawable.default_portrait);
    }



    public static void loadFace( final String faceUrl, final int currentUid, final RecycleImageView imgVew, int defaultAvatar)
    {
        String localPhoto = faceUrl;
        // For example, index 5 formats the resource string with 5, while 999, 0 or a negative
        // index keeps faceUrl. The loader receives defaultAvatar and the fixed 140x140 portrait
        // drawable as its fallback resources.
        if( currentUid != 999 && currentUid > 0) {
            localPhoto =  RuntimeContext.sApplicationContext.getString(R.string.str_friend_head_index_url_format,currentUid);
        }
        ImageLoader.loadImage(imgVew, fliterYYBearAvator(localPhoto),
                defaultAvatar, R.drawable.default_portrait_140_140);
    }

    /**
     * @param avatar 头像路径
     * @param imageView ImageView头像框
     * @param defaultRes 默认图片
     */
    public static void loadUserFace(String avatar, RecycleImageView imageView, int defaultRes) {
        loadFace(avatar, imageView, defaultRes);
    }


    public static void loadFace(final String faceUrl, final int currentUid,
                                 final FaceType faceType, final RecycleImageView imgView, ImageConfig imageConfig,
                                 final int defaultAvatar, final int defaultSysImage) {

        // Indexes that pass this test never reach the URL load at the end. The one exception is a
        // group face with index 998, which breaks out of the switch and loads faceUrl instead.
        if( currentUid != 999 && currentUid > 0) {
            switch (faceType) {
                case GroupFace:
                    if (currentUid != 998) {
                        // For example, index 7 loads the local resource named group_sys_7, with
                        // defaultSysImage as its fallback.
                        String imageName = "group_sys_" + currentUid;
                        ImageUtil.loadImageResource(
                                imageName,
                                imgView,
                                imageConfig,
                                defaultSysImage);
                        return;
                    }
                    break;
                case FriendFace:
                default:
                    // FriendFace and the default branch both use the formatted index URL, as the
                    // four-argument form does.
                    String localPhoto =  RuntimeContext.sApplicationContext.getString(R.string.str_friend_head_index_url_format,currentUid);
                    ImageLoader.loadImage(imgView, fliterYYBearAvator(localPhoto),
                            defaultAvatar,  defaultSysImage);
                    return;
            }
        }

        if ( ! MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("FaceHelper", "FaceHelper load gif");
        }
        ImageLoader.loadImage(imgView, fliterYYBearAvator(faceUrl),
                defaultAvatar, defaultSysImage);
    }

    /**
     * 过滤默认熊头像，命中时返回空串
     */
    private static String fliterYYBearAvator(String url) {
        // TextUtils.isEmpty also accepts null, so a null URL comes back as an empty string. The
        // three fixed URLs must match exactly to be filtered.
        if (TextUtils.isEmpty(url)
                || url.equals("http://static.example/pc/images/portrait/person/1.jpg")
                || url.equals("http://ent.static.example/mobile/avatar/10001.png")
                || url.equals("http://s5.example/guild/header/10001.jpg")) {
            url = "";
        }
        return url;
    }

    /**
     * 根据用户自定义头像、系统头像索引来获取需要显示的头像url
     * @param avatar 自定义头像路径
     * @param sid 系统头像索引
     */
    public static String getFriendHeadUrl(String avatar,int sid) {
        // For example, sid 3 uses the formatted resource URL. sid 999 with an empty avatar ends up
        // as SHARE_DEFAULT_FACE, so the result is never empty.
        String headUrl = avatar;
        if( sid != 999 && sid > 0) {
            headUrl = RuntimeContext.sApplicationContext.getString(R.string.str_friend_head_index_url_format,sid);
        }
        headUrl = fliterYYBearAvator(headUrl);

        if(TextUtils.isEmpty(headUrl)){
            headUrl = SHARE_DEFAULT_FACE;
        }
        return headUrl;
    }

}
