/*
 * Layout constants for barrages (margins, font sizes, spacing, line counts), converted from dp or
 * sp to pixels once at class load, plus static accessors for barrage settings; the only value
 * actually kept is model, a static field shared by the whole process.
 */
package com.yy.appbase.module.glbarrage.barrage;

import com.yy.base.utils.ResolutionUtils;

/**
 * 记录弹幕的配置，比如弹幕的位置、大小等
 *
 */
public class BarrageConfig {
    public static final boolean PORTRAIT_BARRAGE_ON = true;
    public static final boolean LANDSCAPE_BARRAGE_ON = true;
    /**
     * These pixel values are computed through ResolutionUtils when the class is first initialised,
     * so they hold the density in effect at that moment.
     */
    public static final int LANDSCAPE_TOP_MARGIN = ResolutionUtils.dip2Px(25);
    public static final int PORTRAIT_TOP_MARGIN = ResolutionUtils.dip2Px(35);
    public static final int PORTRAIT_BOTTOM_MARGIN = ResolutionUtils.dip2Px(20);
    public static final int LANDSCAPE_SIZE_BIG = ResolutionUtils.spToPx(20);
    public static final int LANDSCAPE_SIZE_MEDIUM = ResolutionUtils.spToPx(18);
    public static final int LANDSCAPE_SIZE_SMALL = ResolutionUtils.spToPx(16);
    public static final int PORTRAIT_SIZE_BIG = ResolutionUtils.spToPx(18);
    public static final int PORTRAIT_SIZE_MEDIUM = ResolutionUtils.spToPx(16);
    public static final int PORTRAIT_SIZE_SMALL = ResolutionUtils.spToPx(14);

    public static final int ShadowRadius = ResolutionUtils.spToPx(0.5f);

    public static final int LANDSCAPE_SPACE_X = ResolutionUtils.dip2Px(25);
    /**
     * Unlike its neighbours, this value is a plain number used as-is, not converted from dp.
     */
    public static final int LANDSCAPE_LINE_SPACE = 24;
    /** 弹幕行内间距 **/
    public static final int LANDSCAPE_LINE_SPACE_INNER = ResolutionUtils.dip2Px(4);
    /**
     * Integer division: with a density of 2, the 4dp inner space becomes 8 px and this half
     * becomes 4 px, while an odd pixel count loses its remainder.
     */
    public static final int LANDSCAPE_LINE_SPACE_INNER_HALF = LANDSCAPE_LINE_SPACE_INNER / 2;

    public static final int PORTRAIT_SPACE_X = ResolutionUtils.dip2Px(50);
    public static final int SpaceY = ResolutionUtils.dip2Px(5);
    public static final int PORTRAIT_LINE_SPACE = ResolutionUtils.dip2Px(10);
    public static final int COLUMN_SPACE = ResolutionUtils.dip2Px(5);

    public static final int VerticalLineCount = 5;
    public static final int LANDSCAPE_LINE_COUNT = 3;
    public static final int PORTRAIT_LUXURY_LINE_COUNT = 5;
    public static final int PORTRAIT_SIMPLIFY_LINE_COUNT = 3;
    public static final int FlashCount = 5;

    /**
     * Public, static and unsynchronised, so it can be written directly or through setModel, and
     * every caller in the process sees the same value.
     */
    public static int model;
    public static int getModel() {
        return model;
    }

    public static void setModel(int model) {
        BarrageConfig.model = model;
    }

    public static boolean isPortraitBarrageOn() {
        return true;
    }

    public static boolean isLandscapeBarrageOn() {
        return true;
    }

    public static int getBarrageSize() {
        return 30;
    }

    public static int getVerticalBarrageSize() {
        return 32;
    }

    public static void saveVerticalBarrageSize(int fontSize) {
    }

    public static void saveBarrageSize(int fontSize) {
        // Maps a landscape size to its portrait counterpart by exact equality: LANDSCAPE_SIZE_BIG
        // gives PORTRAIT_SIZE_BIG and LANDSCAPE_SIZE_MEDIUM gives PORTRAIT_SIZE_MEDIUM, while any
        // other value, small or unknown, falls through to PORTRAIT_SIZE_SMALL.
        int fontSizeVertical = fontSize == LANDSCAPE_SIZE_BIG ? PORTRAIT_SIZE_BIG : (fontSize == LANDSCAPE_SIZE_MEDIUM ? PORTRAIT_SIZE_MEDIUM : PORTRAIT_SIZE_SMALL);
        saveVerticalBarrageSize(fontSizeVertical);
    }

    public static void saveBarrageAlpha(float alpha) {

    }

    public static float getBarrageAlpha() {
        return 100f;
    }

    public static int getBarrageModel() {
        return 1;
    }

    public static void saveBarrageModel(int model) {
    }

    public static int getVideoBarrageModel() {
        return 1;
    }

    public static void saveVideoBarrageModel(int model) {
    }
}
