package com.yy.base.utils;

/**
 * The colours of the app's theme.
 */
public final class ThemeColors {
    public static final ThemeColors instance = new ThemeColors();

    private ThemeColors() {
    }

    /** The theme's main colour (the primary colour). */
    public int getThemeColor() {
        return PrimaryColorUtil.INSTANCE.getPrimaryColorInt();
    }
}
