// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.IImageLoader,
// called members only.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the game icons; the host app hands it in at init.
 */
public interface IImageLoader {
    void loadImage(Context context, String url, ImageView view, int placeholderRes);
}
