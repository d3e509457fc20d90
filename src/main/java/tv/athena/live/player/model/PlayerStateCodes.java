/*
 * Integer codes in four groups: STAGE 0 to 7, PHASE 0 to 3, LEVEL 1 to 7 and KIND 0 to 2. Values
 * repeat across groups, so a bare int does not say which group it belongs to. LEVEL starts at 1,
 * not 0.
 */
package tv.athena.live.player.model;

public class PlayerStateCodes {

    public static final int STAGE_0 = 0;

    public static final int STAGE_1 = 1;

    public static final int STAGE_2 = 2;

    public static final int STAGE_3 = 3;

    public static final int STAGE_4 = 4;

    public static final int STAGE_5 = 5;

    public static final int STAGE_6 = 6;

    public static final int STAGE_7 = 7;

    public static final int PHASE_0 = 0;
    public static final int PHASE_1 = 1;
    public static final int PHASE_2 = 2;
    public static final int PHASE_3 = 3;

    /**
     * Unlike the other groups, LEVEL has no zero value.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;

    public static final int KIND_NONE = 0;
    public static final int KIND_PRIMARY = 1;
    public static final int KIND_SECONDARY = 2;
}
