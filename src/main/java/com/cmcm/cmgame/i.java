package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the game icons; the host app hands it in at init.
 */
public interface i {
    void loadImage(Context context, String url, ImageView view, int placeholderRes);
}
