/*
 * Holds the sizes and icon lookup for noble medals in public chat. The pixel fields are converted
 * from dp once, when the class loads, using the application context.
 * RuntimeContext.sApplicationContext must therefore be set before the class is first touched. The
 * _size fields keep the same dp numbers unconverted.
 */
package com.yy.live.module.chat.utils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;

public class PublicChatNobleMedalUtils {
    public static final int tailMedalIconSize = 16;
    public static final int tailMarginLeft = (int) ResolutionUtils.convertDpToPixel(3.0F, RuntimeContext.sApplicationContext);
    public static final int tailMarginRight = (int)ResolutionUtils.convertDpToPixel(6.0F, RuntimeContext.sApplicationContext);
    public static final int nobleIconWidth = (int)ResolutionUtils.convertDpToPixel(15.0F, RuntimeContext.sApplicationContext);
    public static final int nobleIconHeight = (int)ResolutionUtils.convertDpToPixel(18.0F, RuntimeContext.sApplicationContext);
    public static final int nobleWdp_size = 15;
    public static final int nobleHdp_size = 18;

    /**
     * Maps a level code to a drawable id. Codes 1 to 7 and the paired five-digit codes each have
     * an icon. Any other value returns 0, which is not a valid resource id.
     */
    public static int getPublicNobleMedalIcon(int legacyNobleLevel) {
        switch(legacyNobleLevel) {
            case 1:
                return R.drawable.live_icon_noble_king;
            case 2:
                return R.drawable.live_icon_noble_duke;
            case 3:
                return R.drawable.live_icon_noble_marquis;
            case 4:
                return R.drawable.live_icon_noble_bocount;
            case 5:
                return R.drawable.live_icon_noble_viscount;
            case 6:
                return R.drawable.live_icon_noble_baron;
            case 7:
                return R.drawable.live_icon_noble_lord;
            // The five-digit codes come in pairs ending 001 and 002 for each leading digit from 1
            // to 4. They map to the fu and qi icons of tiers 1 to 4.
            case 11001:
                return R.drawable.live_icon_noble_fu1;
            case 11002:
                return R.drawable.live_icon_noble_qi1;
            case 21001:
                return R.drawable.live_icon_noble_fu2;
            case 21002:
                return R.drawable.live_icon_noble_qi2;
            case 31001:
                return R.drawable.live_icon_noble_fu3;
            case 31002:
                return R.drawable.live_icon_noble_qi3;
            case 41001:
                return R.drawable.live_icon_noble_fu4;
            case 41002:
                return R.drawable.live_icon_noble_qi4;
            default:
                return 0;
        }
    }
}
