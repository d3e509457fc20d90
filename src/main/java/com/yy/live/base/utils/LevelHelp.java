/*
 * Maps a level number to its live_icon_ea_level drawable, with one icon per level from 1 to 50.
 * The level 1 icon is the fallback for any other number.
 */
package com.yy.live.base.utils;

import com.yy.lite.plugin.live.R;

public class LevelHelp {
   /**
    * Returns a resource id for every input. Levels 1 to 50 get the icon with the same number; for
    * example, 37 gives live_icon_ea_level37. Levels 0, negatives and anything above 50, such as
    * 51, get the level 1 icon through the default branch.
    */
   public static int getZhuBoDrawable(int level){
        int drawableId;
        // Each case assigns and then breaks. A missing break would fall through and overwrite
        // drawableId with the next level's icon, so that level would show a badge one higher than
        // it should.
        switch (level) {

            // The level 1 icon is reached both here and through the default branch. A caller
            // therefore cannot tell a real level 1 from an out-of-range value by the returned id.
            case 1:
                drawableId = R.drawable.live_icon_ea_level1;
                break;
            case 2:
                drawableId = R.drawable.live_icon_ea_level2;
                break;
            case 3:
                drawableId = R.drawable.live_icon_ea_level3;
                break;
            case 4:
                drawableId = R.drawable.live_icon_ea_level4;
                break;
            case 5:
                drawableId = R.drawable.live_icon_ea_level5;
                break;
            case 6:
                drawableId = R.drawable.live_icon_ea_level6;
                break;
            case 7:
                drawableId = R.drawable.live_icon_ea_level7;
                break;
            case 8:
                drawableId = R.drawable.live_icon_ea_level8;
                break;
            case 9:
                drawableId = R.drawable.live_icon_ea_level9;
                break;
            case 10:
                drawableId = R.drawable.live_icon_ea_level10;
                break;
            case 11:
                drawableId = R.drawable.live_icon_ea_level11;
                break;
            case 12:
                drawableId = R.drawable.live_icon_ea_level12;
                break;
            case 13:
                drawableId = R.drawable.live_icon_ea_level13;
                break;
            case 14:
                drawableId = R.drawable.live_icon_ea_level14;
                break;
            case 15:
                drawableId = R.drawable.live_icon_ea_level15;
                break;
            case 16:
                drawableId = R.drawable.live_icon_ea_level16;
                break;
            case 17:
                drawableId = R.drawable.live_icon_ea_level17;
                break;
            case 18:
                drawableId = R.drawable.live_icon_ea_level18;
                break;
            case 19:
                drawableId = R.drawable.live_icon_ea_level19;
                break;
            // The cases rise by one with no gaps, so every level from 1 to 50 has its own matching
            // icon. Adding a level means adding both a case and a drawable with that name.
            case 20:
                drawableId = R.drawable.live_icon_ea_level20;
                break;
            case 21:
                drawableId = R.drawable.live_icon_ea_level21;
                break;
            case 22:
                drawableId = R.drawable.live_icon_ea_level22;
                break;
            case 23:
                drawableId = R.drawable.live_icon_ea_level23;
                break;
            case 24:
                drawableId = R.drawable.live_icon_ea_level24;
                break;
            case 25:
                drawableId = R.drawable.live_icon_ea_level25;
                break;
            case 26:
                drawableId = R.drawable.live_icon_ea_level26;
                break;
            case 27:
                drawableId = R.drawable.live_icon_ea_level27;
                break;
            case 28:
                drawableId = R.drawable.live_icon_ea_level28;
                break;
            case 29:
                drawableId = R.drawable.live_icon_ea_level29;
                break;
            case 30:
                drawableId = R.drawable.live_icon_ea_level30;
                break;
            case 31:
                drawableId = R.drawable.live_icon_ea_level31;
                break;
            case 32:
                drawableId = R.drawable.live_icon_ea_level32;
                break;
            case 33:
                drawableId = R.drawable.live_icon_ea_level33;
                break;
            case 34:
                drawableId = R.drawable.live_icon_ea_level34;
                break;
            case 35:
                drawableId = R.drawable.live_icon_ea_level35;
                break;
            case 36:
                drawableId = R.drawable.live_icon_ea_level36;
                break;
            case 37:
                drawableId = R.drawable.live_icon_ea_level37;
                break;
            case 38:
                drawableId = R.drawable.live_icon_ea_level38;
                break;
            case 39:
                drawableId = R.drawable.live_icon_ea_level39;
                break;
            // Level 50 is the highest case. Without new cases, higher levels show the level 1
            // badge with no sign that they were out of range.
            case 40:
                drawableId = R.drawable.live_icon_ea_level40;
                break;
            case 41:
                drawableId = R.drawable.live_icon_ea_level41;
                break;
            case 42:
                drawableId = R.drawable.live_icon_ea_level42;
                break;
            case 43:
                drawableId = R.drawable.live_icon_ea_level43;
                break;
            case 44:
                drawableId = R.drawable.live_icon_ea_level44;
                break;
            case 45:
                drawableId = R.drawable.live_icon_ea_level45;
                break;
            case 46:
                drawableId = R.drawable.live_icon_ea_level46;
                break;
            case 47:
                drawableId = R.drawable.live_icon_ea_level47;
                break;
            case 48:
                drawableId = R.drawable.live_icon_ea_level48;
                break;
            case 49:
                drawableId = R.drawable.live_icon_ea_level49;
                break;
            case 50:
                drawableId = R.drawable.live_icon_ea_level50;
                break;
            // Out-of-range levels produce no log and no error; the fallback icon is the only
            // visible result.
            default :
                drawableId = R.drawable.live_icon_ea_level1;
        }
        // The default branch is what makes drawableId definitely assigned on every path, which the
        // compiler requires before this return.
        return drawableId;
    }
}
