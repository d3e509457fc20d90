/*
 * Forwards image loading to the AppConfig singleton's loader; loadImage3 is loadImage2 with
 * placeholder resource 0.
 */
package com.cmcm.cmgame.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.AppConfig;

public class ImageLoader2 {

    public static void loadImage3(Context context, String url, final ImageView imageView) {
        loadImage2(context, url, imageView, 0);
    }

    public static void loadImage2(Context context, String url, final ImageView imageView, int defaultImg) {
        AppConfig.getInstance().loadImage(context, url, imageView, defaultImg);
    }

}
