package com.yy.live.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 27 (PK bar): the bar's split between the two sides follows their values, the leading side
 * taking the larger part, but neither side shrinks below the offset, even at zero; no values at
 * all split it evenly.
 */
public class PkRatioTest {

    @Test
    public void theLeadingSideTakesTheLargerPartWithinTheOffset() {
        assertEquals(5600f / 8800f, CalculateUtils.getPkRatio(5600, 3200, 0.12f), 1e-6);
        assertEquals(3200f / 8800f, CalculateUtils.getPkRatio(3200, 5600, 0.12f), 1e-6);
        assertEquals(0.88f, CalculateUtils.getPkRatio(5000, 1, 0.12f), 1e-6);
        assertEquals(0.12f, CalculateUtils.getPkRatio(1, 5000, 0.12f), 1e-6);
        assertEquals(0.88f, CalculateUtils.getPkRatio(10, 0, 0.12f), 1e-6);
        assertEquals(0.12f, CalculateUtils.getPkRatio(0, 10, 0.12f), 1e-6);
        assertEquals(0.5f, CalculateUtils.getPkRatio(0, 0, 0.12f), 1e-6);
    }
}
