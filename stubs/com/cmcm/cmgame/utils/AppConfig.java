// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.utils.AppConfig, called members only.
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.IImageLoader;

/** The SDK's settings from the host: its image loader loads the SDK's images; its login is on or off. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {}

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The SDK's own login is offered when the host takes the game account it gives. */
    public static boolean isLoginEnabled() {
        return a_2.takesAccount();
    }

    /** Loads url into view through the host's loader; the placeholder when the host gave none. */
    public void loadImage(Context context, String url, ImageView view, int placeholderRes) {
        IImageLoader loader = a_2.imageLoader();
        if (loader != null) {
            loader.loadImage(context, url, view, placeholderRes);
        } else if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
    }
}
