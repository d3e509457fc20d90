package com.yy.appbase.module.glbarrage.utils;

import android.graphics.Color;

/**
 * Reads the command of a toy barrage ("type:color:duration", e.g. "16:#ff0000:1200") and turns
 * a speed level into a duration.
 */
public class XXBarrageParser {
    private static final float LANDSCAPE_DURATION = 8000f;
    private static final float PORTRAIT_DURATION = 6000f;

    private static final XXBarrageParser INSTANCE = new XXBarrageParser();

    public static XXBarrageParser getInstance() {
        return INSTANCE;
    }

    /**
     * Returns {fire type, color, duration}; a missing or unreadable field keeps its default.
     */
    public int[] parseCmd(String cmd, int defType, int defColor, int defDuration) {
        int[] result = new int[]{defType, defColor, defDuration};
        if (cmd == null) {
            return result;
        }
        String[] fields = cmd.trim().split(":");
        if (fields.length > 0) {
            result[0] = parseInt(fields[0], defType);
        }
        if (fields.length > 1 && !fields[1].trim().isEmpty()) {
            String color = fields[1].trim();
            try {
                result[1] = Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException e) {
                result[1] = defColor;
            }
        }
        if (fields.length > 2) {
            int duration = parseInt(fields[2], defDuration);
            result[2] = duration > 0 ? duration : defDuration;
        }
        return result;
    }

    /**
     * Speed 0 (or less) keeps the base duration of the orientation; each level above shortens
     * it, e.g. level 2 in landscape gives 8000 / 2 = 4000.
     */
    public float getDurationFromSpeed(int speed, boolean landscape) {
        float base = landscape ? LANDSCAPE_DURATION : PORTRAIT_DURATION;
        if (speed <= 0) {
            return base;
        }
        return base / (1f + speed * 0.5f);
    }

    private static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
