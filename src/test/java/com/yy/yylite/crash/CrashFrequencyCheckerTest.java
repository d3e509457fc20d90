/*
 * Uses the shared CrashFrequencyChecker through its record, reset and decrease calls, with the
 * crash timestamps kept in CrashPrefs. Two recent crashes are not frequent and a third one is.
 * Taking one back drops the count below the limit again. Timestamps outside the window are removed
 * when a crash is recorded.
 */
package com.yy.yylite.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yy.base.env.RuntimeContext;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rule behind the crash-loop guard (job 2): three crashes within 300 s turn safe mode on. */
@RunWith(RobolectricTestRunner.class)
public class CrashFrequencyCheckerTest {
    private Application app;
    /**
     * getInstance returns one shared checker, so its stored crashes carry over from one test to
     * the next unless they are cleared.
     */
    private final CrashFrequencyChecker checker = CrashFrequencyChecker.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        RuntimeContext.sIsDebugPackage = false;
        // Clears crashes left by earlier tests; sIsDebugPackage is also reset because the last
        // test sets it to true.
        checker.resetCrashCount();
    }

    @Test
    public void threeCrashesInTheWindowAreFrequentAndOneLessIsNot() {
        checker.recordCrash();
        checker.recordCrash();
        assertFalse(checker.isCrashFrequent(app));
        checker.recordCrash();
        assertTrue(checker.isCrashFrequent(app));
        // The user's "ok" on the safe-mode notice takes one crash back (ExitOnOkListener).
        checker.decreaseCrashCount();
        assertFalse(checker.isCrashFrequent(app));
    }

    @Test
    public void crashesOlderThanTheWindowDropOut() {
        long now = System.currentTimeMillis();
        // Seeds one timestamp 301 s old, just outside the window, and one 299 s old, just inside
        // it.
        CrashPrefs.INSTANCE.saveCrashTimeStamps(Arrays.asList(now - 301_000L, now - 299_000L));
        checker.recordCrash();
        // recordCrash drops the 301 s entry and adds the new one, leaving 2 stored, which is below
        // three, so the crashes are not frequent.
        assertEquals(2, CrashPrefs.INSTANCE.getCrashTimeStamps().size());
        assertFalse(checker.isCrashFrequent(app));
    }

    @Test
    public void aDebugPackageIsNeverHeldBack() {
        checker.recordCrash();
        checker.recordCrash();
        checker.recordCrash();
        // With the debug flag on, three crashes inside the window still count as not frequent.
        RuntimeContext.sIsDebugPackage = true;
        assertFalse(checker.isCrashFrequent(app));
    }
}
