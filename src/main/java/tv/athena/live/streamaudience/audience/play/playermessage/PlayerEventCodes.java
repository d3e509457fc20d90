/*
 * Declares integer codes, grouped by hundreds, plus three nested holders of small int values. The
 * top-level codes and ModeCodes.START and STOP are final compile-time constants. The other nested
 * fields are public non-final statics that any code can reassign.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

public class PlayerEventCodes {

    public static final int CODE_100 = 100;

    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;

    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;

    public static final int CODE_300 = 300;
    public static final int CODE_301 = 301;
    public static final int CODE_302 = 302;
    public static final int CODE_303 = 303;

    public static final int CODE_307 = 307;
    public static final int CODE_308 = 308;

    public static final int CODE_400 = 400;
    public static final int CODE_402 = 402;
    public static final int CODE_403 = 403;
    public static final int CODE_404 = 404;
    public static final int CODE_405 = 405;
    public static final int CODE_406 = 406;

    public static final int CODE_500 = 500;

    public static final int CODE_600 = 600;
    public static final int CODE_601 = 601;

    public static class PlayerStates {
        /**
         * Non-final, so these cannot be switch case labels, and every reader sees the current
         * shared value.
         */
        public static int VALUE_NEG_1 = -1;
        public static int VALUE_1 = 1;
        public static int VALUE_2 = 2;
    }

    public static class ModeCodes {
        public static int CODE_1 = 1;
        public static int CODE_2 = 2;
        public static int CODE_3 = 3;
        public static int CODE_4 = 4;
        /** A uid's audio started (posted as CODE_1) or stopped (CODE_3), see ThunderPlayerNotifier. */
        public static final int START = 1;
        /**
         * START and STOP hold the same numbers as CODE_1 and CODE_3, but being final they can
         * serve as constant case labels.
         */
        public static final int STOP = 3;
    }

    public static class DefaultCodes {
        /**
         * index starts at 0 and is a single static shared by every user of the class.
         */
        public static int index = 0;
    }
}
