// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.utils.RandomUtils, called members only.
package com.cmcm.cmgame.utils;

import java.util.Random;

public final class RandomUtils {
    private static final Random RANDOM = new Random();

    private RandomUtils() {}

    /** A number from min (included) to max (excluded). */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }

    /** A number from 0 (included) to bound (excluded). */
    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
