package com.yy.yylite.abtest.config;

import com.yy.yylite.abtest.ABTestSdkWrapper;

/**
 * The team of this user in the home page live notice experiment: team 1 shows the notice as a tip
 * on the follow tab, team 2 reports clicks on the notice entry.
 */
public class AbTestTeams {
    /** The experiment the teams belong to. */
    public static final String LIVE_NOTICE_EXPERIMENT = "yylite_android_homepage_live_notice";

    public static boolean isInTeam1() {
        return ABTestSdkWrapper.INSTANCE.getVariantA().equals(team());
    }

    public static boolean isInTeam2() {
        return ABTestSdkWrapper.INSTANCE.getVariantB().equals(team());
    }

    private static String team() {
        return ABTestSdkWrapper.INSTANCE.getMyExperimentTeam(LIVE_NOTICE_EXPERIMENT);
    }
}
